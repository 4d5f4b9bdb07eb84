/*
 * Timer task that, while a renderer is selected, feeds its transport state to updateRenderState
 * and clears the render failure count; any exception instead counts one failure through
 * checkRenderTimeout.
 */
package com.syvorix.service;

import java.util.TimerTask;

class StatePollTask extends TimerTask
	{
		final DlnaServiceImpl service;
		
		StatePollTask(DlnaServiceImpl service)
		{
			super();
			this.service = service;
		}
		public void run()
		{
			if (service.renderer != null)
			{
				try
				{
					String state = service.controlPoint.getTransportState(service.renderer);
					service.updateRenderState(state);
					
					service.resetRenderTimeout();
				}
				catch (Exception ex)
				{
					service.checkRenderTimeout();
					ex.printStackTrace();
				}
			}
		}
	};

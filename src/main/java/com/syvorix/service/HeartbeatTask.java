/*
 * Timer task that pings the selected media server; success clears serverTimeouts, and any
 * exception counts one failure through checkServerHeartbeat. It does nothing without a server.
 */
package com.syvorix.service;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask
{
	final DlnaServiceImpl service;
	
	HeartbeatTask(DlnaServiceImpl service)
	{
		super();
		this.service = service;
	}
	
	public void run()
	{
		if (service.mediaServer != null)
		{
			try
			{
				service.controlPoint.ping(service.mediaServer);
				service.serverTimeouts = 0;
			}
			catch (Exception ex)
			{
				service.checkServerHeartbeat();
				ex.printStackTrace();
			}
		}
	}
};

/*
 * Prepares a looper, publishes a new CommandHandler to the service under its lock, wakes the
 * waiting constructor, then runs the loop.
 */
package com.syvorix.service;

import android.os.Looper;

class LooperThread extends Thread
	{
		final DlnaServiceImpl service;
		
		LooperThread(DlnaServiceImpl service)
		{
			super();
			this.service = service;
		}
		@Override
		public void run()
		{
			Looper.prepare();
			synchronized (service.lock)
			{
				service.handler = new CommandHandler(this);
				service.lock.notify();
			}
			Looper.loop();
		}
	}

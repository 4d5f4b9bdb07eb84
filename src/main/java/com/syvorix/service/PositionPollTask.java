package com.syvorix.service;

import java.util.TimerTask;

/**
 * Polls while playing, or while paused with the duration still "00:00:00".
 */
class PositionPollTask extends TimerTask
	{
		final DlnaServiceImpl service;
		
		PositionPollTask(DlnaServiceImpl service)
		{
			super();
			this.service = service;
		}
		public void run()
		{
			if (service.renderer != null && 
				(service.renderState.equalsIgnoreCase("PLAYING") 
				|| 
				(service.renderState.equalsIgnoreCase("PAUSED_PLAYBACK") && service.duration.equals("00:00:00"))
				))
			{
				try
				{
					String pos = service.controlPoint.getPosition(service.renderer);
					service.setDuration(service.controlPoint.getDuration());
					// getCurrentSourceId must be non-null. With no selected source, a new source
					// means sync success; a different one means a source change.
					if (!service.controlPoint.getCurrentSourceId().equals(service.currentSourceId))
					{
						service.currentSourceId = service.controlPoint.getCurrentSourceId();
						service.sourceName = service.controlPoint.getCurrentSourceName();
						if (service.selectedSourceId == null || service.selectedSourceId.length() == 0)
						{
							if (service.listener != null) 
								service.listener.onEvent(EventType.SYNC_SUCCESS, service.sourceName);
						}
						else if (!service.selectedSourceId.equals(service.currentSourceId))
						{
							if (service.listener != null) 
								service.listener.onEvent(EventType.SOURCE_CHANGE, service.sourceName);
						}
					}
					if (pos != null)
					{
						// while a seek is pending, only accept positions past the seek point
						if (!service.seekDirection.equals("NONE"))
						{
							// Times compare as strings, which is valid only for equal-width
							// "HH:MM:SS". While a seek is pending, position holds the seek point
							// and positionBeforeSeek the position before the seek. LEFT accepts a
							// position from the seek point on yet before the old one, so a
							// one-second step back clears too; RIGHT accepts any advance past the
							// seek point.
							int compareCurrent = pos.compareTo(service.position);
							int compareBeforeSeek = pos.compareTo(service.positionBeforeSeek);
							if (service.seekDirection.equals("LEFT"))
							{
								if (compareBeforeSeek < 0 && compareCurrent >= 0)
								{
									service.seekDirection = "NONE";
									service.setPosition(pos);
								}
							}
							else if (service.seekDirection.equals("RIGHT"))
							{
								if (compareCurrent > 0)
								{
									service.seekDirection = "NONE";
									service.setPosition(pos);
								}
							}
						}
						else
							service.setPosition(pos);

						service.resetRenderTimeout();
					}
				}
				catch (Exception ex)
				{
					// Any failure, including a null source id, counts toward the render timeout.
					service.checkRenderTimeout();
					ex.printStackTrace();
				}
			}
		}
	};

/*
 * Translates renderer events from DlnaManager into ControlView handler messages. State updates are
 * matched case-insensitively against playing, paused_playback and stopped; transitioning and any
 * other value post nothing. Duration and position updates carry their raw string in msg.obj and
 * are dropped when null.
 */
package com.torvizo.dlnaclient;

import android.os.Message;

import com.syvorix.service.EventListener;
import com.syvorix.service.EventType;

class ControlViewRenderListener implements EventListener {

	/**
	 * Panel whose handler receives every message.
	 */
	final ControlView controlView;
	
	ControlViewRenderListener(ControlView controlView) {
		this.controlView = controlView;
	}
	
	@Override
	public void onEvent(EventType type, String value) {
		if (type == EventType.RENDER_STATE_UPDATE) {
			if (value.equalsIgnoreCase("playing")) {
				controlView.handler.sendEmptyMessage(ControlView.msgPlaying);
			} else if (value.equalsIgnoreCase("paused_playback")) {
				controlView.handler.sendEmptyMessage(ControlView.msgPaused);
			} else if (value.equalsIgnoreCase("stopped")) {
				controlView.handler.sendEmptyMessage(ControlView.msgStopped);
			} else if (value.equalsIgnoreCase("transitioning")) {
			}
		} else if (type == EventType.DURATION_UPDATE) {
			if (value != null) {
				Message msg = new Message();
				msg.what = ControlView.msgDuration;
				msg.obj = value;
				controlView.handler.sendMessage(msg);
			}
		} else if (type == EventType.POSITION_UPDATE) {
			if (value != null) {
				Message msg = new Message();
				msg.what = ControlView.msgPosition;
				msg.obj = value;
				controlView.handler.sendMessage(msg);
			}
		}
	}

}

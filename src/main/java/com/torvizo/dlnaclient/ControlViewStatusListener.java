/*
 * Callback that ControlView hands to DlnaManager.selectRenderer. Its result reaches the panel only
 * as a message to the panel's handler.
 */
package com.torvizo.dlnaclient;

import com.syvorix.service.RendererSelectCallback;

/**
 * Posts msgConnected only on success; failures are dropped silently.
 */
class ControlViewStatusListener implements RendererSelectCallback {

	final ControlView controlView;
	
	ControlViewStatusListener(ControlView controlView) {
		this.controlView = controlView;
	}
	
	@Override
	public void onRendererSelected(boolean succeed, int code, String error) {
		if (succeed) {
			controlView.handler.sendEmptyMessage(ControlView.msgConnected);
		}
	}

}

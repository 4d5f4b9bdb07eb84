/*
 * Finishes the AboutActivity it was given whenever its view is tapped, closing the About screen.
 */
package com.torvizo.dlnaclient;

import android.view.View;

class AboutActivityCloseListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutActivityCloseListener(AboutActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

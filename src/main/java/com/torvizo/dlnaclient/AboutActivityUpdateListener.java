package com.torvizo.dlnaclient;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/**
 * Tapping the update row on the About screen asks for an update check.
 */
class AboutActivityUpdateListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutActivityUpdateListener(AboutActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.forceUpdate(activity);
	}
}

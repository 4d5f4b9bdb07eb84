package com.torvizo.dlnaclient;

import android.view.View;

import com.umeng.update.c;

/**
 * Tapping the update row on the About screen calls c.a with the activity.
 */
class AboutActivityUpdateListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutActivityUpdateListener(AboutActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		c.a(activity);
	}
}

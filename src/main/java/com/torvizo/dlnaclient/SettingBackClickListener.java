/*
 * Back-button handler on the settings screen. Finishing the activity returns to the one beneath
 * it.
 */
package com.torvizo.dlnaclient;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingBackClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.finish();
    }
}

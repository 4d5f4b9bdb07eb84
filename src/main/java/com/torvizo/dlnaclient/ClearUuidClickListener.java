/*
 * Click handler on the settings screen that clears the saved device id and then refreshes the
 * settings view.
 */
package com.torvizo.dlnaclient;

import android.view.View;

import com.torvizo.dlnaclient.util.PreferenceUtils;

class ClearUuidClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    ClearUuidClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // Storing an empty string under "dlandeviceuuid" makes WebFragment.handleVideoUrl treat
        // the id as unset, so the next matched video opens the device dialog.
        PreferenceUtils.savePreference(settingActivity, "dlandeviceuuid", "");
        settingActivity.updateDeviceUuid();
    }
}

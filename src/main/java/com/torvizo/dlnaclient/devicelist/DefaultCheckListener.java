/*
 * Copies the default checkbox's state into the dialog's setAsDefault flag, which is read when a
 * device row is tapped.
 */
package com.torvizo.dlnaclient.devicelist;

import android.widget.CompoundButton;

class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceListDialog owner;

    DefaultCheckListener(DeviceListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setAsDefault = isChecked;
    }
}

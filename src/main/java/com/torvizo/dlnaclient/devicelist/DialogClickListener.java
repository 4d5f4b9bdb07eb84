/*
 * Handles the dialog's two clickable views: the default row toggles the checkbox, and any other
 * view dismisses the dialog.
 */
package com.torvizo.dlnaclient.devicelist;

import android.view.View;

import com.torvizo.dlnaclient.R;

class DialogClickListener implements View.OnClickListener {

    final DeviceListDialog owner;

    DialogClickListener(DeviceListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.default_radio_layout) {
            // Toggling the box fires DefaultCheckListener, which updates setAsDefault.
            if (owner.defaultCheckBox.isChecked()) {
                owner.defaultCheckBox.setChecked(false);
            } else {
                owner.defaultCheckBox.setChecked(true);
            }
        } else {
            owner.dismiss();
        }
    }
}

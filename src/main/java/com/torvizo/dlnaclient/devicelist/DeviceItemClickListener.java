/*
 * Handles a tap on a device row: it hands the row's value to the dialog's listener, saves it as
 * the default device when the box is ticked, logs the choice to Umeng analytics and closes the
 * dialog.
 */
package com.torvizo.dlnaclient.devicelist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;

import com.torvizo.dlnaclient.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListDialog owner;

    DeviceItemClickListener(DeviceListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        if (adapter != null) {
            String uuid = (String) adapter.getItem(position);

            // A null value or a missing listener skips the callback, but the save, the event and
            // the dismiss still happen.
            if (uuid != null && owner.listener != null) {
                owner.listener.onDeviceChosen(uuid);
            }

            if (owner.setAsDefault) {
                PreferenceUtils.savePreference(owner.getActivity(), "dlandeviceuuid", uuid);
            }
            HashMap<String, String> mapEvent = new HashMap<String, String>();
            // The event records only whether the default box was ticked, as true or false.
            mapEvent.put("setDefDevice", String.valueOf(owner.setAsDefault));
            MobclickAgent.onEvent(owner.getActivity(), "chooseDeviceID", mapEvent);
            owner.dismiss();
        }
    }
}

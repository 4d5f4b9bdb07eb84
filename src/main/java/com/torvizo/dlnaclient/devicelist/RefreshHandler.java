/*
 * Drives the dialog's device polling through two message codes: 0 fetches the renderers and
 * reschedules itself, and 1 runs the final empty check.
 */
package com.torvizo.dlnaclient.devicelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Map;

class RefreshHandler extends Handler {

    final DeviceListDialog owner;

    RefreshHandler(DeviceListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Polls the renderer list once a second, three times at most.
                if (owner.refreshCount >= 3) {
                    // Trace: polls run at about 0, 1 and 2 seconds after onStart, and the tick at
                    // 3 seconds switches to the empty check.
                    this.removeMessages(0);
                    this.sendEmptyMessage(1);
                } else {
                    owner.refreshCount++;
                    Map devices = DlnaManager.getInstance(owner.getActivity()).getMediaRenderers();
                    // A null or empty map leaves the previous list on screen rather than clearing
                    // it.
                    if (devices != null && devices.size() > 0) {
                        owner.devices.clear();
                        for (Object uuid : devices.keySet()) {
                            owner.devices.add(devices.get(uuid));
                        }
                        owner.adapter.notifyDataSetChanged();
                    }
                    owner.loadingLayout.setVisibility(View.VISIBLE);
                    this.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case 1:
                if (owner.devices == null || owner.devices.size() <= 0) {
                    // Loading stays visible when devices were found; this is the only place it is
                    // hidden, and only when none were.
                    owner.loadingLayout.setVisibility(View.INVISIBLE);
                    owner.listView.setEmptyView(owner.emptyView);
                }

                break;

        }
    }
}

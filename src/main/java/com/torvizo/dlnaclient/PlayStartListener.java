/*
 * Start callback that asks DlnaManager for media renderers once the service reports a successful
 * start. A failed start is ignored.
 */
package com.torvizo.dlnaclient;

import com.syvorix.service.StartCallback;
import com.torvizo.dlnaclient.devicelist.DlnaManager;

class PlayStartListener implements StartCallback {
    final MainActivity activity;

    PlayStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(boolean success, int status, String reason) {
        if (success) {
            DlnaManager.getInstance(activity).getMediaRenderers();
        }
    }

}

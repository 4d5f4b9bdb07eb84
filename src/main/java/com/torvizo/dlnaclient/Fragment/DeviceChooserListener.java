/*
 * Gets the device the user picks in the device dialog and starts playback of the video URL that
 * opened the dialog. WebFragment.showDeviceDialog must call setPendingUrl first, because
 * onDeviceChosen reads that value.
 */
package com.torvizo.dlnaclient.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.torvizo.dlnaclient.devicelist.OnDeviceSelectListener;

import java.util.HashMap;

class DeviceChooserListener implements OnDeviceSelectListener {
    final WebFragment fragment;

    DeviceChooserListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds the latest URL set before the dialog was shown. It stays null if the dialog is used
     * before any URL is set.
     */
    private String pendingUrl;

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    @Override
    public void onDeviceChosen(String uuid) {
        if (fragment.callback != null) {
            fragment.callback.onPlayRequested(uuid, pendingUrl, fragment.currentUrl, fragment.tabIndex);
            fragment.callback.onTitleChanged(fragment.webView.getTitle());
            fragment.addToHistory(pendingUrl, fragment.webView.getTitle());
        }
        // The analytics event is sent even when there is no callback and no playback was asked
        // for.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("onWhichTab", String.valueOf(fragment.tabIndex));
        MobclickAgent.onEvent(fragment.getActivity(), "chooseDeviceID", map);
    }
}

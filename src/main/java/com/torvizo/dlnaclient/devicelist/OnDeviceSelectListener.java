/*
 * Receives the string value of the row tapped in the device dialog.
 */
package com.torvizo.dlnaclient.devicelist;

public interface OnDeviceSelectListener {
    public void onDeviceChosen(String deviceUuid);
}

/*
 * Caches a row's name view so recycled rows skip findViewById.
 */
package com.torvizo.dlnaclient.devicelist;

import android.widget.TextView;

public class ViewHolder {
    public TextView nameView;
}

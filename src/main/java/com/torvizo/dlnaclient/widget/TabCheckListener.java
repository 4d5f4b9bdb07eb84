/*
 * Callback that TitleIndicator calls with the zero-based index of a tab the user has tapped.
 */
package com.torvizo.dlnaclient.widget;

public interface TabCheckListener {
    void onTabChanged(int position);
}

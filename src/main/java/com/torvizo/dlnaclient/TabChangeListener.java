/*
 * Tab-change handler. It logs an analytics event whose value is "Position:" plus the tab index,
 * for example "Position:2", and then shows that page.
 */
package com.torvizo.dlnaclient;

import com.umeng.analytics.MobclickAgent;
import com.torvizo.dlnaclient.widget.TabCheckListener;

import java.util.HashMap;

class TabChangeListener implements TabCheckListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("changeTabs", "Position:" + position);
        MobclickAgent.onEvent(activity, "changeTabsID", map);
        activity.showPage(position);
    }
}

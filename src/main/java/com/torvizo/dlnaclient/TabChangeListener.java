package com.torvizo.dlnaclient;

import com.umeng.a.g;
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
        // Records the switch as the event "changeTabsID" with the position, then shows that page.
        g.a(activity, "changeTabsID", map);
        activity.showPage(position);
    }
}

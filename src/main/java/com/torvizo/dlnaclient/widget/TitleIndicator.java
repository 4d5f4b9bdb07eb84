/*
 * Builds one TextView per ScrolledTabInfo title and keeps currentTab matched to the child styled
 * as selected. Each tab's view tag holds its index, which onClick reads back to select the tab and
 * notify the listener. init must run first, since setCurrentTab only styles children that already
 * exist.
 */
package com.torvizo.dlnaclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs, one TextView each. A tap selects the tab and tells the listener; setCurrentTab
 * selects silently.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {
    private int currentTab;
    private TabCheckListener listener;

    public TitleIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int current, List<ScrolledTabInfo> tabs) {
        // Clears earlier tabs, so calling init again replaces them rather than appending.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            // The boxed Integer stored here is unboxed again in onClick.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 shares the row equally: three tabs in 300 pixels get 100
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(current);
    }

    public void setOnCheckTabListen(TabCheckListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * An index outside 0..count-1 selects no tab but is still stored and returned by
     * getCurrentTab.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == index ? 0xff2b87d1 : Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The tab is restyled before the listener runs, so the listener already sees the new
        // currentTab.
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabChanged(position);
        }
    }

    public static class ScrolledTabInfo {
        final int id;
        final String title;

        public ScrolledTabInfo(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}

/*
 * A FrameLayout that only toggles its children's visibility: every child becomes GONE once
 * inflation finishes, and open() makes every child VISIBLE again.
 */
package com.torvizo.dlnaclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the control panel. It starts closed (its content hidden); open() opens it.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

    public MultiDirectionSlidingDrawer(Context context) {
        super(context);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so all of them are hidden; a child added
        // later in code keeps its own visibility.
        showContent(GONE);
    }

    public void open() {
        showContent(VISIBLE);
    }

    private void showContent(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}

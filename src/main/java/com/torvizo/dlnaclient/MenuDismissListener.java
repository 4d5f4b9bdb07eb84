/*
 * Restores the menu button's normal image when the popup closes, undoing MenuClickListener's
 * pressed image.
 */
package com.torvizo.dlnaclient;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    MenuDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.menuButton.setImageResource(R.drawable.function_menu_beta);
    }
}

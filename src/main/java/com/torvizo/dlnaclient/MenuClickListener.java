/*
 * Click handler for the menu button. It switches the button to its pressed image and drops the
 * menu popup below it, shifted xOffset sideways and 5 down.
 */
package com.torvizo.dlnaclient;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int xOffset;

    MenuClickListener(MainActivity activity, int xOffset) {
        this.activity = activity;
        this.xOffset = xOffset;
    }

    @Override
    public void onClick(View v) {
        activity.menuButton.setImageResource(R.drawable.function_menu_clicked_beta);
        activity.menuPopup.showAsDropDown(v, xOffset, 5);
    }
}

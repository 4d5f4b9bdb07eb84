/*
 * Adapter for the main popup menu. It inflates one cell per menuItems entry, with the icon taken
 * from iconIds at the same position.
 */
package com.torvizo.dlnaclient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MainMenuAdapter extends BaseAdapter {
    final MainActivity activity;

    MainMenuAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // iconIds must have at least as many entries as menuItems, because getView indexes both
        // with the same position.
        return activity.menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        // The items are only positions, and MenuItemClickListener switches on the position, so no
        // data object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fourth entry becomes an empty View when sharing is off, which hides that slot in the
        // menu.
        if (position == 3 && !activity.shareable) {
            return new View(activity);
        } else {
            // A new cell is inflated on each call, and convertView is not reused.
            LinearLayout v = (LinearLayout) activity.inflater.inflate(R.layout.cell_menu_beta, null);
            // Each cell is a third of the screen wide. For example, a screenWidth of 1080 gives
            // 360-pixel cells.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(activity.screenWidth / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            ((ImageView) v.findViewById(R.id.cell_menu_icon)).setImageResource(activity.iconIds[position]);
            ((TextView) v.findViewById(R.id.cell_menu_name)).setText(activity.menuItems[position]);

            return v;
        }
    }
}

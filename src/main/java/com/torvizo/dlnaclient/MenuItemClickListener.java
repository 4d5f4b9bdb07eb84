/*
 * Handles taps on the main popup menu. The position picks the action: 0 settings, 1 feedback, 2
 * the store listing, 3 a share notice, 4 about. Each branch, including unknown positions,
 * dismisses the popup. The positions follow MainMenuAdapter's order, where slot 3 is hidden when
 * sharing is off.
 */
package com.torvizo.dlnaclient;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
                activity.menuPopup.dismiss();
                break;

            case 1:
                activity.feedbackAgent.startFeedbackActivity();
                activity.menuPopup.dismiss();

                break;

            case 2:
                Uri uri = Uri.parse(new StringBuilder().append("market://details?id=")
                        .append(activity.getPackageName()).toString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the store app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(activity, R.string.market_error, Toast.LENGTH_SHORT).show();
                }
                activity.menuPopup.dismiss();

                break;

            case 3:
                Toast.makeText(activity, "Current,share not available...", Toast.LENGTH_LONG)
                        .show();
                activity.menuPopup.dismiss();

                break;

            case 4:
                intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                activity.menuPopup.dismiss();
                break;

            default:
                activity.menuPopup.dismiss();

                break;
        }
    }
}

/*
 * Settings screen that shows the stored DLNA device uuid from preferences and offers a reset
 * button only while one exists. The title bar hides its right button, and its left button gets a
 * back listener. Pause and resume are reported to Umeng.
 */
package com.torvizo.dlnaclient;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvizo.dlnaclient.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity {

    private TextView uuidView;
    private Button resetButton;

    /**
     * Refreshes the uuid label and reset button from the dlandeviceuuid preference.
     * TextUtils.isEmpty treats null and empty alike: both show the no-uuid text and remove the
     * button. Each call that finds a value installs a fresh ClearUuidClickListener.
     */
    final void updateDeviceUuid() {
        String uuidString = PreferenceUtils.getPreference(this, "dlandeviceuuid");
        if (TextUtils.isEmpty(uuidString)) {
            uuidView.setText(getString(R.string.no_uuid_yet));
            resetButton.setVisibility(View.GONE);
        } else {
            uuidView.setText(uuidString);
            resetButton.setVisibility(View.VISIBLE);
            resetButton.setOnClickListener(new ClearUuidClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        RelativeLayout title = (RelativeLayout) findViewById(R.id.rl_title);
        title.findViewById(R.id.btn_title_right).setVisibility(View.GONE);
        ((TextView) title.findViewById(R.id.tv_title)).setText(R.string.setting);
        title.findViewById(R.id.btn_left).setOnClickListener(new SettingBackClickListener(this));

        uuidView = (TextView) findViewById(R.id.tv_uuid);
        resetButton = (Button) findViewById(R.id.btn_reset);
        // Runs only after both views are found, since updateDeviceUuid writes to them.
        updateDeviceUuid();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

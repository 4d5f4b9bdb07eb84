/*
 * Builds the About screen. It restyles the shared title bar with a white title, a hidden right
 * button and a back arrow whose tap closes the screen. It shows the version name after a label,
 * and a tap on the update row requests an update. Pause and resume are reported to Umeng
 * analytics.
 */
package com.torvizo.dlnaclient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvizo.dlnaclient.util.NetworkInfoUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        findViewById(R.id.rl_title).setBackgroundColor(getResources().getColor(R.color.iljc_title_bg));
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.about));
        title.setTextColor(Color.WHITE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);
        View closeButton = findViewById(R.id.btn_left);
        closeButton.setBackgroundResource(R.drawable.ic_back);
        closeButton.setOnClickListener(new AboutActivityCloseListener(this));

        TextView versionText = (TextView) findViewById(R.id.tv_version);
        String version = NetworkInfoUtils.getVersionName(this);
        // The label string is joined directly to the version name, so any space between them must
        // come from the label resource.
        versionText.setText(getString(R.string.about_version) + version);

        findViewById(R.id.tv_update).setOnClickListener(new AboutActivityUpdateListener(this));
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

package com.torvizo.dlnaclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syvorix.service.BrowseCallback;
import com.syvorix.service.DurationCallback;
import com.syvorix.service.EventType;
import com.syvorix.service.PauseCallback;
import com.syvorix.service.UpdateCallback;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.util.TimeUtils;

/**
 * Applies renderer events to the control view's widgets, keyed by msg.what. The cases that read
 * msg.obj call toString() on it, so those messages must carry a non-null obj.
 */
class ControlViewHandler extends Handler {
    final ControlView controlView;

    ControlViewHandler(ControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 203:
                int vol = msg.arg1;
                // Volume arrives on a scale ten times the bar's. For example, 70 becomes progress
                // 7, and integer division drops the remainder, so 75 also shows as 7.
                controlView.volumeBar.setProgress(vol / 10);

                break;

            case 107:
                // playStatusListener is optional, so each state report checks for null. The first
                // argument (0, 1 or 2 here) picks the control, and the second is its flag.
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(0, true);
                }

                controlView.playPauseButton.setBackgroundResource(2130837617);

                break;

            case 108:
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(0, false);
                }

                break;

            case 109:
                controlView.playPauseButton.setBackgroundResource(2130837618);
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(1, true);
                }

                break;

            case 110:
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(1, false);
                }

                break;

            case 113:
                Log.v("baok", "stop");
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(2, true);
                }

                break;

            case 201:
                // The duration string is parsed to a number, then reformatted for the label.
                controlView.durationText.setText(TimeUtils.formatDuration(TimeUtils
                        .parseDuration(msg.obj.toString())));
                // When the label reads 00:00:00, the seek bar keeps its previous max instead of
                // being set to zero.
                if (!controlView.durationText.getText().equals("00:00:00")) {
                    controlView.seekBar.setMax(TimeUtils.parseDuration(msg.obj.toString()));
                }

                break;

            case 105:
                DlnaManager.getInstance(controlView.context).addSubscriptionListener((PauseCallback) controlView);

                break;

            case 202:
                // Position uses the same string format as the duration in case 201, so progress
                // and max share a unit.
                controlView.seekBar.setProgress(TimeUtils.parseDuration(msg.obj.toString()));

                break;

            case 106:
                Toast.makeText(controlView.context, R.string.play_failed, Toast.LENGTH_SHORT).show();

                break;

            case 115:
                controlView.repeatEnabled = true;
                controlView.volumeBar.setEnabled(true);
                controlView.repeatButton.setBackgroundResource(R.drawable.selectored_beta);

                break;

            case 116:
                controlView.repeatEnabled = false;
                controlView.volumeBar.setEnabled(true);
                controlView.repeatButton.setBackgroundResource(R.drawable.selectorr_beta);

                break;

            case 103:
                String uuid = DlnaManager.getInstance(controlView.context).getUuid();
                // renderListener is used without a null check, so it must be set before this
                // message arrives.
                controlView.renderListener.onEvent(EventType.RENDER_STATE_UPDATE, uuid);

                // All three listeners are registered before subscribing with currentMetadata.
                DlnaManager.getInstance(controlView.context).addStateListener((DurationCallback) controlView);
                DlnaManager.getInstance(controlView.context).addDeviceListener((UpdateCallback) controlView);
                DlnaManager.getInstance(controlView.context).subscribe(controlView.currentMetadata, (BrowseCallback) controlView);

                break;

            default:
                break;
        }
    }
}

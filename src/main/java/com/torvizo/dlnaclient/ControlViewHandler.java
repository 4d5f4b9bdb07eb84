/*
 * Handler that applies renderer updates, posted as messages to ControlView, to its widgets and
 * listeners. Each msg.what constant from ControlView selects one case. Some cases update views
 * such as the volume bar, the seek bar, the duration text, the play/pause button and the repeat
 * button. Others tell playStatusListener about the new state or issue further DlnaManager calls. A
 * connect message starts the sequence that ends in playback. Time values arrive as strings in
 * msg.obj and are turned into seek-bar units with TimeUtils.parseDuration. The volume arrives as
 * an int in msg.arg1.
 */
package com.torvizo.dlnaclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syvorix.service.EventType;
import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.util.TimeUtils;

class ControlViewHandler extends Handler {
    final ControlView controlView;

    ControlViewHandler(ControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ControlView.msgVolume:
                int vol = msg.arg1;
                // The volume bar works in steps of ten, the inverse of VolumeSeekListener's times
                // ten. For example, arg1 57 becomes progress 5 through integer division.
                controlView.volumeBar.setProgress(vol / 10);

                break;

            case ControlView.msgPlaying:
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(0, true);
                }

                // Only the playing and paused cases change the play/pause button's image. The
                // not-playing, not-paused and stopped cases leave it as it was.
                controlView.playPauseButton.setBackgroundResource(R.drawable.media_controller_pause_selector);

                break;

            case ControlView.msgNotPlaying:
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(0, false);
                }

                break;

            case ControlView.msgPaused:
                controlView.playPauseButton.setBackgroundResource(R.drawable.media_controller_play_selector);
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(1, true);
                }

                break;

            case ControlView.msgNotPaused:
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(1, false);
                }

                break;

            case ControlView.msgStopped:
                Log.v("baok", "stop");
                if (controlView.playStatusListener != null) {
                    controlView.playStatusListener.onStateChanged(2, true);
                }

                break;

            case ControlView.msgDuration:
                // The string is parsed to a number and formatted back, so the label always uses
                // the same format as the position label.
                controlView.durationText.setText(TimeUtils.formatDuration(TimeUtils
                        .parseDuration(msg.obj.toString())));
                // The max is set only when the formatted duration is not zero. A zero duration
                // therefore keeps the previous max, which also avoids a max of 0.
                if (!controlView.durationText.getText().equals("00:00:00")) {
                    controlView.seekBar.setMax(TimeUtils.parseDuration(msg.obj.toString()));
                }

                break;

            case ControlView.msgUriSet:
                // Once the media URI has been set, playback is started on the renderer through
                // DlnaManager.
                DlnaManager.getInstance(controlView.context).play(controlView);

                break;

            case ControlView.msgPosition:
                // Position uses the same string format as the duration in msgDuration, so progress
                // and max share a unit.
                controlView.seekBar.setProgress(TimeUtils.parseDuration(msg.obj.toString()));

                break;

            case ControlView.msgUriFailed:
                // A short toast is the only reaction to a failed URI set. No state or listener is
                // changed.
                Toast.makeText(controlView.context, R.string.play_failed, Toast.LENGTH_SHORT).show();

                break;

            case ControlView.msgRepeatOn:
                // The repeat flag and the repeat button image follow the renderer. Both cases
                // re-enable the volume bar.
                controlView.repeatEnabled = true;
                controlView.volumeBar.setEnabled(true);
                controlView.repeatButton.setBackgroundResource(R.drawable.selectored_beta);

                break;

            case ControlView.msgRepeatOff:
                controlView.repeatEnabled = false;
                controlView.volumeBar.setEnabled(true);
                controlView.repeatButton.setBackgroundResource(R.drawable.selectorr_beta);

                break;

            case ControlView.msgConnected:
                // The current transport state is read and passed to renderListener before the play
                // sequence begins.
                String state = DlnaManager.getInstance(controlView.context).getTransportState();
                controlView.renderListener.onEvent(EventType.RENDER_STATE_UPDATE, state);

                // The volume is asked for and the renderer stopped before the video's URL is set.
                DlnaManager.getInstance(controlView.context).getVolume(controlView);
                DlnaManager.getInstance(controlView.context).stop(controlView);
                DlnaManager.getInstance(controlView.context).setMediaUri(controlView.videoUrl, controlView);

                break;

            default:
                break;
        }
    }
}

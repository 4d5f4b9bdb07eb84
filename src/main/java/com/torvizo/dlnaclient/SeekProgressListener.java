/*
 * Seek-bar listener for the playback position. It keeps the position label in step with the bar.
 * When the user lets go, it sends pause, seek and play to the renderer through DlnaManager.
 */
package com.torvizo.dlnaclient;

import android.widget.SeekBar;

import com.torvizo.dlnaclient.devicelist.DlnaManager;
import com.torvizo.dlnaclient.util.TimeUtils;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final ControlView controlView;

    SeekProgressListener(ControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser is ignored, so the label also follows programmatic updates such as msgPosition in
        // ControlViewHandler.
        controlView.positionText.setText(TimeUtils.formatDuration(progress));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking happens only on release, not while dragging, so one seek is sent per gesture.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DlnaManager.getInstance(controlView.context).pause(controlView);
        // Progress is in the units TimeUtils.parseDuration returns, so formatDuration turns it
        // back into the time string used for msgDuration and msgPosition.
        DlnaManager.getInstance(controlView.context).seek(TimeUtils.formatDuration(seekBar.getProgress()), controlView);
        DlnaManager.getInstance(controlView.context).play(controlView);
    }
}

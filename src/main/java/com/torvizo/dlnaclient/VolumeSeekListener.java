/*
 * Volume seek-bar listener that sends the new volume only when the user lets go of the bar.
 */
package com.torvizo.dlnaclient;

import android.widget.SeekBar;

import com.torvizo.dlnaclient.devicelist.DlnaManager;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ControlView controlView;

    VolumeSeekListener(ControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Bar steps are scaled by ten, the inverse of ControlViewHandler's msgVolume case. For
        // example, progress 7 sends volume 70.
        int volume = seekBar.getProgress() * 10;
        // Any non-zero volume clears repeatEnabled. Volume 0 leaves it unchanged.
        if (0 != volume) {
            controlView.repeatEnabled = false;
        }
        if (-1 != volume) {
            DlnaManager.getInstance(controlView.context).setVolume(volume, controlView);
        }

    }
}

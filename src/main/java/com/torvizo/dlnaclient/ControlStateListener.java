/*
 * Receives playback state changes. ControlViewHandler passes 0 for playing, 1 for paused and 2 for
 * stopped, and on says whether that state now holds.
 */
package com.torvizo.dlnaclient;

public interface ControlStateListener {
    void onStateChanged(int manipulation, boolean on);
}

/*
 * Timer task that resets MainActivity's exitPending flag to false when it fires, on the timer's
 * own thread.
 */
package com.torvizo.dlnaclient;

import java.util.TimerTask;

class ClearPendingTask extends TimerTask {
    final MainActivity activity;

    ClearPendingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}

/*
 * Update callback that ends the whole process with System.exit(0), whatever success, state or
 * reason it receives.
 */
package com.torvizo.dlnaclient;

import com.syvorix.service.UpdateCallback;

class ExitListener implements UpdateCallback {
    final MainActivity activity;

    ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(boolean success, int state, String reason) {
        System.exit(0);
    }

}

// Stands in for the umeng update agent (com.umeng.update.UmengUpdateAgent): there is no update
// server, so no update is ever found.
package com.umeng.update;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class UmengUpdateAgent {
    private static final String TAG = "umeng";

    /** Silent check at start. */
    public static void update(Context context) {
        // Only logs; the library's update() queries the Umeng server instead.
        Log.i(TAG, "update check: no update server, no update");
    }

    /** Check asked for by the user: says so visibly. */
    public static void forceUpdate(Context context) {
        Log.i(TAG, "update check: No update available");
        Toast.makeText(context, "No update available", Toast.LENGTH_SHORT).show();
    }
}

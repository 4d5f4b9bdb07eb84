// Stands in for the umeng feedback agent (com.umeng.fb.m): there is no feedback service, so
// opening the conversation only tells the user it was asked for.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class m {
    private static final String TAG = "umeng";
    private final Context context;

    public m(Context context) {
        this.context = context;
    }

    /** Sync of the conversation. */
    public void c() {
        Log.i(TAG, "feedback sync: no feedback service");
    }

    /** Opens the conversation. */
    public void f() {
        Log.i(TAG, "Feedback: not available in this build");
        Toast.makeText(context, "Feedback: not available in this build", Toast.LENGTH_SHORT).show();
    }
}

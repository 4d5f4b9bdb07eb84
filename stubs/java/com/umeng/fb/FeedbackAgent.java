// Stands in for the umeng feedback agent (com.umeng.fb.FeedbackAgent): there is no feedback
// service, so opening the conversation only tells the user it was asked for.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FeedbackAgent {
    private static final String TAG = "umeng";
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /**
     * Only logs in this stub; the umeng agent syncs the feedback conversation with its server
     * here.
     */
    public void sync() {
        Log.i(TAG, "feedback sync: no feedback service");
    }

    public void startFeedbackActivity() {
        Log.i(TAG, "Feedback: not available in this build");
        Toast.makeText(context, "Feedback: not available in this build", Toast.LENGTH_SHORT).show();
    }
}

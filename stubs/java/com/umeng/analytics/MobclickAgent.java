// Stands in for the umeng analytics agent (com.umeng.analytics.MobclickAgent): no analytics
// server here, so every call is only logged under the tag "umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "umeng";

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** Fetches the online parameters: there is no server, so none are fetched. */
    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "online parameters: no server, none fetched");
    }

    public static void onEvent(Context context, String id) {
        Log.i(TAG, "event " + id);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        Log.i(TAG, "event " + id + " " + map);
    }

    /** The online parameter of that name: null, as none was fetched. */
    public static String getConfigParams(Context context, String key) {
        return null;
    }
}

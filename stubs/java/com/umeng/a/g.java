// Stands in for the umeng analytics agent (com.umeng.a.g): no analytics server here, so every
// call is only logged under the tag "umeng".
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class g {
    private static final String TAG = "umeng";

    /** Pause of a screen. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** Resume of a screen. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** Fetches the online parameters: there is no server, so none are fetched. */
    public static void c(Context context) {
        Log.i(TAG, "online parameters: no server, none fetched");
    }

    public static void a(Context context, String id) {
        Log.i(TAG, "event " + id);
    }

    public static void a(Context context, String id, HashMap<String, String> map) {
        Log.i(TAG, "event " + id + " " + map);
    }

    /** The online parameter of that name: null, as none was fetched. */
    public static String b(Context context, String key) {
        return null;
    }
}

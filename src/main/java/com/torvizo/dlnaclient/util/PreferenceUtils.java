/*
 * Reads and writes strings in the private dlnapreference file; a missing key reads as an empty
 * string, and saves commit synchronously.
 */
package com.torvizo.dlnaclient.util;

import android.content.Context;

public class PreferenceUtils {
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences("dlnapreference", 0).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences("dlnapreference", 0).edit().putString(key, value).commit();
    }
}

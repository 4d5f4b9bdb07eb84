// Stand-in for the SDK maker's usage statistics upload; it only logs the report it would send.
package com.syvorix.upnp;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class StatsReporter
{
	public static void report(Context context, JSONObject json)
	{
		Log.i("StatsReporter", "would send: " + json);
	}
}

// Stand-in for the SDK maker's usage statistics service; it only logs what it would start.
package com.syvorix.upnp;

import android.content.Context;
import android.util.Log;

public class StatsManager
{
	private static final String TAG = "StatsManager";
	private static final StatsManager instance = new StatsManager();
	private static String product;

	public static void init(String productName)
	{
		product = productName;
		Log.i(TAG, "init: " + productName);
	}

	public static StatsManager getInstance(Context context)
	{
		return instance;
	}

	public void start()
	{
		Log.i(TAG, "start: would report usage of " + product);
	}
}

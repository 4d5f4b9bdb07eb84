// Stand-in for the SDK maker's licence service, which checked the app's key and secret with the
// maker's server and granted permissions. This stand-in grants none: isGranted always answers
// false, so startServer reports -4 "Permission denied". No key, setting or class passes it.
package com.syvorix.upnp;

import android.content.Context;
import android.util.Log;

public class SdkSession
{
	private static final String TAG = "SdkSession";
	private static SdkSession instance;

	public static void configure(String key, String secret)
	{
		Log.i(TAG, "configure: would send the key and secret to the licence server");
	}

	public static synchronized SdkSession getInstance(Context context)
	{
		if (instance == null)
			instance = new SdkSession();
		return instance;
	}

	public void check()
	{
		Log.i(TAG, "licence check: nothing granted (stand-in)");
	}

	public boolean isGranted(String permission)
	{
		return false;
	}
}

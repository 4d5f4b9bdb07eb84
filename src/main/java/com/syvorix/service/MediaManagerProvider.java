package com.syvorix.service;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvorix.upnp.NetworkConfig;

/**
 * Creates and provides a {@link MediaManager} instance.
 */
public class MediaManagerProvider {
	/**
	 * Set from the first non-null context only, so Wi-Fi details are read once. If Wi-Fi is off at
	 * that moment, they are never read again.
	 */
	private static Context appContext = null;
	/**
	 * Gets the main reference object which users 
	 * need to make all other DLNA API calls.
	 * 
	 * @param context
	 *            Android application context
	 */
	public static MediaManager getManager(Context context) {
		configureNetwork(context);
		return DlnaServiceImpl.getInstance(context);
	}

	// Passes the Wi-Fi address and SSID to the network layer once.
	private static void configureNetwork(Context context) {
		if (appContext == null && context != null) {
			appContext = context;
			WifiManager wManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (wManager.isWifiEnabled()) {
				WifiInfo wifiInfo = wManager.getConnectionInfo();
				if (wifiInfo != null && wifiInfo.getSSID() != null) {
					int ip = wifiInfo.getIpAddress();
					String ssid = wifiInfo.getSSID();
					// An address of 0 means there is no address, and nothing is set.
					if (ip != 0) {
						String host = String.format("%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
						NetworkConfig.setLocalAddress(host);
						NetworkConfig.setSsid(ssid);
					}
				}
			}
		}
		
	}
}

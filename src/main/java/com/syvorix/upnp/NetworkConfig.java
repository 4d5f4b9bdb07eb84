/*
 * Keeps process-wide network settings in volatile static fields, so a value set on one thread is
 * visible to threads that read it later. getSearchAddress resolves the target anew on every call,
 * preferring a value set in code over the system property, and that over the default.
 */
package com.syvorix.upnp;

import java.net.InetSocketAddress;

/**
 * Network settings: the local address the event listener binds to and names in CALLBACK, the
 * Wi-Fi SSID, and where discovery sends its M-SEARCH (the SSDP multicast group unless the
 * system property "syvorix.search.address" or setSearchAddress names another host:port).
 */
public class NetworkConfig
{
	private static volatile String localAddress = "127.0.0.1";
	private static volatile String ssid = "";
	private static volatile String searchAddress = null;

	public static void setLocalAddress(String address)
	{
		localAddress = address;
	}

	public static String getLocalAddress()
	{
		return localAddress;
	}

	public static void setSsid(String name)
	{
		ssid = name;
	}

	public static void setSearchAddress(String hostPort)
	{
		searchAddress = hostPort;
	}

	static InetSocketAddress getSearchAddress()
	{
		String a = searchAddress != null ? searchAddress : System.getProperty("syvorix.search.address", "239.255.255.250:1900");
		int colon = a.lastIndexOf(':');
		return new InetSocketAddress(a.substring(0, colon), Integer.parseInt(a.substring(colon + 1).trim()));
	}
}

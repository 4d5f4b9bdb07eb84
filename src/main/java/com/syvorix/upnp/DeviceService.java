/*
 * Per-service data taken from the device description; sid is volatile because subscribe and
 * unsubscribe write it while other threads may read it.
 */
package com.syvorix.upnp;

/**
 * A service of a device: its type, absolute control and event URLs, and the SID of its current
 * subscription ("" when not subscribed).
 */
public class DeviceService
{
	final String type;
	final String controlUrl;
	final String eventUrl;
	volatile String sid = "";

	DeviceService(String type, String controlUrl, String eventUrl)
	{
		this.type = type;
		this.controlUrl = controlUrl;
		this.eventUrl = eventUrl;
	}

	public String getSid()
	{
		return sid;
	}
}

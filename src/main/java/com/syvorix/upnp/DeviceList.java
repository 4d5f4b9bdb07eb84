/*
 * Read-only indexed view over a device list; the control point passes in a fresh copy, so later
 * discoveries do not change it.
 */
package com.syvorix.upnp;

import java.util.List;

/**
 * A snapshot of the renderers or servers known when it was taken.
 */
public class DeviceList
{
	private final List<MediaDevice> devices;

	DeviceList(List<MediaDevice> devices)
	{
		this.devices = devices;
	}

	public int size()
	{
		return devices.size();
	}

	public MediaDevice get(int index)
	{
		return devices.get(index);
	}
}

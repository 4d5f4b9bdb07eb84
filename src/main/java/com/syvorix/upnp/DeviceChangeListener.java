/*
 * Both methods are called outside the control point's lock, on the discovery thread or on
 * removeDevice's caller.
 */
package com.syvorix.upnp;

/**
 * Hears of media renderers and servers found by discovery and of devices removed.
 */
public interface DeviceChangeListener
{
	void deviceAdded(MediaDevice device);

	void deviceRemoved(MediaDevice device);
}

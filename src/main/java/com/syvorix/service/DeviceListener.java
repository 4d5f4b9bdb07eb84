package com.syvorix.service;

/**
 * <p>
 * Used to receive DLNA device events.
 * </p>
 */
public interface DeviceListener {
	/**
	 * Invoked when a new device of the specified type is found.
	 *
	 * @param type
	 *            device type
	 * @param id
	 *            device UDN value e.g. uuid:4f43fec0-9362-4235-8fe2-4eeb29d091c3
	 */
	void onDeviceAdded(DeviceType type, String id);

	/**
	 * Invoked when an existing device of the specified type is lost.
	 * 
	 * @param type
	 *            device type
	 * @param id
	 *            device UDN value e.g. uuid:4f43fec0-9362-4235-8fe2-4eeb29d091c3
	 */
	void onDeviceRemoved(DeviceType type, String id);

}

/*
 * Reads a UPnP device description into a MediaDevice, taking the first media renderer or server
 * found depth-first from the root device. Each service's control and event URLs are made absolute
 * against URLBase or, when that is empty, against the description's own location. The control
 * point looks devices up by UDN or friendly name and finds services by exact type string.
 */
package com.syvorix.upnp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A media renderer or server read from its device description.
 */
public class MediaDevice
{
	private final String location;
	private final String friendlyName;
	private final String modelName;
	private final String udn;
	private final String deviceType;
	final List<DeviceService> services = new ArrayList<>();

	private MediaDevice(String location, XmlNode device)
	{
		this.location = location;
		friendlyName = device.getNodeValue("friendlyName");
		modelName = device.getNodeValue("modelName");
		udn = device.getNodeValue("UDN");
		deviceType = device.getNodeValue("deviceType");
	}

	/**
	 * The renderer or server in the description at location (the root device or an embedded
	 * one), or null when it holds neither.
	 */
	static MediaDevice parse(String location, String xml) throws XmlParseException, MalformedURLException
	{
		XmlNode root = new XmlParser().parse(xml);
		XmlNode node = pick(root.getNode("device"));
		if (node == null)
			return null;
		String base = root.getNodeValue("URLBase");
		URL baseUrl = new URL(base.length() > 0 ? base : location);
		MediaDevice device = new MediaDevice(location, node);
		XmlNode list = node.getNode("serviceList");
		if (list != null)
			for (XmlNode s : list.getNodes())
				device.services.add(new DeviceService(s.getNodeValue("serviceType"),
						resolve(baseUrl, s.getNodeValue("controlURL")), resolve(baseUrl, s.getNodeValue("eventSubURL"))));
		return device;
	}

	private static XmlNode pick(XmlNode device)
	{
		if (device == null)
			return null;
		String type = device.getNodeValue("deviceType");
		// Types are matched by substring, so any version of MediaRenderer or MediaServer is
		// accepted; a root of another type is searched through its embedded devices.
		if (type.contains(":MediaRenderer:") || type.contains(":MediaServer:"))
			return device;
		XmlNode list = device.getNode("deviceList");
		if (list != null)
			for (XmlNode d : list.getNodes())
				if ((d = pick(d)) != null)
					return d;
		return null;
	}

	private static String resolve(URL base, String url) throws MalformedURLException
	{
		// An empty URL becomes null, which callers read as no control or event endpoint.
		return url.length() == 0 ? null : new URL(base, url).toString();
	}

	String getLocation()
	{
		return location;
	}

	boolean isRenderer()
	{
		// A device that is not a renderer is filed as a server, since parse returns only these two
		// kinds.
		return deviceType.contains(":MediaRenderer:");
	}

	public String getFriendlyName()
	{
		return friendlyName;
	}

	public String getModelName()
	{
		return modelName;
	}

	public String getUdn()
	{
		return udn;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	/** The service of that type, or null. */
	public DeviceService getService(String type)
	{
		for (DeviceService s : services)
			if (s.type.equals(type))
				return s;
		return null;
	}

	/** True when id is this device's UDN or friendly name. */
	public boolean matchesId(String id)
	{
		return id != null && (id.equals(udn) || id.equals(friendlyName));
	}
}

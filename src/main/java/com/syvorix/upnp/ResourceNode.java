/*
 * Wraps a res element, fixing its trimmed text as the URL at construction and reading attributes
 * on each call through MediaNode.attribute, so an absent attribute reads as "".
 */
package com.syvorix.upnp;

/**
 * A DIDL-Lite res element: its URL, attributes (protocolInfo, size, ...) and the author of its item.
 */
public class ResourceNode
{
	private final XmlNode node;
	private final String url;
	private final String author;

	ResourceNode(XmlNode node, String author)
	{
		this.node = node;
		this.url = node.getValue().trim();
		this.author = author;
	}

	public String getUrl()
	{
		return url;
	}

	public String getAuthor()
	{
		return author;
	}

	/** The last segment of the URL's path. */
	public String getName()
	{
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0)
			path = path.substring(0, query);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getProtocolInfo()
	{
		return getProperty("protocolInfo");
	}

	/** The attribute's value, or "" when absent. */
	public String getProperty(String name)
	{
		return MediaNode.attribute(node, name);
	}

	public boolean isAvailable()
	{
		return url.length() > 0;
	}

	/** Available, with a protocolInfo of the four fields protocol:network:type:info. */
	public boolean isValid()
	{
		// "http-get:*:video/mp4:*" has four fields and passes; an empty protocolInfo splits into
		// one field, and split drops trailing empty fields, so "a:b:c:" counts three.
		return isAvailable() && getProtocolInfo().split(":").length == 4;
	}
}

/*
 * A tree node that XmlParser fills through the package-private fields; every lookup compares local
 * names exactly and returns the first match in document order.
 */
package com.syvorix.upnp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An element: its local name (prefix stripped), attributes by local name, text and child elements.
 */
public class XmlNode
{
	final String name;
	final Map<String, String> attributes = new HashMap<>();
	final List<XmlNode> nodes = new ArrayList<>();
	String value = "";

	XmlNode(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** The element's own text, entities unescaped. */
	public String getValue()
	{
		return value;
	}

	public List<XmlNode> getNodes()
	{
		return nodes;
	}

	/** The first child element with that local name, or null. */
	public XmlNode getNode(String name)
	{
		for (XmlNode n : nodes)
			if (n.name.equals(name))
				return n;
		return null;
	}

	/** The trimmed text of the first child with that name; "" when there is none. */
	public String getNodeValue(String name)
	{
		XmlNode n = getNode(name);
		// Unlike getValue this trims, so "<title> A </title>" gives "A".
		return n == null ? "" : n.value.trim();
	}

	public String getAttributeValue(String name)
	{
		// Null when absent; MediaNode.attribute maps that to "".
		return attributes.get(name);
	}

	/** Depth-first search of the descendants by local name. */
	XmlNode find(String name)
	{
		// Searches each child's whole subtree before the next child, so in <a><b><c/></b><c/></a>
		// find("c") on a returns the c inside b; the node itself is never matched.
		for (XmlNode n : nodes)
		{
			XmlNode f = n.name.equals(name) ? n : n.find(name);
			if (f != null)
				return f;
		}
		return null;
	}
}

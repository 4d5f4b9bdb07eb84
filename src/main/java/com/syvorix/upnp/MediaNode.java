/*
 * Holds the id, parent id and title of a content-directory entry; the element constructor turns a
 * missing id, parentID or title into an empty string. This base class answers false to both
 * isContainer and isItem.
 */
package com.syvorix.upnp;

/**
 * A DIDL-Lite object of a content directory: a {@link ContainerNode} or a {@link FileNode}.
 */
public class MediaNode
{
	private final String id;
	private final String parentId;
	private final String title;

	MediaNode(String id, String parentId, String title)
	{
		this.id = id;
		this.parentId = parentId;
		this.title = title;
	}

	MediaNode(XmlNode node)
	{
		this(attribute(node, "id"), attribute(node, "parentID"), node.getNodeValue("title"));
	}

	/**
	 * Also serves ResourceNode.getProperty, so absent attributes read as "" everywhere instead of
	 * the null that XmlNode.getAttributeValue gives.
	 */
	static String attribute(XmlNode node, String name)
	{
		String value = node.getAttributeValue(name);
		return value == null ? "" : value;
	}

	public String getId()
	{
		return id;
	}

	public String getParentId()
	{
		return parentId;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isContainer()
	{
		return false;
	}

	public boolean isItem()
	{
		return false;
	}
}

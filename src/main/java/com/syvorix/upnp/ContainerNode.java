/*
 * Holds a DIDL-Lite container and the nodes parsed from Browse or Search results, which addDidl
 * appends one batch at a time. The child list is copy-on-write, so a reader can iterate over it
 * while a background browse thread appends. totalCount holds the count the server announced and
 * drives paging.
 */
package com.syvorix.upnp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A DIDL-Lite container with the children loaded so far (a background load may still add to them).
 */
public class ContainerNode extends MediaNode
{
	final List<MediaNode> children = new CopyOnWriteArrayList<>();
	int totalCount;

	ContainerNode(String id)
	{
		super(id, "", "");
	}

	ContainerNode(XmlNode node)
	{
		super(node);
		try
		{
			// A missing or non-numeric childCount leaves totalCount at 0.
			totalCount = Integer.parseInt(attribute(node, "childCount"));
		}
		catch (NumberFormatException e)
		{
		}
	}

	/** Adds the containers and items of a DIDL-Lite document; returns how many. */
	int addDidl(String didl) throws XmlParseException
	{
		if (didl.length() == 0)
			return 0;
		List<MediaNode> found = new ArrayList<>();
		for (XmlNode n : new XmlParser().parse(didl).getNodes())
		{
			if (n.getName().equals("container"))
				found.add(new ContainerNode(n));
			else if (n.getName().equals("item"))
				found.add(new FileNode(n));
		}
		// The whole page is added in one addAll, so a concurrent reader sees either none or all of
		// its nodes.
		children.addAll(found);
		return found.size();
	}

	@Override
	public boolean isContainer()
	{
		return true;
	}

	public int getChildCount()
	{
		return children.size();
	}

	public MediaNode getChild(int index)
	{
		return children.get(index);
	}

	public int getItemCount()
	{
		return children.size();
	}

	public MediaNode getItem(int index)
	{
		return children.get(index);
	}

	/** The childCount the server announced (0 when it did not). */
	public int getTotalCount()
	{
		return totalCount;
	}
}

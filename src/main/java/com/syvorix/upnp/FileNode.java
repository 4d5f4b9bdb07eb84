/*
 * Builds a DIDL-Lite item from its parsed element: the author falls back from creator to artist,
 * and each res child becomes a ResourceNode in document order. The URL, path, size and
 * primary-resource accessors all treat the first resource as the playable one. Later resources are
 * scanned for a text attachment.
 */
package com.syvorix.upnp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A DIDL-Lite item with its res elements.
 */
public class FileNode extends MediaNode
{
	private final String author;
	private final String coverArt;
	private final List<ResourceNode> resources = new ArrayList<>();

	FileNode(XmlNode node)
	{
		super(node);
		String creator = node.getNodeValue("creator");
		// Falls back to artist only when creator is empty.
		author = creator.length() > 0 ? creator : node.getNodeValue("artist");
		coverArt = node.getNodeValue("albumArtURI");
		for (XmlNode n : node.getNodes())
			if (n.getName().equals("res"))
				resources.add(new ResourceNode(n, author));
	}

	@Override
	public boolean isItem()
	{
		return true;
	}

	/** The first resource's URL, or "". */
	public String getUrl()
	{
		return resources.isEmpty() ? "" : resources.get(0).getUrl();
	}

	public String getAuthor()
	{
		return author;
	}

	/** The path part of {@link #getUrl()}, or "". */
	public String getPath()
	{
		try
		{
			return new URL(getUrl()).getPath();
		}
		catch (MalformedURLException e)
		{
			return "";
		}
	}

	/** The first resource's size attribute, or 0. */
	public long getSize()
	{
		try
		{
			// No resources, or a size that cannot be parsed, ends in the catch and yields 0.
			return Long.parseLong(resources.get(0).getProperty("size"));
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	public String getCoverArt()
	{
		return coverArt;
	}

	public List<ResourceNode> getResources()
	{
		return resources;
	}

	public ResourceNode getResource(int index)
	{
		return resources.get(index);
	}

	public ResourceNode getPrimaryResource()
	{
		return resources.isEmpty() ? null : resources.get(0);
	}

	/** A further resource holding text such as subtitles, or null. */
	public ResourceNode getAttachedResource()
	{
		// Starts at 1 because the first resource is the media itself and is never returned as the
		// attachment; e.g. protocolInfo "http-get:*:text/srt:*" matches through ":text/".
		for (int i = 1; i < resources.size(); i++)
		{
			String info = resources.get(i).getProtocolInfo().toLowerCase();
			if (info.contains(":text/") || info.contains("subtitle") || info.contains("srt"))
				return resources.get(i);
		}
		return null;
	}
}

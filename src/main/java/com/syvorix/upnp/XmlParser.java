/*
 * Parses a string with the platform DOM parser and copies the tree into XmlNode objects, turning
 * every failure, null input included, into XmlParseException. The copy keeps elements, attributes
 * and text, drops comments and processing instructions, and strips namespace prefixes.
 */
package com.syvorix.upnp;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a whole document into {@link XmlNode}s and returns its root element.
 */
public class XmlParser
{
	public XmlNode parse(String xml) throws XmlParseException
	{
		if (xml == null)
			throw new XmlParseException("no XML");
		// Leading whitespace is not allowed before an XML declaration, so it is trimmed; a byte
		// order mark survives trim and is removed next.
		xml = xml.trim();
		if (xml.startsWith("\uFEFF"))
			xml = xml.substring(1);
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// DefaultHandler ignores warnings and recoverable errors but rethrows fatal ones, so
			// malformed text still reaches the catch below.
			builder.setErrorHandler(new DefaultHandler()); // fail quietly, without printing
			return build(builder.parse(new InputSource(new StringReader(xml))).getDocumentElement());
		}
		catch (Exception e)
		{
			throw new XmlParseException(e.toString());
		}
	}

	private static String local(String name)
	{
		// indexOf gives -1 when there is no colon, which keeps the whole name: "dc:title" becomes
		// "title", while "id" stays "id".
		return name.substring(name.indexOf(':') + 1);
	}

	private static XmlNode build(Element e)
	{
		XmlNode node = new XmlNode(local(e.getNodeName()));
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			node.attributes.put(local(attrs.item(i).getNodeName()), attrs.item(i).getNodeValue());
		StringBuilder text = new StringBuilder();
		// Joins every direct text and CDATA child, so <a>x<b/>y</a> gets the value "xy"; text
		// inside child elements stays with those children.
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
		{
			if (c.getNodeType() == Node.ELEMENT_NODE)
				node.nodes.add(build((Element)c));
			else if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(c.getNodeValue());
		}
		node.value = text.toString();
		return node;
	}
}

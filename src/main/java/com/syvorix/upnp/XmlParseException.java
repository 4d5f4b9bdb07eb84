/*
 * A checked exception whose message is the text of the failure that stopped a parse.
 */
package com.syvorix.upnp;

/**
 * Thrown by {@link XmlParser} for text that is not well-formed XML.
 */
public class XmlParseException extends Exception
{
	public XmlParseException(String message)
	{
		super(message);
	}
}

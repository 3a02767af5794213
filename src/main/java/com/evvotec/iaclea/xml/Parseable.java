package com.evvotec.iaclea.xml;

/**
 * An object GenericObjectParser can fill: it names the XML element that holds its data.
 */
public interface Parseable {
	public String getXmlDelimiterTag();
}

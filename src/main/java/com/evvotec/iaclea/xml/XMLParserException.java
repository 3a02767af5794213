package com.evvotec.iaclea.xml;

/**
 * The response could not be bound to the target object.
 */
public class XMLParserException extends Exception {
	private static final long serialVersionUID = 1L;
}

package com.evvotec.iaclea.xml;

/**
 * The response holds no element with the delimiter tag.
 */
public class NoDelimiterFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}

package com.evvotec.iaclea.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.core.Persister;

/**
 * Binds the first element named by the delimiter tag, e.g. the "channel" of an RSS response, with
 * Simple XML. Reading is not strict, so elements the model does not name are skipped.
 */
public class GenericObjectParser<T> {
	private static final Pattern PREFIXED_ELEMENT = Pattern.compile("<([\\w.-]+:[\\w.-]+)(\\s[^>]*?)?(/>|>.*?</\\1\\s*>)", Pattern.DOTALL);

	/**
	 * Fills target, or when target is null reads a new object of type. Only the text from the first
	 * opening delimiter tag to the last closing one is read.
	 */
	public T parseResponse(String response, String delimiterTag, Class<? extends T> type, T target)
			throws NoDelimiterFoundException, XMLParserException {
		Matcher start = Pattern.compile("<" + Pattern.quote(delimiterTag) + "(?=[\\s>])").matcher(response);
		String endTag = "</" + delimiterTag + ">";
		int end = response.lastIndexOf(endTag);
		if (!start.find() || end < start.end()) {
			throw new NoDelimiterFoundException();
		}

		// Simple matches elements by local name, so an extension element such as atom:link would
		// clash with link. The models bind only unprefixed elements, so prefixed ones are dropped.
		String xml = PREFIXED_ELEMENT.matcher(response.substring(start.start(), end + endTag.length())).replaceAll("");

		try {
			Persister persister = new Persister();
			return target != null ? persister.read(target, xml, false) : persister.read(type, xml, false);
		} catch (Exception e) {
			XMLParserException ex = new XMLParserException();
			ex.initCause(e);
			throw ex;
		}
	}
}

package xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers: passes each element to startElement(name, attributes) and
 * endElement(name, text), with the text gathered since the last element start or end, and keeps
 * the names of the open elements so getType gives the enclosing element's name.
 */
public class BaseHandler extends DefaultHandler {

	private final List<String> elements = new ArrayList<String>();

	private final StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() {
		// Clearing here lets one handler parse more than one document.
		elements.clear();
		text.setLength(0);
	}

	@Override
	public void endDocument() {
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = elementName(localName, qName);
		startElement(name, attributes);
		// The name is added after the subclass call, so inside startElement getType() gives the
		// parent.
		elements.add(name);
		// Text before the start tag is dropped here, so a subclass needing it must read getText()
		// in startElement.
		flushText();
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Removed before the subclass call, so in endElement getType() again gives the parent.
		elements.remove(elements.size() - 1);
		// In <a>x<b>y</b>z</a>, b ends with "y" and a ends with "z" only.
		endElement(elementName(localName, qName), text.toString());
		flushText();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one run of text in several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	/**
	 * An element starts; getType() is the name of the element that encloses it.
	 */
	protected void startElement(String name, Attributes attributes) {
	}

	/**
	 * An element ends with the text gathered since the last element start or end.
	 */
	protected void endElement(String name, String text) {
	}

	/**
	 * The name of the element enclosing the current one, or null at the top.
	 */
	protected String getType() {
		return getType(0);
	}

	/**
	 * The name of the open element this many levels above the enclosing one, or null above the top.
	 */
	protected String getType(int levelsUp) {
		int index = elements.size() - 1 - levelsUp;
		return index >= 0 ? elements.get(index) : null;
	}

	/**
	 * Drops the text gathered so far.
	 */
	protected void flushText() {
		text.setLength(0);
	}

	/**
	 * The text gathered since the last element start or end, e.g. the text before a span.
	 */
	protected String getText() {
		return text.toString();
	}

	/**
	 * An opening tag with the given attributes, e.g. <span class="x" lang="en">.
	 */
	protected String spanTag(String name, Attributes attributes) {
		StringBuilder tag = new StringBuilder("<").append(name);
		for (int i = 0; i < attributes.getLength(); i++) {
			// Each attribute is written with its qualified name.
			tag.append(' ').append(attributes.getQName(i)).append("=\"").append(attributes.getValue(i)).append('"');
		}
		return tag.append('>').toString();
	}

	private static String elementName(String localName, String qName) {
		// Without namespace processing the local name can be empty, so the qualified name is used.
		return localName != null && localName.length() > 0 ? localName : qName;
	}
}

package lift.base;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import xml.BaseHandler;

/**
 * Reads an XML document with a handler made by the subclass.
 */
public abstract class BaseFactory {

	protected abstract BaseHandler createHandler();

	/**
	 * Parses the stream with a new handler and returns that handler.
	 */
	public BaseHandler parse(InputStream in) throws Exception {
		// The subclass supplies the handler. Parse errors propagate, and then no handler is
		// returned.
		BaseHandler handler = createHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		return handler;
	}
}

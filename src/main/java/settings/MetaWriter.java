package settings;

/**
 * Receives the meta elements of an app definition (name, language, content).
 */
public interface MetaWriter {

	/**
	 * Implementations get the three parts as plain strings, with no checks made here.
	 */
	void write(String name, String language, String content);
}

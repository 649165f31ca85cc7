package keyboards;

import java.util.HashMap;

/**
 * A lexical model (word suggestions): its file, with its traits as map entries.
 */
public class LexicalModel extends HashMap<String, String> {
	/**
	 * Fixed by the constructor; the traits go in the map entries.
	 */
	private String id;
	private String filename;

	public LexicalModel(String id) {
		this.id = id;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}

package keyboards;

import java.util.HashMap;

/**
 * A lexical model (word suggestions): its file, with its traits as map entries.
 */
public class LexicalModel extends HashMap<String, String> {
	private String id;
	private String filename;

	public LexicalModel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}

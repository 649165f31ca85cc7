/*
 * Fields carry the keyboard's id, file names and space bar settings, filled in through setters,
 * while the HashMap it extends carries its other traits as text keys and values. Of the fields,
 * only the script file name and space bar type can be read back.
 */
package keyboards;

import java.util.HashMap;

/**
 * A keyboard: its files and space bar, with its traits as map entries.
 */
public class Keyboard extends HashMap<String, String> {
	/**
	 * Set once by the constructor; no setter changes it.
	 */
	private String id;
	private String filename;
	private String scriptFilename;
	private SpaceBarType spaceBarType;
	private String spaceBarValue;

	public Keyboard(String id) {
		this.id = id;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getScriptFilename() {
		return scriptFilename;
	}

	public void setScriptFilename(String scriptFilename) {
		this.scriptFilename = scriptFilename;
	}

	public SpaceBarType getSpaceBarType() {
		return spaceBarType;
	}

	public void setSpaceBarType(SpaceBarType spaceBarType) {
		this.spaceBarType = spaceBarType;
	}

	public void setSpaceBarValue(String spaceBarValue) {
		this.spaceBarValue = spaceBarValue;
	}
}

/*
 * Keeps text changes in list order, plus one flag for the whole group.
 */
package settings;

import java.util.ArrayList;

/**
 * A group of text changes.
 */
public class ChangeGroup extends ArrayList<ChangeEntry> {
	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * There is no check for a repeated id.
	 */
	public ChangeEntry addChange(String id) {
		ChangeEntry change = new ChangeEntry(id);
		add(change);
		return change;
	}

}

package app.writing;

import app.links.LinkRegistry;

/**
 * The deep linking settings: whether links open the app, the Branch service and its key, and the URIs.
 */
public class WritingSystemDefs {
	private boolean enabled;
	private boolean branchEnabled;
	private String branchKey;

	/** The lowest Android SDK version that Branch deep linking runs on. */
	public static final int MIN_SDK_VERSION = 16;

	/**
	 * Created with the object and never replaced. URIs are added through getUris.
	 */
	private final LinkRegistry uris = new LinkRegistry();

	/**
	 * Whether links open the app is set here. Use of Branch is set separately, by setBranchEnabled
	 * and setBranchKey.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isBranchEnabled() {
		return branchEnabled;
	}

	public void setBranchEnabled(boolean branchEnabled) {
		this.branchEnabled = branchEnabled;
	}

	public void setBranchKey(String branchKey) {
		this.branchKey = branchKey;
	}

	public LinkRegistry getUris() {
		return uris;
	}

}

package display;

/**
 * Whether the text viewer is a separate browser engine (Crosswalk, GeckoView).
 */
public class ViewerSettings {
	/**
	 * False until setEnabled is called.
	 */
	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

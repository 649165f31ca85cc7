package settings;

/**
 * The about box of the app: whether it is shown and its text.
 */
public class AboutSettings {
	/**
	 * Both start unset, false and null, until the setters run.
	 */
	private boolean enabled;
	private String text;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setText(String text) {
		this.text = text;
	}
}

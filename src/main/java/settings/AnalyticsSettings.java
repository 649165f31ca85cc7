package settings;

/**
 * Whether the app reports analytics, and to which providers.
 */
public class AnalyticsSettings {
	/**
	 * Off by default; the provider list exists from the start, even while disabled.
	 */
	private boolean enabled;

	private final AnalyticsProviderList providers = new AnalyticsProviderList();

	public AnalyticsProviderList getProviders() {
		return providers;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

package settings;

import java.util.ArrayList;

/**
 * The analytics providers of the app.
 */
public class AnalyticsProviderList extends ArrayList<AnalyticsProvider> {

	/**
	 * Returns the appended provider so the caller can fill in its name, id and parameters.
	 */
	public AnalyticsProvider addProvider(AnalyticsType type) {
		AnalyticsProvider provider = new AnalyticsProvider(type);
		add(provider);
		return provider;
	}
}

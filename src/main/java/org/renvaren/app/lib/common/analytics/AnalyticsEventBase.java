/*
 * Serializable event base; withAttribute puts a key-value pair, replacing any earlier value for
 * that key, and returns this for chaining.
 */
package org.renvaren.app.lib.common.analytics;

import java.io.Serializable;
import java.util.HashMap;

public abstract class AnalyticsEventBase implements Serializable {

	private final HashMap<String, String> mAttributes = new HashMap<>();
	private final HashMap<String, Integer> mMetrics = new HashMap<>();

	public AnalyticsEventBase withAttribute(String key, String value) {
		mAttributes.put(key, value);
		return this;
	}
}

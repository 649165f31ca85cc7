package settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics provider: its type, name, id and parameters.
 */
public class AnalyticsProvider {
	private String name;
	private String id;

	/**
	 * The type is fixed at construction, and reset leaves it as it is.
	 */
	private final AnalyticsType type;
	/**
	 * Keeps the parameters in the order they were added.
	 */
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public AnalyticsProvider(AnalyticsType type) {
		this.type = type;
	}

	public AnalyticsType getType() {
		return type;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Drops the name, id and parameters.
	 */
	public void reset() {
		name = null;
		id = null;
		// Clears the map in place, so a map held from getParameters is emptied too.
		parameters.clear();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}
}

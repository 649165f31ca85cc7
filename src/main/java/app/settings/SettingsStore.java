/*
 * Keeps settings as strings in one map. Typed getters parse the stored text through StringUtils,
 * and typed putters store its string form, so an int or boolean round-trips through text.
 */
package app.settings;

import java.util.LinkedHashMap;
import java.util.Map;

import util.StringUtils;

/**
 * String key/value settings, with typed reads of the stored text.
 */
public class SettingsStore {

	private final Map<String, String> values = new LinkedHashMap<>();

	public boolean hasKey(String key) {
		return values.containsKey(key);
	}

	public String getString(String key) {
		return values.get(key);
	}

	public String getString(String key, String defValue) {
		String value = values.get(key);
		return value != null ? value : defValue;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defValue) {
		// A missing key gives defValue, while a present key is parsed instead; for example,
		// putInt("n", 5) followed by getInt("n", 9) gives 5.
		return hasKey(key) ? StringUtils.toInt(getString(key)) : defValue;
	}

	public void putInt(String key, int value) {
		putString(key, Integer.toString(value));
	}

	public void remove(String key) {
		values.remove(key);
	}

	public boolean getBoolean(String key) {
		// A missing key passes null to toBoolean, together with the default false.
		return StringUtils.toBoolean(getString(key), false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return StringUtils.toBoolean(getString(key), defValue);
	}

	public void setBoolean(String key, boolean value) {
		putString(key, Boolean.toString(value));
	}
}

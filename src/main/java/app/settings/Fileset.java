/*
 * Describes one downloadable fileset: its display name, URL, language, code, path, priority and
 * whether it is enabled. Callers fill it through setters. The hasUrl and hasPath checks treat null
 * and empty alike.
 */
package app.settings;

import java.util.regex.Pattern;
import util.StringUtils;

/**
 * This class defines a fileset.
 * It contains descriptive information about some type of content that can be used
 * (for example) to construct a menu to download a fileset.
 */
public class Fileset {

    private String name;
    private String url;
    private String language;
    private String code;
    private String path;
    private String extra = null;
    private int priority;
    private long timestamp;
    private boolean enabled;
    private String groupName = null;

    private static final Pattern FILESET_ID_PATTERN = Pattern.compile("[A-Z0-9]{6}[CONPS][12]DA(16|-opus16)?", Pattern.CASE_INSENSITIVE);

    /**
     * A new fileset starts with an empty name, priority 100, timestamp 0 and disabled, while url,
     * language, code and path stay null until set.
     */
    public Fileset() {
        name = "";
        priority = 100;
        timestamp = 0;
        enabled = false;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public boolean hasUrl() {
        return StringUtils.isNotEmpty(url);
    }

    public boolean hasPath() {
        return StringUtils.isNotEmpty(path);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String value) {
        name = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setLanguage(String value) {
        language = value;
    }

    public void setCode(String value) {
        code = value;
    }

    /**
     * With isFilesetId true the value goes to path. Otherwise it replaces code and leaves path as
     * it was, so one call sets only one of the two fields.
     */
    public void setPath(String value, boolean isFilesetId) {
        if (isFilesetId) {
            path = value;
        } else {
            code = value;
        }
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}

/*
 * Holds the state behind the user-access screens: the access mode, device ID, access codes, admin
 * PIN, the user form fields, and a style sheet kept in step with the mode. The constructor builds
 * the stores, writes default settings and then calls syncStyles. setAccessMode calls syncStyles
 * again, so the sheet gains the table rows meant for the new mode and loses the others. A
 * four-digit code is generated lazily on the first read of getGeneratedCode and kept until
 * setGeneratedCode replaces it.
 */
package app.settings;

import events.Events;
import java.security.SecureRandom;
import styles.Style;
import styles.StyleSheet;
import users.UserDetailList;
import util.StringUtils;

/**
 * This class stores the device code and the access modes.
 * It also stores current style definitions.
 */
public class AccessSettings {

    /**
     * Each row is usage flags, CSS selector, display title and default CSS definition. The usage
     * string holds C when the row applies in CODE_REQUIRED mode and R when it applies in REGISTER
     * mode, with - filling an unused slot; matchesMode tests it with contains. A row with an empty
     * selector would be treated by syncStyles as a heading entry, but every row here has a
     * selector.
     */
    private final static String[][] styleTable = {
        {"C-", "body.user-access", "Body for User Access", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
        {"CR", "body.user-add", "Body for Add User", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
        {"-R", "body.user-registered", "Body for User Registered", "font-family: sans-serif; margin-left: 5%; margin-right: 5%;"},
        {"C-", "body.user-list", "Body for Users List", "font-family: sans-serif;"},
        {"CR", "div.image-block", "Image block", "text-align: center;"},
        {"CR", "img.top-image", "Top image", "margin-left: auto; margin-right: auto; margin-bottom: 10px; width: 50%;"},
        {"CR", "div.title", "Title", "padding-top: 0.4em; padding-bottom: 0.9em; font-size: 120%; font-weight: bold; text-align: center;"},
        {"CR", "div.message-top", "Message (top)", "padding-top: 0.0em; padding-bottom: 0.0em;"},
        {"CR", "div.message-bottom", "Message (bottom)", "padding-top: 0.9em; padding-bottom: 0.2em;"},
        {"CR", "div.text-line", "Line with text", "padding-top: 0.4em;"},
        {"CR", "div.blank-line", "Blank line", "padding-top: 0;"},
        {"C-", "span.device-id", "Device ID", "font-size: 120%; font-weight: bold;"},
        {"C-", "span.access-code", "Access Code", "font-size: 130%; font-weight: bold;"},
        {"CR", "div.input-form", "Input Form", "padding-top: 0; padding-bottom: 20em;"},
        {"CR", "div.user-detail-title", "User Detail Title", "font-weight: bold; padding-top: 1em; padding-bottom: 0.2em;"},
        {"CR", "div.user-detail-description", "User Detail Description", "padding-top: 0em; padding-bottom: 0.3em; font-size: 90%;"},
        {"CR", "input.user-detail-input", "User Detail Input", "width: 100%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
        {"CR", "input.user-detail-input:focus", "User Detail Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
        {"CR", "select.user-detail-list", "User Detail List", "width: 100%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
        {"CR", "select.user-detail-list:focus", "User Detail List Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
        {"CR", "span.input-field", "Input Field Span", "display: block; overflow: hidden;"},
        {"C-", "#input-device-id", "Device ID Input", "width: 90%; padding-top: 0.5em; padding-bottom: 0.5em; padding-left: 0.5em; padding-right: 0.5em; font-size: 120%; border:none; border-bottom: 2px solid #D0D0D0;"},
        {"C-", "#input-device-id:focus", "Device ID Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
        {"C-", "#input-access-code", "Access Code Input", "width: 90%; margin-top: 0.3em; font-size: 140%; padding-left: 0.5em; padding-right: 0.5em; border:none; border-bottom: 2px solid #D0D0D0;"},
        {"C-", "#input-access-code:focus", "Access Code Input Focus", "outline: none; border-bottom: 2px solid #404040; background-color: white;"},
        {"-R", "div.button-block-center", "Button block (center)", "margin-top: 1em; text-align: center;"},
        {"CR", "#submit-button", "Submit button", "margin-top: 1.2em; margin-left: 0.3em; color: #fff; background-color: PrimaryColor; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
        {"CR", "#submit-button:focus", "Submit button (focused)", "outline: 0;"},
        {"-R", "#skip-button", "Skip button", "margin-top: 1.2em; margin-left: 0.3em; color: #000; background-color: #eee; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
        {"-R", "#skip-button:focus", "Skip button (focused)", "outline: 0;"},
        {"-R", "#start-button", "Start button", "margin-top: 2em; color: #fff; background-color: PrimaryColor; height: 36px; line-height: 36px; text-align: center; vertical-align: middle; letter-spacing: .5px; border: none; border-radius: 2px; text-transform: uppercase;"},
        {"CR", ".button1", "Button (one on line)", "width: 90%;"},
        {"-R", ".button2", "Button (two on line)", "width: 45%;"},
        {"C-", "div.user-block", "Users List Block", "background-color: AnnotationItemBackgroundColor; box-shadow: 0 1px 2px rgba(0,0,0,0.2); border-radius: 2px; border-bottom: 1px hidden #fff; margin: 0 0 10px 0; padding-top: 8px; padding-bottom: 8px; padding-left: 8px; padding-right: 8px"},
        {"C-", "div.user-date", "Users List Date", "width: 100%; text-align: right; font-weight:normal; font-size: 90%; color: gray; margin-top: 0.5em; padding-right: 12px;"},
        {"C-", "div.app-version", "App Version", "text-align: center; font-weight:normal; font-size: 90%; color: gray; margin-top: 2em;"}
    };

    /**
     * Static, so one generator serves every instance for the codes made by generateCode.
     */
    private static final SecureRandom codeRandom = new SecureRandom();

    private AccessMode accessMode;
    private UserDatabase userStore;
    private SettingsStore settings;
    private String deviceId;
    private String accessCode;
    private FileCache fileCache;
    private StyleSheet styleSheet;
    /**
     * Null or empty means no code yet; getGeneratedCode fills it on demand.
     */
    private String generatedCode;
    private String adminCode;
    private Events events;
    /**
     * Created with the object and final, so getUserDetails always hands out the same list for
     * callers to fill.
     */
    private final UserDetailList userDetails = new UserDetailList();
    private String key;
    private String pin;

    /**
     * Defaults are written to the settings store before the styles are synced, and initialize must
     * run first because syncStyles reads the style sheet.
     */
    public AccessSettings() {
        // Must run first: settings is still null until initialize creates the store, so the
        // putString calls below would throw without it.
        initialize();
        // The length is stored as text, "8", and read back through getInt in getAccessCodeLength.
        settings.putString("access-code-length", Integer.toString(8));
        settings.putString("access-code-algorithm", "C");
        settings.setBoolean("require-internet", false);
        settings.putString("calc-code", "");
        // The mode was just set to ANY_DEVICE, for which matchesMode is false on every row, so
        // this call adds no table styles and only removes any already present.
        syncStyles();
    }

    /**
     * Creates fresh stores and resets the mode to ANY_DEVICE; calling it again would drop any
     * settings, users and styles held so far.
     */
    private void initialize() {
        accessMode = AccessMode.ANY_DEVICE;
        userStore = new UserDatabase();
        settings = new SettingsStore();
        fileCache = new FileCache();
        styleSheet = new StyleSheet();
        events = new Events();
    }

    /**
     * Maps the current mode to its flag letter and checks the row's usage string for it.
     * ANY_DEVICE, RESTRICTED_DEVICES and CALCULATOR match no row. For example, REGISTER gives "R",
     * so "CR" and "-R" match but "C-" does not.
     */
    private boolean matchesMode(String usage) {
        // Determine if the style table entry is relevant for the current access mode.
        String mode;
        switch (getAccessMode()) {
        case CODE_REQUIRED:
            mode = "C"; break;
        case REGISTER:
            mode = "R"; break;
        default:
            return false;
        }
        return usage.contains(mode);
    }

    /**
     * Walks every table row in order. A row that fits the mode is added with its default
     * definition only when the sheet has no style for that selector, so a style already present
     * keeps its current definition. A row that does not fit is removed if present.
     */
    public void syncStyles() {
        // Synchronize the style definitions with the current access mode.
        for (String[] entry : styleTable) {
            String usage = entry[0];
            String selector = entry[1];
            String title = entry[2];
            String definition = entry[3];
            if (StringUtils.isNotEmpty(selector)) {
                Style style = getStyleSheet().getStyle(selector);
                if (matchesMode(usage)) {
                    if (style == null) {
                        style = getStyleSheet().addEntry(selector, title, definition, "");
                        // Flags the entry as one added from the default table.
                        style.setDefault(true);
                    }
                } else if (style != null) {
                    // For example, switching from REGISTER to CODE_REQUIRED removes the "-R" rows
                    // such as #skip-button, while the "CR" rows stay.
                    getStyleSheet().remove(style);
                }
            } else {
                // (This is just a message about the styles that follow.)
                getStyleSheet().createEntry(title);
            }
        }
    }

    /**
     * Reads the value the constructor stored as "8", unless it has been changed since.
     */
    public int getAccessCodeLength() {
        return this.settings.getInt("access-code-length");
    }

    public String getCalcCode() {
        return this.getSettings().getString("calc-code");
    }

    public UserDatabase getUserStore() {
        return userStore;
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    public AccessMode getAccessMode() {
        return accessMode;
    }

    public String getGeneratedCode() {
        // Lazy creation means repeated calls return the same code until setGeneratedCode replaces
        // it; setting null or empty makes the next call draw a new one.
        if (!hasGeneratedCode()) { generatedCode = generateCode(); }
        return generatedCode;
    }

    public String getAdminCode() {
        return adminCode;
    }

    /**
     * nextInt(9000) yields 0 to 8999, and adding 1000 shifts this to 1000 to 9999, so the result
     * always has exactly four digits with no leading zero; a draw of 0 gives "1000" and a draw of
     * 8999 gives "9999".
     */
    public String generateCode() {
        // Generate a random code consisting of four digits.
        int code = codeRandom.nextInt(9000) + 1000;
        return String.valueOf(code);
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public Events getEvents() {
        return events;
    }

    /**
     * Reads users-database-path, passing the default's text "app-specific" as the fallback for a
     * missing entry. An unknown stored string makes fromValue return null, which also falls back
     * to APP_SPECIFIC, so the result is never null.
     */
    public DatabasePathType getDatabasePathType() {
        SettingsStore settings = getSettings();
        DatabasePathType defaultValue = DatabasePathType.APP_SPECIFIC;
        String text = defaultValue.getValue();
        DatabasePathType value = DatabasePathType.fromValue(settings.getString("users-database-path", text));
        if (value == null) value = defaultValue;
        return value;
    }

    public boolean hasDeviceId() {
        return StringUtils.isNotEmpty(deviceId);
    }

    public boolean hasGeneratedCode() {
        return StringUtils.isNotEmpty(generatedCode);
    }

    /**
     * RESTRICTED_DEVICES and CODE_REQUIRED count as restricted; ANY_DEVICE, CALCULATOR and
     * REGISTER do not.
     */
    public boolean isRestricted() {
        switch (accessMode) {
        case RESTRICTED_DEVICES:
        case CODE_REQUIRED:
            return true;
        default:
            return false;
        }
    }

    /**
     * Re-syncs the styles at once, so the table rows in the sheet match the new mode as soon as it
     * is set.
     */
    public void setAccessMode(AccessMode value) {
        accessMode = value;
        syncStyles();
    }

    public void setAccessCode(String value) {
        accessCode = value;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    public void setGeneratedCode(String value) {
        generatedCode = value;
    }

    public void setAdminCode(String value) {
        adminCode = value;
    }

    /**
     * The fields of the user form (register and add-user screens).
     */
    public UserDetailList getUserDetails() {
        return userDetails;
    }

    public void setKey(String value) {
        key = value;
    }

    /**
     * The PIN that opens the users admin.
     */
    public String getPin() {
        return pin;
    }

    public void setPin(String value) {
        pin = value;
    }
}

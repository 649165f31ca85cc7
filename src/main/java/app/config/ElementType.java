/*
 * Maps the element names of an app definition to enum constants through a lookup table built once
 * when the class loads. Lookup is by exact name, and a name not in the table gives UNKNOWN instead
 * of null, so callers can switch on the result without a null check. The position of each constant
 * is also its ordinal, so inserting or moving one shifts every later ordinal.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The elements of an app definition. AppConfigHandler.endElement matches them by ordinal, so the
 * order of the constants is fixed.
 */
public enum ElementType {
	/** 0 */ ABOUT("about"),
	/** 1 */ ACCESS_METHODS("access-methods"),
	/** 2 */ ANALYTICS("analytics"),
	/** 3 */ ANALYTICS_PARAMETER("analytics-parameter"),
	/** 4 */ ANALYTICS_PROVIDER("analytics-provider"),
	/** 5 */ ANDROID_SDK("android-sdk"),
	/** 6 */ APK_FILENAME("apk-filename"),
	/** 7 */ APP_DEFINITION("app-definition"),
	/** 8 */ APP_NAME("app-name"),
	/** 9 */ APP_PROPERTY("app-property"),
	/** 10 */ AUDIO_SOURCE("audio-source"),
	/** 11 */ BORDER_IMAGE("border-image"),
	/** 12 */ BORDER_IMAGES("border-images"),
	/** 13 */ BRANCH("branch"),
	/** 14 */ CHANGE("change"),
	/** 15 */ CHANGES("changes"),
	/** 16 */ COLOR("color"),
	/** 17 */ COLORS("colors"),
	/** 18 */ COLOR_MAPPING("color-mapping"),
	/** 19 */ COLOR_SCHEME("color-scheme"),
	/** 20 */ COLOR_THEME("color-theme"),
	/** 21 */ COMPRESSION("compression"),
	/** 22 */ DEEP_LINKING("deep-linking"),
	/** 23 */ DESCRIPTION("description"),
	/** 24 */ DEVICE("device"),
	/** 25 */ DISPLAY_NAME("display-name"),
	/** 26 */ EXPIRY("expiry"),
	/** 27 */ EXPIRY_DATE("expiry-date"),
	/** 28 */ EXPIRY_DAYS("expiry-days"),
	/** 29 */ FEATURE("feature"),
	/** 30 */ FEATURES("features"),
	/** 31 */ FILENAME("filename"),
	/** 32 */ FONT("font"),
	/** 33 */ FOREGROUND("foreground"),
	/** 34 */ FORM("form"),
	/** 35 */ GOOGLE_PLAY("google-play"),
	/** 36 */ INSTALL_LOCATION("install-location"),
	/** 37 */ IMAGE("image"),
	/** 38 */ IMAGES("images"),
	/** 39 */ PROJECT_OPTION("project-option"),
	/** 40 */ OPTION_TEXT("option-text"),
	/** 41 */ OPTION_ENABLED("option-enabled"),
	/** 42 */ OPTION_NAME("option-name"),
	/** 43 */ OPTION_VALUE("option-value"),
	/** 44 */ IPA_FILENAME("ipa-filename"),
	/** 45 */ IPA_VERSION("ipa-version"),
	/** 46 */ INTERFACE_LANGUAGES("interface-languages"),
	/** 47 */ KEY("key"),
	/** 48 */ KEYBOARD("keyboard"),
	/** 49 */ LEXICAL_MODEL("lexical-model"),
	/** 50 */ LINK("link"),
	/** 51 */ LINK_ID("link-id"),
	/** 52 */ LIST_ITEM("list-item"),
	/** 53 */ MENU_ITEM("menu-item"),
	/** 54 */ MENU_ITEMS("menu-items"),
	/** 55 */ META("meta"),
	/** 56 */ MULTIPLE_APKS("multiple-apks"),
	/** 57 */ NAME("name"),
	/** 58 */ PLACEMENT("placement"),
	/** 59 */ PUBLISHING("publishing"),
	/** 60 */ PWA_BACKGROUND_COLOR("pwa-background-color"),
	/** 61 */ PWA_DESCRIPTION("pwa-description"),
	/** 62 */ PWA_MANIFEST("pwa-manifest"),
	/** 63 */ PWA_ORIENTATION("pwa-orientation"),
	/** 64 */ PWA_REPOSITORY("pwa-repository"),
	/** 65 */ PWA_START_URL("pwa-start-url"),
	/** 66 */ PWA_TEXT("pwa-text"),
	/** 67 */ SCRIPTURE_EARTH("scripture-earth"),
	/** 68 */ SECURITY("security"),
	/** 69 */ SIGNING_IDENTITY("signing-identity"),
	/** 70 */ SPACE_BAR("space-bar"),
	/** 71 */ STYLE("style"),
	/** 72 */ STYLES("styles"),
	/** 73 */ STYLE_DECL("style-decl"),
	/** 74 */ SYNC_OPTIONS("sync-options"),
	/** 75 */ THUMBNAIL("thumbnail"),
	/** 76 */ TITLE("title"),
	/** 77 */ TRAIT("trait"),
	/** 78 */ TRANSLATION("translation"),
	/** 79 */ TRANSLATION_MAPPING("translation-mapping"),
	/** 80 */ TRANSLATION_MAPPINGS("translation-mappings"),
	/** 81 */ URI("uri"),
	/** 82 */ USER_DETAIL("user-detail"),
	/** 83 */ VERSION("version"),
	/** 84 */ VIDEO("video"),
	/** 85 */ VIEWER("viewer"),
	/** 86 */ WRITING_SYSTEM("writing-system"),
	/** 87 */ UNKNOWN("");

	/**
	 * Filled by the static block below, which runs only after every constant has been constructed,
	 * so a constructor cannot use this map to register its own constant.
	 */
	private static final Map<String, ElementType> byName = new HashMap<>();

	static {
		// Each constant gets its own entry because the names are distinct; if a name were
		// repeated, only the later constant would be kept.
		for (ElementType type : values()) {
			byName.put(type.name, type);
		}
	}

	/**
	 * The element name as written in the definition, e.g. "menu-item" for MENU_ITEM.
	 */
	private final String name;

	ElementType(String name) {
		this.name = name;
	}

	/** The type of an element name; a name the definition does not define gives UNKNOWN. */
	public static ElementType fromName(String name) {
		// A null name is allowed as a HashMap lookup and finds no entry, so it also gives UNKNOWN;
		// e.g. "menu-items" gives MENU_ITEMS, while "menu" gives UNKNOWN.
		ElementType type = byName.get(name);
		return type != null ? type : UNKNOWN;
	}
}

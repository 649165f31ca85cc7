package menus;

/**
 * What a menu item does: open its link (web, email or telephone), rate the app, or open a
 * Facebook page.
 */
public enum MenuItemType {
	LINK("link"),
	APP_RATING("app-rating"),
	FACEBOOK("facebook");

	private final String value;

	MenuItemType(String value) {
		this.value = value;
	}

	/**
	 * The type with this value; an item without a known type opens its link.
	 */
	public static MenuItemType fromValue(String value) {
		for (MenuItemType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		// Null, empty or unknown values fall back to LINK rather than null, unlike the other enums
		// here.
		return LINK;
	}
}

package styles;

/**
 * The kind of a style as named by the type attribute of a style element.
 */
public enum StyleType {
	NORMAL("normal"),
	PARAGRAPH("paragraph"),
	CHARACTER("character");

	private final String value;

	StyleType(String value) {
		this.value = value;
	}

	public static StyleType fromValue(String value) {
		for (StyleType type : values()) {
			// Unlike the other enums here, matching ignores case; null still gives null.
			if (type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}
}

package styles;

/**
 * One property and value of a style, such as "color: TextColor".
 */
public class StyleDeclaration {
	private final String property;
	/**
	 * Only the value can change; the property stays fixed, since styles find declarations by it.
	 */
	private String value;

	public StyleDeclaration(String property, String value) {
		this.property = property;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

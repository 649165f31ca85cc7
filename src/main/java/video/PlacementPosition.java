package video;

/**
 * Where a video or image is placed relative to its reference.
 */
public enum PlacementPosition {
	/**
	 * The value is the text read from the definition; fromValue matches it exactly, case included.
	 */
	BEFORE("before"),
	AFTER("after");

	private final String value;

	PlacementPosition(String value) {
		this.value = value;
	}

	/**
	 * The constant with this value, or null.
	 */
	public static PlacementPosition fromValue(String value) {
		for (PlacementPosition item : values()) {
			// equals with a null argument is false, so a null value also gives null.
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}

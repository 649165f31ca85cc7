package video;

/**
 * A placement of a video or image: where it goes relative to a reference, with a caption.
 */
public class Placement {
	/**
	 * Position and ref come from the constructor; the caption stays null until set.
	 */
	private PlacementPosition position;
	private String ref;
	private String caption;

	public Placement(PlacementPosition position, String ref) {
		this.position = position;
		this.ref = ref;
	}

	public PlacementPosition getPosition() {
		return position;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}

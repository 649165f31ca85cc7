/*
 * Holds one video's settings from the app definition as plain fields set one by one, plus a
 * placement list created with the object.
 */
package video;

/**
 * A video of the app definition: its source or file, size, thumbnail, title and placements.
 */
public class Video {
	/**
	 * Stays null until setId is called; nothing in this class checks it for uniqueness.
	 */
	private String id;
	private String source;
	private String filename;
	private String onlineUrl;
	private int width;
	private int height;
	private String thumbnail;
	private int thumbnailFrame;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setThumbnailFrame(int thumbnailFrame) {
		this.thumbnailFrame = thumbnailFrame;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Final and created up front, so getPlacements never returns null and callers add placements
	 * straight into this live list, not a copy.
	 */
	private final PlacementList placements = new PlacementList();

	public PlacementList getPlacements() {
		return placements;
	}

}

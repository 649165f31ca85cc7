package settings;

import video.PlacementList;

/**
 * An image of the app definition: its file, size, zoom and resizing, and where it is placed.
 */
public class ImageInfo {
	private String filename;
	/**
	 * Width, height and resizing width are zero, and zoom and resizing are null, until set.
	 */
	private int width;
	private int height;
	private ImageZoom zoom;
	private ImageResizing resizing;
	private int resizingWidth;
	/**
	 * Placements always exist, even for an image without a file.
	 */
	private final PlacementList placements = new PlacementList();

	public boolean hasFilename() {
		// Null and an empty name both count as having no file.
		return filename != null && !filename.isEmpty();
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * The file of the image, a path in the app's assets.
	 */
	public String getPath() {
		// The stored filename is returned as it is.
		return filename;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setZoom(ImageZoom zoom) {
		this.zoom = zoom;
	}

	public void setResizing(ImageResizing resizing) {
		this.resizing = resizing;
	}

	public void setResizingWidth(int resizingWidth) {
		this.resizingWidth = resizingWidth;
	}

	public PlacementList getPlacements() {
		return placements;
	}
}

package video;

import java.util.ArrayList;

/**
 * The videos of the project.
 */
public class VideoList extends ArrayList<Video> {

	/**
	 * Appends an empty video and returns it to be filled through its setters.
	 */
	public Video addVideo() {
		Video video = new Video();
		add(video);
		return video;
	}
}

package video;

import java.util.ArrayList;

/**
 * The placements of a video or image.
 */
public class PlacementList extends ArrayList<Placement> {

	/**
	 * Builds, appends and returns the placement so its caption can be set.
	 */
	public Placement add(PlacementPosition position, String ref) {
		Placement placement = new Placement(position, ref);
		add(placement);
		return placement;
	}
}

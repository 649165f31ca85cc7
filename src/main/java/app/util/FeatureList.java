package app.util;

import java.util.ArrayList;

/**
 * The features an app uses, each with the lowest Android SDK version it runs on.
 */
public class FeatureList extends ArrayList<FeatureList.Feature> {

	/**
	 * The lowest SDK version all the features run on: the highest of their minimums, or 0 for
	 * an empty list.
	 */
	public int getMinimum() {
		// Starting at 0 means an empty list requires no version.
		int minimum = 0;
		for (Feature feature : this) {
			// The highest minimum wins: features needing 16 and 21 give 21.
			minimum = Math.max(minimum, feature.getMinSdk());
		}
		return minimum;
	}

	/**
	 * A feature and its minimum SDK version.
	 */
	public static class Feature {
		private final int minSdk;
		private final String name;

		public Feature(int minSdk, String name) {
			this.minSdk = minSdk;
			this.name = name;
		}

		public int getMinSdk() {
			return minSdk;
		}

		public String getName() {
			return name;
		}
	}
}

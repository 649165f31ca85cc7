package app.util;

/**
 * Collects features and their minimum SDK versions into a FeatureList.
 */
public class FeatureListBuilder {
	private final FeatureList features = new FeatureList();

	public void addFeature(int minSdk, String name) {
		features.add(new FeatureList.Feature(minSdk, name));
	}

	public void add(FeatureList list) {
		// Adds every feature of the list. Duplicates are kept.
		features.addAll(list);
	}

	public FeatureList build() {
		// A new list on each call, so later additions do not change a list already built.
		FeatureList list = new FeatureList();
		list.addAll(features);
		return list;
	}
}

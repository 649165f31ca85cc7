package app.links;

import java.util.ArrayList;

import links.UriType;

/**
 * A list of link URIs, each with its type.
 */
public class LinkRegistry extends ArrayList<LinkRegistry.Link> {

	public void addUri(String uri, UriType type) {
		// Links keep the order they were added, and a URI added twice is kept twice.
		add(new Link(uri, type));
	}

	/**
	 * A URI and its type.
	 */
	public static class Link {
		private final String uri;
		private final UriType type;

		public Link(String uri, UriType type) {
			this.uri = uri;
			this.type = type;
		}

		public UriType getType() {
			return type;
		}
	}
}

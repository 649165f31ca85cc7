package menus;

import app.settings.StringTable;
import app.settings.Volume;

/**
 * An item of a menu: its type, its title and link in each language, the id of a linked page,
 * and its icons.
 */
public class MenuItem {
	/**
	 * An item whose type is never set opens its link.
	 */
	private MenuItemType type = MenuItemType.LINK;
	private final StringTable title = new StringTable();
	private final StringTable link = new StringTable();
	private final StringTable linkId = new StringTable();
	private final Volume images = new Volume("menu-item");

	public MenuItemType getType() {
		return type;
	}

	public void setType(MenuItemType type) {
		this.type = type;
	}

	public StringTable getTitle() {
		return title;
	}

	/**
	 * Lookup by language; what a missing language gives is up to StringTable.
	 */
	public String getTitle(String language) {
		return title.getText(language);
	}

	public StringTable getLink() {
		return link;
	}

	public String getLink(String language) {
		return link.getText(language);
	}

	/**
	 * The id of the linked page, such as a Facebook page id.
	 */
	public StringTable getLinkId() {
		return linkId;
	}

	public String getLinkId(String language) {
		return linkId.getText(language);
	}

	/**
	 * The icons of the item, by size.
	 */
	public Volume getImages() {
		return images;
	}

	public boolean hasIcon() {
		// True as soon as the volume holds any image, of whatever size.
		return !images.getImages().isEmpty();
	}
}

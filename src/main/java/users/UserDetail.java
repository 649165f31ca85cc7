package users;

import java.util.ArrayList;
import java.util.List;

import app.settings.StringTable;

/**
 * A field of the user form (register and add-user screens): its code, type, title, description
 * and, for a list, its items.
 */
public class UserDetail {
	/**
	 * The code is fixed at construction; the display name, type and required flag can change
	 * later.
	 */
	private final String code;
	private String displayName;
	private String type;
	private boolean required;
	/**
	 * The title, description and list items are created with the field and returned as they are,
	 * so callers fill them in place.
	 */
	private final StringTable title = new StringTable();
	private final StringTable description = new StringTable();
	private final List<ListItem> listItems = new ArrayList<>();

	public UserDetail(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public StringTable getTitle() {
		return title;
	}

	public StringTable getDescription() {
		return description;
	}

	/**
	 * Items keep the order they are added in; the new item is returned so its text can be filled.
	 */
	public ListItem addListItem(String value) {
		ListItem item = new ListItem(value);
		listItems.add(item);
		return item;
	}

	/**
	 * An item of a list field: its value and its text in each language.
	 */
	public static class ListItem {
		private final String value;
		private final StringTable text = new StringTable();

		public ListItem(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public StringTable getText() {
			return text;
		}
	}
}

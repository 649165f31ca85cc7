package menus;

import java.util.ArrayList;

/**
 * The items of a menu of the app (the drawer menu or the bottom menu).
 */
public class MenuItemList extends ArrayList<MenuItem> {
	/**
	 * Menus are enabled until the setter turns them off.
	 */
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

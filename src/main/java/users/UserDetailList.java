package users;

import java.util.ArrayList;

/**
 * The fields of the user form.
 */
public class UserDetailList extends ArrayList<UserDetail> {

	/**
	 * Appends a new field at the end and returns it for filling.
	 */
	public UserDetail addUserDetail(String code, String displayName) {
		UserDetail detail = new UserDetail(code, displayName);
		add(detail);
		return detail;
	}
}

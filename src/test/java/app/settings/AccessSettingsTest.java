/*
 * Shows that access settings rebuild their own style sheet each time the access mode is set. Code
 * entry and registration each bring their own body rows, and the calculator mode leaves none.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import styles.StyleSheet;

public class AccessSettingsTest {

	@Test
	public void syncStylesFollowsTheAccessMode() {
		AccessSettings access = new AccessSettings();
		StyleSheet styles = access.getStyleSheet();
		assertEquals(0, styles.size());

		access.setAccessMode(AccessMode.CODE_REQUIRED);
		assertNotNull(styles.getStyle("body.user-access"));
		assertNull(styles.getStyle("body.user-registered"));
		assertTrue(styles.getStyle("#submit-button").isDefault());
		assertEquals("PrimaryColor", styles.getStyle("#submit-button").getValueFor("background-color"));
		int codeStyles = styles.size();
		// Calling syncStyles again with no change of mode must not add duplicate rows, so the
		// count stays the same.
		access.syncStyles();
		assertEquals(codeStyles, styles.size());

		access.setAccessMode(AccessMode.REGISTER);
		assertNull(styles.getStyle("body.user-access"));
		assertNotNull(styles.getStyle("body.user-registered"));
		assertNotNull(styles.getStyle("body.user-add"));

		access.setAccessMode(AccessMode.CALCULATOR);
		assertEquals(0, styles.size());
	}
}

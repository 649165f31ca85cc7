/*
 * Checks that withAttribute returns the same event, so calls chain, and that a repeated key
 * replaces its earlier value. The map is read through reflection on mAttributes.
 */
package org.renvaren.app.lib.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AnalyticsEventBaseTest {

	@Test
	public void withAttributeChainsAndReplaces() throws Exception {
		AnalyticsEventBase event = new AnalyticsEventBase() { };
		assertSame(event, event.withAttribute("screen", "main").withAttribute("lang", "en").withAttribute("screen", "search"));

		// setAccessible lets the test read the field whatever its declared access.
		Field field = AnalyticsEventBase.class.getDeclaredField("mAttributes");
		field.setAccessible(true);
		Map<String, String> expected = new HashMap<>();
		expected.put("screen", "search");
		expected.put("lang", "en");
		assertEquals(expected, field.get(event));
	}
}

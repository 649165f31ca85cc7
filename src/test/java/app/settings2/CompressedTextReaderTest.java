/*
 * Runs under Robolectric so the reader can open a gzip asset through the application's asset
 * manager and return the decompressed text.
 */
package app.settings2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompressedTextReaderTest {

	/** The gzip asset comes out as the LIFT text, accents intact, after passing through the native stand-in. */
	@Test
	public void readsCompressedAsset() {
		CompressedTextReader reader = new AssetTextReader(RuntimeEnvironment.getApplication().getAssets());
		String text = reader.openTextStream("dictionary.lift.gzip", false).toString();
		assertTrue(text.startsWith("<?xml"));
		// Finding this accented word intact shows the decompressed bytes are decoded as Unicode
		// text.
		assertTrue(text.contains("<text>dí-kholá</text>"));
		// A missing asset gives null rather than an exception.
		assertNull(reader.openTextStream("missing.lift.gzip", false));
	}
}

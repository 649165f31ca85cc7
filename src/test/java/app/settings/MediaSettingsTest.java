/*
 * Exercises the media helpers as plain values: content types looked up by extension, download
 * types looked up by key, equality of media items, fileset search that ignores case and URL
 * encoding, and clearing playback settings.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MediaSettingsTest {

	/** Content types, audio sources, download types, filesets and playback settings. */
	@Test
	public void mediaAndFileRules() {
		// The extension is taken from the end of a path and matched without regard to case, so
		// "audio/song.MP3" maps to MP3.
		assertEquals(ContentType.MEDIA_MP3, ContentType.fromExtension("audio/song.MP3"));

		MediaItem a = new MediaItem("a");
		MediaItem b = new MediaItem("b");
		a.setType(DownloadType.fromKey("download"));
		b.setType(DownloadType.fromKey("d"));
		// "download" and "d" resolve to the same download type, and items with equal types compare
		// equal even though their names are "a" and "b".
		assertEquals(a, b);
		assertTrue(a.isDownloadable());

		FilesetList filesets = new FilesetList();
		Fileset fileset = filesets.addFileset("ABC DEF");
		// findFileset decodes "%20" to a space and ignores case, so "abc%20def" finds the fileset
		// added as "ABC DEF".
		assertSame(fileset, filesets.findFileset("abc%20def"));

		PlaybackSettings playback = new PlaybackSettings("Track 1", 24, 3);
		playback.reset();
		assertFalse(playback.hasTitle());
	}

	@Test
	public void contentTypeOfBareAndUnlistedExtensions() {
		assertEquals(ContentType.HTML, ContentType.fromExtension("htm"));
		assertEquals(ContentType.NONE, ContentType.fromExtension("notes.txt"));
		assertFalse(ContentType.isAudio(ContentType.MEDIA_MP4));
	}

	@Test
	public void mediaItemDifferingOrAssetsOnly() {
		MediaItem a = new MediaItem("a");
		a.getTags().add("nt");
		assertNotEquals(a, new MediaItem("b"));
		assertNotEquals(a, "a");
		a.setType(DownloadType.ASSETS);
		assertFalse(a.isDownloadable());
	}

	@Test
	public void downloadTypeUnknownKeys() {
		// Key lookup is case-sensitive, so "Download" gives null, and a null key also gives null
		// instead of throwing.
		assertNull(DownloadType.fromKey("Download"));
		assertNull(DownloadType.fromKey(null));
	}

	@Test
	public void filesetByPathAndAfterMiss() {
		FilesetList filesets = new FilesetList();
		filesets.addFileset("A").setPath("ABCDEFO2DA", true);
		// A fileset can also be found by its path, again without regard to case.
		assertEquals("A", filesets.findFileset("abcdefo2da").getCode());
		assertFalse(filesets.containsFileset("B"));
		Fileset later = filesets.addFileset("B");
		// A failed lookup for "B" leaves nothing stale behind, so a fileset added afterwards is
		// found.
		assertSame(later, filesets.findFileset("B"));
	}
}

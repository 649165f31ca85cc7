package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MediaSettingsTest {

	/** Issue 2's media and file rules, through the first commit's classes. */
	@Test
	public void mediaAndFileRules() {
		assertEquals(ContentType.MEDIA_MP3, ContentType.fromExtension("audio/song.MP3"));

		MediaItem a = new MediaItem("a");
		MediaItem b = new MediaItem("b");
		a.setType(DownloadType.fromKey("download"));
		b.setType(DownloadType.fromKey("d"));
		assertEquals(a, b);
		assertTrue(a.isDownloadable());

		FilesetList filesets = new FilesetList();
		Fileset fileset = filesets.addFileset("ENG KJV");
		assertSame(fileset, filesets.findFileset("eng%20kjv"));
	}

	@Test
	public void contentTypeByExtension() {
		assertEquals(ContentType.IMAGE_JPEG, ContentType.fromExtension("photo.jpeg"));
		assertEquals(ContentType.HTML, ContentType.fromExtension("htm"));
		assertEquals(ContentType.NONE, ContentType.fromExtension("notes.txt"));
		assertEquals(ContentType.NONE, ContentType.fromExtension(null));
		assertFalse(ContentType.isAudio(ContentType.MEDIA_MP4));
		assertTrue(ContentType.isAudio(ContentType.MEDIA_WAV));
		assertTrue(ContentType.isImageExtension("c:\\pics\\a.Svg"));
		assertFalse(ContentType.isImageExtension("font.ttf"));
	}

	@Test
	public void mediaItemEqualityIgnoresIdOnly() {
		MediaItem a = new MediaItem("a");
		MediaItem b = new MediaItem("b");
		a.getTags().add("nt");
		assertNotEquals(a, b);
		b.getTags().add("nt");
		assertEquals(a, b);
		b.setComplete(true);
		assertNotEquals(a, b);
		assertNotEquals(a, "a");
	}

	@Test
	public void onlyDownloadFolderAndFcbhAreDownloadable() {
		MediaItem item = new MediaItem("x");
		assertFalse(item.isDownloadable());
		item.setType(DownloadType.ASSETS);
		assertFalse(item.isDownloadable());
		item.setType(DownloadType.fromKey("h"));
		assertTrue(item.isDownloadable());
		item.setType(DownloadType.fromKey("folder"));
		assertTrue(item.isDownloadable());
		item.setType(null);
		assertFalse(item.isDownloadable());
	}

	@Test
	public void downloadTypeUnknownKeys() {
		assertEquals(DownloadType.NONE, DownloadType.fromKey("n"));
		assertNull(DownloadType.fromKey("Download"));
		assertNull(DownloadType.fromKey(null));
	}

	@Test
	public void filesetLookupByPathAndAfterMiss() {
		FilesetList filesets = new FilesetList();
		filesets.addFileset("A").setPath("ENGKJVO2DA", true);
		assertEquals("A", filesets.findFileset("engkjvo2da").getCode());
		assertFalse(filesets.containsFileset("B"));
		Fileset later = filesets.addFileset("B");
		assertSame(later, filesets.findFileset("B"));
		// the first match in list order wins
		filesets.add(0, new Fileset());
		filesets.get(0).setCode("a");
		assertEquals("a", filesets.findFileset("A").getCode());
	}

	@Test
	public void volumesAndPlaybackDefaults() {
		VolumeList volumes = new VolumeList();
		Volume splash = volumes.addVolume("splash");
		assertSame(splash, volumes.findVolume("splash"));
		assertNull(volumes.findVolume("Splash"));

		PlaybackSettings playback = new PlaybackSettings("Luke", 24, 3);
		assertTrue(playback.hasTitle());
		playback.reset();
		assertFalse(playback.hasTitle());
		assertEquals(0, playback.getTotal());
	}
}

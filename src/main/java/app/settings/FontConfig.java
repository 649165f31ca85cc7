package app.settings;

import java.util.ArrayList;

import settings.AccessMethod;

/**
 * The audio sources of the app, each a MediaItem.
 */
public class FontConfig extends ArrayList<MediaItem> {

    /**
     * Adds a new source of this type, with the next free id ("s1", "s2", ...).
     */
    public MediaItem addSource(DownloadType type) {
        // Starts at size()+1 and skips ids already taken, so removed or hand-set ids cause no
        // clash. Example: with "s1" and "s3" present, n starts at 3, finds "s3" taken and gives
        // "s4".
        int n = size() + 1;
        while (getSource("s" + n) != null) {
            n++;
        }
        MediaItem source = new MediaItem("s" + n);
        source.setType(type);
        add(source);
        return source;
    }

    /**
     * The source with this id, or null.
     */
    public MediaItem getSource(String id) {
        for (MediaItem source : this) {
            if (source.getId().equals(id)) {
                return source;
            }
        }
        return null;
    }

    /**
     * True when a source can be both streamed and downloaded, so the user may choose.
     */
    public boolean allowsAudioAccessChoice() {
        for (MediaItem source : this) {
            // Both methods have to be on the same source; one streaming source plus one
            // downloading source does not count.
            if (source.getAccessMethods().contains(AccessMethod.STREAM)
                    && source.getAccessMethods().contains(AccessMethod.DOWNLOAD)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a source can be downloaded.
     */
    public boolean allowsAudioDownload() {
        for (MediaItem source : this) {
            if (source.getAccessMethods().contains(AccessMethod.DOWNLOAD)) {
                return true;
            }
        }
        return false;
    }
}

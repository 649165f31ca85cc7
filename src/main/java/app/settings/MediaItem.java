/*
 * Describes one audio or video item: its ID, title, download type, tags, URL, checksum, MIME type
 * and how it may be reached. Every string compared by equals starts out empty and the type starts
 * as NONE, so a fresh item can be compared at once. isDownloadable decides from the type alone.
 */
package app.settings;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import settings.AccessMethod;
import util.StringUtils;

/**
 * This class represents an audio or video item.
 */
public class MediaItem {

    private String id;
    private String title;
    private DownloadType type;
    private boolean complete;
    /**
     * Callers change the tags by working on the set that getTags returns.
     */
    private Set<String> tags;
    private String url;
    private String description;
    private String checksum;
    private String mimeType;
    /**
     * Final and empty at first; callers add or remove methods through the set that
     * getAccessMethods returns.
     */
    private final Set<AccessMethod> accessMethods = EnumSet.noneOf(AccessMethod.class);
    private boolean isDefault;
    private String key;
    private String folder;
    private String address;
    private String damId;

    /**
     * The id is kept as given, even null or empty; hasId reports whether it has content.
     */
    public MediaItem(String id) {
        this.id = id;
        title = "";
        complete = false;
        type = DownloadType.NONE;
        tags = new HashSet<>();
        url = "";
        description = "";
        checksum = "";
        mimeType = "";
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Two items are equal when title, URL, description, checksum, MIME type, completion flag, tags
     * and type all match. The id, key, default flag, access methods, folder, address and damId are
     * not compared, so two items with different ids can still be equal.
     */
    @Override
    public boolean equals(Object second) {
        boolean result = false;
        if (second instanceof MediaItem) {
            MediaItem item = (MediaItem)second;
            if (item.getTitle().equals(getTitle())) {
                if (item.getUrl().equals(getUrl())) {
                    if (item.getDescription().equals(getDescription())) {
                        if (item.getChecksum().equals(getChecksum())) {
                            if (item.getMimeType().equals(getMimeType())) {
                                if (item.isComplete() == isComplete()) {
                                    // Set equality compares contents, so tags added in a different
                                    // order still match.
                                    if (item.getTags().equals(getTags())) {
                                        if (item.getType() == getType()) {
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public DownloadType getType() {
        return type;
    }

    public boolean hasId() {
        return StringUtils.isNotEmpty(id);
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Only DOWNLOAD, FOLDER and FCBH count as downloadable; NONE and ASSETS do not.
     */
    public boolean isDownloadable() {
        Set<DownloadType> types = EnumSet.of(
            DownloadType.DOWNLOAD,
            DownloadType.FOLDER,
            DownloadType.FCBH
        );
        return types.contains(type);
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public void setChecksum(String value) {
        checksum = value;
    }

    public void setComplete(boolean value) {
        complete = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setDescription(String value) {
        description = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setType(DownloadType value) {
        type = value;
    }

    /**
     * How an audio source may be reached (streamed, downloaded).
     */
    public Set<AccessMethod> getAccessMethods() {
        return accessMethods;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean value) {
        isDefault = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        key = value;
    }

    public void setFolder(String value) {
        folder = value;
    }

    public void setAddress(String value) {
        address = value;
    }

    public void setDamId(String value) {
        damId = value;
    }
}

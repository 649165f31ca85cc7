/*
 * Tracks playback state: title, summary, index range, repeat and shuffle modes, volume, and the
 * total and current positions. The session object is created lazily on first use. reset returns
 * every field except the session to its starting values. The mode setters replace null with
 * DEFAULT, so the modes are never null.
 */
package app.settings;

import playback.Session;
import util.StringUtils;

/**
 * This class keeps track the audio playback modes and status.
 */
public class PlaybackSettings {

    private Session session;
    private String title;
    private String summary;
    private int startIndex;
    private int endIndex;
    private RepeatMode repeatMode;
    private ShuffleMode shuffleMode;
    private int volume;
    private int total;
    private int current;

    public PlaybackSettings() {
        this.startIndex = 0;
        this.endIndex = 0;
        this.repeatMode = RepeatMode.DEFAULT;
        this.shuffleMode = ShuffleMode.DEFAULT;
        this.volume = 0;
    }

    /**
     * Chains to the no-argument constructor first, so the modes and indexes get their defaults
     * before the title and counts are set.
     */
    public PlaybackSettings(String title, int total, int current) {
        this();
        setTitle(title);
        this.total = total;
        this.current = current;
    }

    /**
     * Unlike the constructor, this sets title and summary to empty strings rather than leaving
     * them null. The session is kept as it is.
     */
    public void reset() {
        title = "";
        summary = "";
        total = 0;
        current = 0;
        startIndex = 0;
        endIndex = 0;
        repeatMode = RepeatMode.DEFAULT;
        shuffleMode = ShuffleMode.DEFAULT;
        volume = 0;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Built on first call and then reused, so every caller shares the same session.
     */
    public Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasTitle() {
        return StringUtils.isNotEmpty(title);
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setCurrent(int value) {
        current = value;
    }

    /**
     * A null value falls back to ShuffleMode.DEFAULT.
     */
    public void setShuffleMode(ShuffleMode value) {
        shuffleMode = value;
        if (shuffleMode == null) {
            shuffleMode = ShuffleMode.DEFAULT;
        }
    }

    public void setVolume(int value) {
        volume = value;
    }

    public void setTotal(int value) {
        total = value;
    }

    public void setRepeatMode(RepeatMode value) {
        repeatMode = value;
        if (repeatMode == null) {
            repeatMode = RepeatMode.DEFAULT;
        }
    }
};

package playback;

/**
 * The audio playback session that PlaybackSettings creates on first use.
 */
public class Session {
}

/*
 * Holds the publishing choices of the app, each set through its own setter, with no getters here.
 * Text and enum fields stay null and flags stay false until their setters run.
 */
package settings;

/**
 * How and where the app is published.
 */
public class PublishingSettings {
	private PublishingMode mode;
	private String projectUrl;
	private String url;
	private boolean verifyGooglePlay;
	/**
	 * Audio and video sync are kept apart, so each can take its own SyncMode.
	 */
	private SyncMode audioSync;
	private SyncMode videoSync;
	private boolean notifyScriptureEarth;

	public void setMode(PublishingMode mode) {
		this.mode = mode;
	}

	public void setProjectUrl(String projectUrl) {
		this.projectUrl = projectUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVerifyGooglePlay(boolean verifyGooglePlay) {
		this.verifyGooglePlay = verifyGooglePlay;
	}

	public void setAudioSync(SyncMode audioSync) {
		this.audioSync = audioSync;
	}

	public void setVideoSync(SyncMode videoSync) {
		this.videoSync = videoSync;
	}

	public void setNotifyScriptureEarth(boolean notifyScriptureEarth) {
		this.notifyScriptureEarth = notifyScriptureEarth;
	}
}

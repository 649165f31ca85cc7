package settings;

/**
 * How and where the app is published.
 */
public class PublishingSettings {
	private PublishingMode mode;
	private String projectUrl;
	private String url;
	private boolean verifyGooglePlay;
	private SyncMode audioSync;
	private SyncMode videoSync;
	private boolean notifyScriptureEarth;

	public PublishingMode getMode() {
		return mode;
	}

	public void setMode(PublishingMode mode) {
		this.mode = mode;
	}

	public String getProjectUrl() {
		return projectUrl;
	}

	public void setProjectUrl(String projectUrl) {
		this.projectUrl = projectUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isVerifyGooglePlay() {
		return verifyGooglePlay;
	}

	public void setVerifyGooglePlay(boolean verifyGooglePlay) {
		this.verifyGooglePlay = verifyGooglePlay;
	}

	public SyncMode getAudioSync() {
		return audioSync;
	}

	public void setAudioSync(SyncMode audioSync) {
		this.audioSync = audioSync;
	}

	public SyncMode getVideoSync() {
		return videoSync;
	}

	public void setVideoSync(SyncMode videoSync) {
		this.videoSync = videoSync;
	}

	public boolean isNotifyScriptureEarth() {
		return notifyScriptureEarth;
	}

	public void setNotifyScriptureEarth(boolean notifyScriptureEarth) {
		this.notifyScriptureEarth = notifyScriptureEarth;
	}
}

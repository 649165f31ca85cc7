/*
 * Collects the settings of the progressive web app build through setters, with no getters shown.
 * Every field starts null or false except useDefaultRepository, which the constructor sets to
 * true. The default repository therefore stays chosen until setUseDefaultRepository(false) is
 * called.
 */
package settings;

import app.settings.TextDirection;

/**
 * The progressive web app version of the app: its manifest, text and repository.
 */
public class PwaSettings {
	private String name;
	private String shortName;
	private String description;
	private String backgroundColor;
	/**
	 * Orientation is plain text, unlike textDirection, which is an enum.
	 */
	private String orientation;
	private String startUrl;
	private String language;
	private TextDirection textDirection;
	private boolean useDefaultRepository;
	private String repositoryUrl;
	private String repositoryBranch;

	/**
	 * Sets the one default that differs from Java's zero values.
	 */
	public PwaSettings() {
		useDefaultRepository = true;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setStartUrl(String startUrl) {
		this.startUrl = startUrl;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTextDirection(TextDirection textDirection) {
		this.textDirection = textDirection;
	}

	public void setUseDefaultRepository(boolean useDefaultRepository) {
		this.useDefaultRepository = useDefaultRepository;
	}

	public void setRepositoryUrl(String repositoryUrl) {
		this.repositoryUrl = repositoryUrl;
	}

	public void setRepositoryBranch(String repositoryBranch) {
		this.repositoryBranch = repositoryBranch;
	}
}

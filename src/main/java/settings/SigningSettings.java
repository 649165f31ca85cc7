/*
 * Carries the keystore, the alias and their two passwords as strings, each null until its setter
 * runs.
 */
package settings;

/**
 * The keystore the Android app is signed with.
 */
public class SigningSettings {
	private String keystore;
	/**
	 * The keystore and the alias each take their own password.
	 */
	private String keystorePassword;
	private String alias;
	private String aliasPassword;

	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAliasPassword(String aliasPassword) {
		this.aliasPassword = aliasPassword;
	}
}

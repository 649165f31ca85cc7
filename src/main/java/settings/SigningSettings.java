package settings;

/**
 * The keystore the Android app is signed with.
 */
public class SigningSettings {
	private String keystore;
	private String keystorePassword;
	private String alias;
	private String aliasPassword;

	public String getKeystore() {
		return keystore;
	}

	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	public String getKeystorePassword() {
		return keystorePassword;
	}

	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAliasPassword() {
		return aliasPassword;
	}

	public void setAliasPassword(String aliasPassword) {
		this.aliasPassword = aliasPassword;
	}
}

package settings;

/**
 * The identity and profiles the iOS app is signed again with.
 */
public class ResigningSettings {
	private String signingIdentity;
	private String signingIdentityHash;
	private String provisioningProfile;
	private String extProvisioningProfile;

	public String getSigningIdentity() {
		return signingIdentity;
	}

	public void setSigningIdentity(String signingIdentity) {
		this.signingIdentity = signingIdentity;
	}

	public String getSigningIdentityHash() {
		return signingIdentityHash;
	}

	public void setSigningIdentityHash(String signingIdentityHash) {
		this.signingIdentityHash = signingIdentityHash;
	}

	public String getProvisioningProfile() {
		return provisioningProfile;
	}

	public void setProvisioningProfile(String provisioningProfile) {
		this.provisioningProfile = provisioningProfile;
	}

	public String getExtProvisioningProfile() {
		return extProvisioningProfile;
	}

	public void setExtProvisioningProfile(String extProvisioningProfile) {
		this.extProvisioningProfile = extProvisioningProfile;
	}
}

/*
 * Carries the signing identity, its hash and two provisioning profiles as text fields. Each is set
 * through its own setter and is null until then.
 */
package settings;

/**
 * The identity and profiles the iOS app is signed again with.
 */
public class ResigningSettings {
	private String signingIdentity;
	private String signingIdentityHash;
	private String provisioningProfile;
	/**
	 * Kept beside provisioningProfile, so each profile can be set on its own.
	 */
	private String extProvisioningProfile;

	public void setSigningIdentity(String signingIdentity) {
		this.signingIdentity = signingIdentity;
	}

	public void setSigningIdentityHash(String signingIdentityHash) {
		this.signingIdentityHash = signingIdentityHash;
	}

	public void setProvisioningProfile(String provisioningProfile) {
		this.provisioningProfile = provisioningProfile;
	}

	public void setExtProvisioningProfile(String extProvisioningProfile) {
		this.extProvisioningProfile = extProvisioningProfile;
	}
}

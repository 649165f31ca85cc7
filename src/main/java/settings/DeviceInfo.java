package settings;

import app.settings.UserRecord;

/**
 * A device listed in the security settings of the app definition: a known user.
 */
public class DeviceInfo extends UserRecord {
}

package app.settings;

import java.util.ArrayList;
import java.util.List;

import settings.DeviceInfo;

/**
 * The users known to the app: the devices of the app definition and the users added by the
 * administrator.
 */
public class UserDatabase {

    private final List<UserRecord> users = new ArrayList<>();

    public DeviceInfo addDevice(String id) {
        DeviceInfo device = new DeviceInfo();
        device.setId(id);
        // A device goes into the same list as the users, so findUser also finds devices.
        users.add(device);
        return device;
    }

    public void addUser(UserRecord user) {
        users.add(user);
    }

    public List<UserRecord> getUsers() {
        return users;
    }

    /**
     * Returns the first user with the given device id, or null.
     */
    public UserRecord findUser(String code) {
        // Devices and added users are searched together in the order added; the first match wins,
        // so a later duplicate is never found.
        for (UserRecord user : users) {
            if (user.matches(code)) {
                return user;
            }
        }
        return null;
    }
}

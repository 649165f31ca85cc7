package app.settings;

/**
 * A user known to the app: a device listed in the app definition or a user added by the
 * administrator. The device is recognised by any of its ids.
 */
public class UserRecord {

    private String id;
    private String name;
    private String imei;
    private String serial;
    private String androidId;
    private String accessCode;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public void setImei(String value) {
        imei = value;
    }

    public void setSerial(String value) {
        serial = value;
    }

    public void setAndroidId(String value) {
        androidId = value;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String value) {
        accessCode = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        date = value;
    }

    /**
     * True when the code equals one of the record's ids, ignoring case.
     */
    public boolean matches(String code) {
        // Only these four ids are compared, not name, access code or date. Null ids are skipped,
        // and a null code matches nothing.
        for (String value : new String[] {id, imei, serial, androidId}) {
            if (value != null && value.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }
}

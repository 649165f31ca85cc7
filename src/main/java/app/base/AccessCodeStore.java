package app.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.StringUtils;

/**
 * The ids of this device, which the access check looks up among the users of the app definition:
 * the Android id and, when the app asks for the phone permission and it is granted, the IMEI.
 */
public class AccessCodeStore {

    private static final String PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE;

    private final Context context;

    public AccessCodeStore(Context context) {
        this.context = context;
    }

    /**
     * The Android id comes first and the IMEI second. An empty id is left out, so the list can be
     * empty.
     */
    public List<String> getDeviceIds() {
        List<String> ids = new ArrayList<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isNotEmpty(androidId)) {
            ids.add(androidId);
        }

        // The IMEI is only tried when the manifest asks for READ_PHONE_STATE and the user has
        // granted it at run time.
        if (needsPermission() && ContextCompat.checkSelfPermission(context, PHONE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            try {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
                if (StringUtils.isNotEmpty(imei)) {
                    ids.add(imei);
                }
            } catch (SecurityException e) {
                // Android 10 and later keep the IMEI from ordinary apps
            }
        }
        return ids;
    }

    /**
     * Reads both ids again on each call. Returns false when neither id could be read.
     */
    public boolean hasDeviceIds() {
        return !getDeviceIds().isEmpty();
    }

    /**
     * True when the app's manifest asks for the phone permission, so the IMEI can be read.
     */
    public boolean needsPermission() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for no permission at all.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(PHONE_PERMISSION);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasPermission(AccessHelper helper) {
        return helper.hasPermission(PHONE_PERMISSION);
    }

    public void requestPermission(AccessHelper helper) {
        helper.requestPermission(PHONE_PERMISSION);
    }
}

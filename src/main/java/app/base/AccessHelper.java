package app.base;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests a permission for the access check. A granted request comes back to
 * BaseActivity.handleRequestResult(200), which runs the check again.
 */
public class AccessHelper {

    private final BaseActivity activity;

    public AccessHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200 must match what BaseActivity.handleRequestResult reacts to. Otherwise a
     * granted request would not run the check again.
     */
    public void requestPermission(String permission) {
        ActivityCompat.requestPermissions(activity, new String[] {permission}, 200);
    }
}

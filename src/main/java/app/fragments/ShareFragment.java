/*
 * Builds one share text from the configured app name and the store details link for the package
 * name. That text is shown on screen and is also sent as plain text through ACTION_SEND in the
 * system chooser. share decides whether to send at once or to wait for the permission result.
 * onPermissionGranted does the actual sending in both cases.
 */
package app.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.App;
import app.config.AppConfig;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * The share screen: sends the app's store link to another app. Before Android 10 the storage
 * permission is asked for first (request code 203); BaseActivity hands the grant back through
 * onPermissionGranted.
 */
public class ShareFragment extends Fragment implements IdentifiedFragment {

    @Override
    public int getFragmentId() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ((TextView) view.findViewById(R.id.share_text)).setText(getShareLink());
        view.findViewById(R.id.share_button).setOnClickListener(v -> share());
        return view;
    }

    private void share() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // From Android 10 on, the check is skipped and the send happens at once. Below that, a
        // missing grant only starts the request, and nothing is sent until onPermissionGranted is
        // called back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 203);
        } else {
            onPermissionGranted();
        }
    }

    public void onPermissionGranted() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getShareLink());
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    private String getShareLink() {
        AppConfig config = ((App) requireContext().getApplicationContext()).getAppConfig();
        // The text is the app name, a colon and a space, then the store URL ending in the package
        // name.
        return config.getDefaultAppName() + ": https://play.google.com/store/apps/details?id=" + config.getPackageName();
    }
}

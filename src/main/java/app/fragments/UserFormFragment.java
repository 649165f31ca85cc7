/*
 * One form serves two uses, chosen by the "mode" argument. Mode 24 hides the device-id field and
 * shows the skip button; any other mode does the reverse. Submitting in mode 24 saves a random id
 * in the default shared preferences. In the other modes, submitting builds a UserRecord, stores it
 * in the user store and shows its access code. Both paths then call onCompleted, while skip saves
 * today's date before calling onSkipped. The callback must be set before either button is pressed.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.renvaren.dictionary.wmagar.mrd.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import app.base.App;
import app.settings.AccessSettings;
import app.settings.UserRecord;

/**
 * The user form. Mode 22 (users admin) adds a user: the access code for the user's device id
 * comes from the callback and is shown. Mode 24 registers the user of this device, or skips it;
 * the outcome is kept in the preferences that BaseActivity reads at the next start.
 */
public class UserFormFragment extends Fragment {

    public interface Callback {
        void onCompleted();

        void onSkipped();

        String generateAccessCode(String token);
    }

    private Callback callback;

    public static UserFormFragment newInstance(int mode) {
        UserFormFragment fragment = new UserFormFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * This is package-private so that PinEntryFragment and UsersListFragment reach the same access
     * settings through the application's config.
     */
    static AccessSettings getAccessSettings(Context context) {
        return ((App) context.getApplicationContext()).getAppConfig().getAppSettings().getAccessSettings();
    }

    /**
     * Formats the current date as year, month and day joined by hyphens, using the default locale.
     * Both the user record and the skip marker use this form.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_form, container, false);
        final boolean register = getArguments().getInt("mode") == 24;
        final EditText name = view.findViewById(R.id.user_name);
        final EditText deviceId = view.findViewById(R.id.user_device_id);
        final TextView code = view.findViewById(R.id.user_access_code);
        View skip = view.findViewById(R.id.user_skip);

        deviceId.setVisibility(register ? View.GONE : View.VISIBLE);
        skip.setVisibility(register ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.user_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (register) {
                    // Each submit in this mode writes a new random id, replacing any earlier one
                    // under the same key. apply() saves in the background.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                            .putString("registered-user-id", UUID.randomUUID().toString()).apply();
                } else {
                    // The trimmed device id is both the user's id and the token the access code is
                    // generated from, so the shown code belongs to that id.
                    String token = deviceId.getText().toString().trim();
                    UserRecord user = new UserRecord();
                    user.setName(name.getText().toString().trim());
                    user.setId(token);
                    user.setAccessCode(callback.generateAccessCode(token));
                    user.setDate(today());
                    getAccessSettings(requireContext()).getUserStore().addUser(user);
                    code.setText(user.getAccessCode());
                }
                callback.onCompleted();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putString("registration-skip-date", today()).apply();
                callback.onSkipped();
            }
        });

        return view;
    }
}

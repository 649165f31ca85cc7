package app.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import app.base.App;
import app.common.ActivityListener;
import app.preferences.SettingsItem;
import util.StringUtils;

/**
 * Lets the user choose a time of day ("HH:mm") for a time setting; the choice is set on the
 * item and reported to the listener.
 */
public class SettingsTimeFragment extends DialogFragment {

    private ActivityListener listener;

    public static SettingsTimeFragment newInstance(int itemIndex) {
        SettingsTimeFragment fragment = new SettingsTimeFragment();
        Bundle args = new Bundle();
        args.putInt("item-index", itemIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        App app = (App) requireContext().getApplicationContext();
        final SettingsItem item = app.getAppConfig().getSettingsDialog().get(requireArguments().getInt("item-index"));
        // The current value is "HH:mm"; a missing one starts at 00:00
        String current = item.getCurrentValue();
        int hour = 0;
        int minute = 0;
        // The hour is the text before the first colon and the minute is all after it. For example,
        // "7:05" gives 7 and 5.
        if (StringUtils.hasText(current) && current.contains(":")) {
            hour = StringUtils.toInt(current.substring(0, current.indexOf(':')));
            minute = StringUtils.toInt(current.substring(current.indexOf(':') + 1));
        }

        // The last argument picks the 24-hour clock, matching the "HH:mm" values.
        return new TimePickerDialog(requireContext(), (view, h, m) -> {
            // Locale.ROOT keeps ASCII digits whatever the device locale. For example, 9:05 is
            // stored as "09:05".
            item.setCurrentValue(String.format(Locale.ROOT, "%02d:%02d", h, m));
            // Null after the dialog is recreated, since the listener is not in the arguments.
            if (listener != null) {
                listener.onSettingSelected(item);
            }
        }, hour, minute, true);
    }
}

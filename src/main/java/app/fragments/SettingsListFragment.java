/*
 * Fetches a settings item by its position in the app config's settings list and shows its
 * translated label keys as single-choice options, with the current value preselected. A tap writes
 * the matching raw value onto the item and passes the item to the listener, if one was set.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import app.base.App;
import app.common.ActivityListener;
import app.preferences.SettingsItem;
import app.util.Localizer;

/**
 * Lets the user choose one of a list setting's values; the choice is set on the item and
 * reported to the listener.
 */
public class SettingsListFragment extends DialogFragment {

    private ActivityListener listener;

    /**
     * Only the index goes into the arguments; the item itself is looked up again when the dialog
     * is built.
     */
    public static SettingsListFragment newInstance(int itemIndex) {
        SettingsListFragment fragment = new SettingsListFragment();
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
        final String[] values = item.getValues();
        String[] labels = item.getLabelKeys();
        // Labels and values are paired by index, so a tap on position which stores values[which].
        // The labels array must be at least as long as the values.
        String[] texts = new String[labels.length];
        for (int i = 0; i < labels.length; ++i) {
            texts[i] = Localizer.INSTANCE.translate(labels[i]);
        }

        // A current value not among the values gives -1, which leaves no option checked.
        int checked = Arrays.asList(values).indexOf(item.getCurrentValue());
        return new AlertDialog.Builder(requireContext())
                .setTitle(Localizer.INSTANCE.translate(item.getTitle()))
                .setSingleChoiceItems(texts, checked, (dialog, which) -> {
                    item.setCurrentValue(values[which]);
                    if (listener != null) {
                        listener.onSettingSelected(item);
                    }
                })
                .create();
    }
}

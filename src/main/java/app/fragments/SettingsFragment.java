/*
 * Builds one row per settings item taken from the app config, each row tagged with its item. A
 * check-box item becomes a CheckBox; any other item becomes an inflated settings_row. Clicking a
 * check box copies its state onto the item and tells the activity. Clicking any other row opens a
 * list or time dialog through BaseActivity. updateItem stores a chosen value and redraws every row
 * from its tag. The hosting activity must be both a BaseActivity and an ActivityListener for these
 * casts to succeed.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import app.base.App;
import app.base.BaseActivity;
import app.common.ActivityListener;
import app.config.AppSettings;
import app.preferences.SettingsItem;
import app.preferences.SettingsItemType;
import app.util.Localizer;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * The settings screen: one row per item of the definition's settings page. A list item opens
 * SettingsListFragment, a time item SettingsTimeFragment; a check box changes at once.
 */
public class SettingsFragment extends Fragment implements IdentifiedFragment {

    /**
     * updateItem walks the children of this view, so it needs onCreateView to have run first.
     */
    private LinearLayout itemsView;

    @Override
    public int getFragmentId() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        itemsView = view.findViewById(R.id.settings_items);

        for (SettingsItem item : getItems()) {
            View row;
            if (item.getType() == SettingsItemType.CHECKBOX) {
                CheckBox box = new CheckBox(requireContext());
                // The box has already toggled when the click arrives, so its new state is what
                // gets copied onto the item. Storing it is left to updateItem.
                box.setOnClickListener(v -> {
                    item.setChecked(box.isChecked());
                    ((ActivityListener) requireActivity()).onSettingSelected(item);
                });
                row = box;
            } else {
                row = inflater.inflate(R.layout.settings_row, itemsView, false);
                row.setOnClickListener(v -> openItem(item));
            }
            // The tag ties each row to its item, so updateItem can redraw all rows without
            // fetching the item list again.
            row.setTag(item);
            itemsView.addView(row);
            showItem(row, item);
        }

        return view;
    }

    private List<SettingsItem> getItems() {
        return ((App) requireContext().getApplicationContext()).getAppConfig().getSettingsDialog();
    }

    /**
     * Check boxes never reach this method, since their rows get their own listener. Every other
     * type except TIME therefore opens the list dialog.
     */
    private void openItem(SettingsItem item) {
        BaseActivity activity = (BaseActivity) requireActivity();
        if (item.getType() == SettingsItemType.TIME) {
            activity.showSettingsTime(item, activity);
        } else {
            activity.showSettingsList(item, activity);
        }
    }

    /**
     * Keeps the chosen value in the app settings (the interface language as the selected one, the
     * others in the settings store under the item's key) and shows the rows again, so that a new
     * interface language shows in every title.
     */
    public void updateItem(SettingsItem item) {
        AppSettings settings = ((App) requireContext().getApplicationContext()).getAppConfig().getAppSettings();
        // Only check-box items are stored as booleans; the rest are stored as text. The kind of
        // value under a key therefore depends on the item's type.
        if (item.getType() == SettingsItemType.CHECKBOX) {
            settings.getStore().setBoolean(item.getKey(), item.isChecked());
        } else if ("interface-language".equals(item.getKey())) {
            settings.getTranslationMappings().setSelectedName(item.getCurrentValue());
        } else {
            settings.getStore().putString(item.getKey(), item.getCurrentValue());
        }

        // Rows are read back by position and tag, which relies on itemsView holding only the rows
        // added in onCreateView.
        for (int i = 0; i < itemsView.getChildCount(); ++i) {
            View row = itemsView.getChildAt(i);
            showItem(row, (SettingsItem) row.getTag());
        }
    }

    private void showItem(View row, SettingsItem item) {
        // Titles are translated on every draw, so a redraw after a language change shows them in
        // the new language.
        String title = Localizer.INSTANCE.translate(item.getTitle());
        if (row instanceof CheckBox) {
            ((CheckBox) row).setText(title);
            ((CheckBox) row).setChecked(item.isChecked());
            return;
        }

        ((TextView) row.findViewById(R.id.setting_title)).setText(title);
        String value = item.getCurrentValue();
        // For items with label keys, the shown text is the translated label at the value's
        // position. For example, values {"a","b"} with labels {"L1","L2"} and current value "b"
        // shows the translation of "L2". A value not among the values is shown raw.
        if (item.getLabelKeys() != null) {
            int index = Arrays.asList(item.getValues()).indexOf(value);
            if (index >= 0) {
                value = Localizer.INSTANCE.translate(item.getLabelKeys()[index]);
            }
        }
        ((TextView) row.findViewById(R.id.setting_value)).setText(value);
    }
}

/*
 * Reads every user from the access settings' user store and shows each user as one list row. The
 * row text joins the name, device id, access code and date, in that order, one per line.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.renvaren.dictionary.wmagar.mrd.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.UserRecord;
import util.StringUtils;

/**
 * Lists the known users: name, device id, access code and the date the user was added.
 */
public class UsersListFragment extends Fragment {

    public static UsersListFragment newInstance() {
        return new UsersListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users_list, container, false);

        List<String> lines = new ArrayList<>();
        for (UserRecord user : UserFormFragment.getAccessSettings(requireContext()).getUserStore().getUsers()) {
            StringBuilder line = new StringBuilder();
            // Fields that StringUtils.isNotEmpty rejects are dropped, and a line break is added
            // only after earlier text. A user with no name therefore starts with the id, and a
            // user with no fields gives an empty row.
            for (String value : new String[] {user.getName(), user.getId(), user.getAccessCode(), user.getDate()}) {
                if (StringUtils.isNotEmpty(value)) {
                    line.append(line.length() > 0 ? "\n" : "").append(value);
                }
            }
            lines.add(line.toString());
        }

        ListView list = view.findViewById(R.id.users_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
        return view;
    }
}

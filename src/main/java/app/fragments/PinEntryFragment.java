/*
 * Shows a PIN field and compares what was typed with the PIN held in the access settings. On a
 * match the hosting activity, which must implement Listener, receives the entry mode the fragment
 * was created with. Otherwise the field is cleared and an error text is shown.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * Asks for the administrator's PIN of the app definition. The right PIN hands the entry mode to
 * the activity (1: add a user, 2: the users list); a wrong one is refused.
 */
public class PinEntryFragment extends Fragment {

    public interface Listener {
        void onPinAccepted(int option);
    }

    /**
     * The mode travels in the arguments bundle under "entry-mode", so Android keeps it when it
     * recreates the fragment. It is read back only once a PIN is accepted.
     */
    public static PinEntryFragment newInstance(int entryMode) {
        PinEntryFragment fragment = new PinEntryFragment();
        Bundle args = new Bundle();
        args.putInt("entry-mode", entryMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_entry, container, false);
        final EditText input = view.findViewById(R.id.pin_input);
        final TextView message = view.findViewById(R.id.pin_message);

        view.findViewById(R.id.pin_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = UserFormFragment.getAccessSettings(requireContext()).getPin();
                // A null stored PIN matches nothing, so no input is accepted until a PIN is
                // configured. The match is exact, with no trimming of the typed text.
                if (pin != null && pin.equals(input.getText().toString())) {
                    ((Listener) requireActivity()).onPinAccepted(getArguments().getInt("entry-mode"));
                } else {
                    input.setText("");
                    message.setText(R.string.pin_wrong);
                }
            }
        });

        return view;
    }
}

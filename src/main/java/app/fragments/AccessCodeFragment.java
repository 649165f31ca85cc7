/*
 * Dialog that shows this device's id and checks a typed access code through the callbacks. The
 * host must call setCallbacks before the view is created, because the view and both buttons call
 * them directly. OK trims the input; only when the callbacks accept it does the dialog close and
 * report the code, otherwise an error line appears.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * Asks for the access code of this device. A code the callbacks refuse keeps the dialog open;
 * cancelling, by the button or by leaving the dialog, goes to the callbacks' onCancel.
 */
public class AccessCodeFragment extends DialogFragment {

    public interface Callbacks {
        boolean isCodeValid(String value);

        void onCodeAccepted(String value);

        void onCancel();

        String getDeviceId();
    }

    private Callbacks callbacks;

    /**
     * top is extra top padding in pixels, added to the layout's own padding; it is kept in the
     * fragment arguments.
     */
    public static AccessCodeFragment newInstance(int top) {
        AccessCodeFragment fragment = new AccessCodeFragment();
        Bundle args = new Bundle();
        args.putInt("top", top);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access_code, container, false);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getArguments().getInt("top"),
                view.getPaddingRight(), view.getPaddingBottom());

        ((TextView) view.findViewById(R.id.access_device_id)).setText(callbacks.getDeviceId());
        final EditText input = view.findViewById(R.id.access_code_input);
        final TextView message = view.findViewById(R.id.access_code_message);

        view.findViewById(R.id.access_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = input.getText().toString().trim();
                // The input is trimmed first, so " 1234 " is checked as "1234".
                if (callbacks.isCodeValid(value)) {
                    // dismiss comes first, so the dialog is already closing when onCodeAccepted
                    // runs.
                    dismiss();
                    callbacks.onCodeAccepted(value);
                } else {
                    message.setText(R.string.access_code_wrong);
                }
            }
        });

        view.findViewById(R.id.access_code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button calls onCancel itself because dismiss does not reach the fragment's
                // onCancel override, which covers only a dialog cancelled by back or by touch.
                dismiss();
                callbacks.onCancel();
            }
        });

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callbacks.onCancel();
    }
}

/*
 * Dialog fragment that shows a MessageInfo as an alert with an optional title, OK and Cancel
 * buttons, and a hidden horizontal progress bar. Each button press is passed, together with this
 * dialog, to the info's listener, which decides what happens next. setProgress shows the bar and
 * moves it.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.settings.DialogButton;

/**
 * Shows a MessageInfo with its buttons; a pressed button is reported to the info's listener.
 */
public class MessageDialog extends DialogFragment {

    private MessageInfo messageInfo;
    private ProgressBar progressBar;

    public static MessageDialog newInstance(MessageInfo messageInfo) {
        MessageDialog dialog = new MessageDialog();
        // The info is set directly on the field and read in onCreateDialog, so a dialog built
        // without newInstance has no info.
        dialog.messageInfo = messageInfo;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelability comes from the info, where it is false by default, so back cannot close
        // the dialog unless the caller allows it.
        setCancelable(messageInfo.isCancelable());
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(ProgressBar.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(messageInfo.getMessage())
                .setView(progressBar);
        if (messageInfo.hasTitle()) {
            builder.setTitle(messageInfo.getTitle());
        }
        if (messageInfo.getButtons().contains(DialogButton.OK)) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> onButton(DialogButton.OK));
        }
        if (messageInfo.getButtons().contains(DialogButton.CANCEL)) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> onButton(DialogButton.CANCEL));
        }
        return builder.create();
    }

    private void onButton(DialogButton button) {
        MessageListener listener = messageInfo.getListener();
        if (listener != null) {
            listener.onButtonClicked(this, button);
        }
    }

    public void setProgress(int percent) {
        // Does nothing until onCreateDialog has built the bar; the first call makes it visible,
        // and the value is a percentage on the bar's default range of 0 to 100.
        if (progressBar != null) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            progressBar.setProgress(percent);
        }
    }
}

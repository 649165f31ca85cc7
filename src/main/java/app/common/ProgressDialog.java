/*
 * Wraps a non-cancelable dialog holding only a spinner; create shows it at once, so the caller
 * gets a visible dialog and must call dismiss to remove it.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A spinning wait indicator shown over the screen until dismissed.
 */
public class ProgressDialog {

    private final Dialog dialog;

    private ProgressDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static ProgressDialog create(Context context) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
        dialog.show();
        return new ProgressDialog(dialog);
    }

    public void dismiss() {
        // Checking isShowing lets dismiss be called more than once without acting on a dialog
        // already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Dialog button listener that only dismisses the dialog it is attached to; it holds no state, so
 * the one shared INSTANCE can serve any dialog.
 */
package app.estate.listener;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

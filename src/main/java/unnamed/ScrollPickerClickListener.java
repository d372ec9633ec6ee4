/*
 * One click-listener class is shared between a scroll picker's buttons. kind picks the case, and
 * owner, cast to ScrollPickerDialog in each case, supplies the dialog, the confirm listener and
 * the selected item.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.ui.popup.ScrollPickerDialog;

public final class ScrollPickerClickListener implements View.OnClickListener {
    public ScrollPickerClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            // kind 0 closes the dialog. kind 1 closes it and then reports the selected item.
            case 0:
                Dialog dialog = ((ScrollPickerDialog) this.owner).dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog dialog2 = ((ScrollPickerDialog) this.owner).dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                ((ScrollPickerDialog) this.owner).confirmListener.onClick(((ScrollPickerDialog) this.owner).selectedItem);
                return;
            default:
                // Any other kind throws a NullPointerException on its first click.
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

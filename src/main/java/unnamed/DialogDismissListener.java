/*
 * Handles clicks on TagSelectDialog, chosen by kind. Kind 0 only closes the dialog. Kinds 1 and 2
 * both report the selected tags to the dialog's confirm listener and then close it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.ui.popup.TagSelectDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public DialogDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                // A null dialog leaves nothing to close, so the click does nothing.
                Dialog dialog = ((TagSelectDialog) this.owner).dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            case 1:
                TagSelectDialog tagSelectDialog = (TagSelectDialog) this.owner;
                // The listener is called before the dialog is dismissed; it receives the adapter's
                // sorted selection, or null when no adapter is set.
                TagSelectDialog.OnConfirmClickListener onConfirmClickListener = tagSelectDialog.onConfirmClickListener;
                TagSelectDialog.SelectTagAdapter tagAdapter = tagSelectDialog.tagAdapter;
                onConfirmClickListener.onConfirm(tagAdapter != null ? tagAdapter.getSortedSelectedTags() : null);
                Dialog dialog2 = ((TagSelectDialog) this.owner).dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    break;
                }
                break;
            case 2:
                TagSelectDialog tagSelectDialog2 = (TagSelectDialog) this.owner;
                TagSelectDialog.OnConfirmClickListener onConfirmClickListener2 = tagSelectDialog2.onConfirmClickListener;
                TagSelectDialog.SelectTagAdapter tagAdapter2 = tagSelectDialog2.tagAdapter;
                onConfirmClickListener2.onConfirm(tagAdapter2 != null ? tagAdapter2.getSortedSelectedTags() : null);
                Dialog dialog3 = ((TagSelectDialog) this.owner).dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                    break;
                }
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

/*
 * Switches every tag in the tag dialog between all selected and none selected, then flips the
 * dialog's enabled flag and the button label.
 */
package app.ui.popup;

import android.view.View;
import android.widget.TextView;

public final class SelectAllClickListener implements View.OnClickListener {
    public final TextView textView;
    public final TagSelectDialog dialog;

    public SelectAllClickListener(TextView textView, TagSelectDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        TagSelectDialog.SelectTagAdapter tagAdapter = dialog.tagAdapter;
        if (tagAdapter != null) {
            boolean enabled = dialog.enabled;
            tagAdapter.getSelectedTagSet().clear();
            // When enabled is true, the set is refilled with all items and the label becomes
            // "全不选". The next click only clears the set and shows "全选". The flag flips even when
            // the adapter is null.
            if (enabled) {
                tagAdapter.getSelectedTagSet().addAll(tagAdapter.items);
            }

            tagAdapter.notifyDataSetChanged();
        }

        dialog.enabled = !dialog.enabled;
        textView.setText(dialog.enabled ? "全选" : "全不选");
    }
}

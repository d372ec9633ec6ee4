/*
 * Toggles one tag in the dialog adapter's selected set when its row is clicked, then refreshes
 * only that row.
 */
package app.ui.popup;

import android.view.View;

import com.melnodex.melnodex.bean.Common;

public final class TagCheckClickListener implements View.OnClickListener {
    public final TagSelectDialog.SelectTagAdapter adapter;
    public final Common.Tag tag;
    public final int position;

    public TagCheckClickListener(TagSelectDialog.SelectTagAdapter adapter, Common.Tag tag, int position) {
        this.adapter = adapter;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.getSelectedTagSet().contains(tag)) {
            adapter.getSelectedTagSet().remove(tag);
        } else {
            adapter.getSelectedTagSet().add(tag);
        }

        // A non-null payload lets an adapter that handles payloads update just this row's
        // selection state instead of fully rebinding it.
        adapter.notifyItemRangeChanged(position, 1, 1);
    }
}

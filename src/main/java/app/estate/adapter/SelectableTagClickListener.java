/*
 * Click listener that SelectableTagAdapter binds to each row. It captures the tag and its
 * bind-time position, changes the adapter's selected set directly, and then asks for just that row
 * to be rebound so that convert restyles it.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.Common;

/**
 * Each click flips this tag's membership in the adapter's selected set: a selected tag is removed,
 * any other tag is added.
 */
public final class SelectableTagClickListener implements View.OnClickListener {
    public final SelectableTagAdapter adapter;
    public final Common.Tag tag;
    public final int position;

    public SelectableTagClickListener(SelectableTagAdapter adapter, Common.Tag tag, int position) {
        this.adapter = adapter;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.getSelectedTagSet().contains(tag)) {
            adapter.getSelectedTagSet().remove(tag);
        } else {
            adapter.getSelectedTagSet().add(tag);
        }
        // Rebinds only the clicked row, with payload 1 for a partial update.
        adapter.notifyItemRangeChanged(position, 1, 1);
    }
}

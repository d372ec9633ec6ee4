package unnamed;

import android.content.DialogInterface;

import app.estate.listener.DeleteImageClickListener;
import app.estate.adapter.ImageAdapter;
import com.melnodex.melnodex.main.view.AddEditImageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ImageDeleteDialogListener implements DialogInterface.OnClickListener {
    public ImageDeleteDialogListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Confirm: every selected position is removed from the images, then the adapter and
            // the activity both leave edit mode.
            case 0:
                ImageAdapter adapterOf = AddEditImageActivity.adapterOf(((DeleteImageClickListener) this.owner).activity);
                if (adapterOf != null) {
                    // Highest position first, so a removal never shifts a position still to go.
                    List<Integer> positions = new ArrayList<>(adapterOf.selectedPositions);
                    Collections.sort(positions, Collections.reverseOrder());
                    Iterator it = positions.iterator();
                    while (it.hasNext()) {
                        adapterOf.items.remove(((Number) it.next()).intValue());
                    }
                    adapterOf.selectedPositions.clear();
                    adapterOf.notifyDataSetChanged();
                    adapterOf.setEditable(false);
                }
                // This runs even when there is no adapter, so the dialog always closes out of edit
                // mode.
                AddEditImageActivity.toggleEditMode(((DeleteImageClickListener) this.owner).activity, false);
                dialog.dismiss();
                break;
            case 1:
                // Cancel: edit mode ends and no image is removed.
                AddEditImageActivity.toggleEditMode(((DeleteImageClickListener) this.owner).activity, false);
                dialog.dismiss();
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

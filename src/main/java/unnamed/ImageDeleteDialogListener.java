/*
 * Handles the two buttons of the delete-images dialog in AddEditImageActivity, reached through a
 * DeleteImageClickListener owner. Kind 0 removes every selected image from the adapter, queues a
 * server delete for each and leaves edit mode. Kind 1 only leaves edit mode. Both close the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import app.data.DeleteErrorConsumer;
import app.estate.data.EstateMessageChecker;
import app.estate.listener.DeleteImageClickListener;
import app.estate.adapter.ImageAdapter;
import app.network.ApiClient;
import com.melnodex.melnodex.bean.EstateMessage;
import com.melnodex.melnodex.main.view.AddEditImageActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
            // Confirm: every selected position is removed from the images and deleted on the
            // server, then the adapter and the activity both leave edit mode.
            case 0:
                AddEditImageActivity activity = ((DeleteImageClickListener) this.owner).activity;
                ImageAdapter adapterOf = AddEditImageActivity.adapterOf(activity);
                if (adapterOf != null) {
                    // Highest position first, so a removal never shifts a position still to go; the
                    // server moves the later images up a slot, so the deletes go one after another.
                    List<Integer> positions = new ArrayList<>(adapterOf.selectedPositions);
                    // Copied first, so sorting does not touch the adapter's own selection. E.g.
                    // the selection {1, 3} sorts to [3, 1]: item 3 is removed, then item 1, and
                    // image_url_4 is deleted before image_url_2.
                    Collections.sort(positions, Collections.reverseOrder());
                    List<Observable<EstateMessage>> deletes = new ArrayList<>();
                    Iterator it = positions.iterator();
                    while (it.hasNext()) {
                        int position = ((Number) it.next()).intValue();
                        adapterOf.items.remove(position);
                        // Server slots are 1-based, hence position + 1, and the category enum name
                        // is lowercased for the request. Only the request is built here; nothing
                        // is sent until the concatenation below is subscribed.
                        deletes.add(ApiClient.INSTANCE.getService().deleteEstateImage(AddEditImageActivity.categoryOf(activity).name().toLowerCase(),
                                AddEditImageActivity.idOf(activity), "image_url_" + (position + 1)));
                    }
                    // concat subscribes to each delete only after the one before completes.
                    // Requests run on the io scheduler and results arrive on the main thread. A
                    // success does nothing; an error goes to DeleteErrorConsumer and the remaining
                    // deletes are not sent.
                    Observable.concat(deletes).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .map(EstateMessageChecker.INSTANCE).subscribe(message -> { }, new DeleteErrorConsumer(activity.getPresenter()));
                    // The adapter is updated at once, without waiting for the server.
                    adapterOf.selectedPositions.clear();
                    adapterOf.notifyDataSetChanged();
                    adapterOf.setEditable(false);
                }
                // Runs even when the adapter is null, so this branch always leaves edit mode.
                AddEditImageActivity.toggleEditMode(((DeleteImageClickListener) this.owner).activity, false);
                dialog.dismiss();
                break;
            case 1:
                // Leaves edit mode and closes the dialog without touching the images or the
                // selection.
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

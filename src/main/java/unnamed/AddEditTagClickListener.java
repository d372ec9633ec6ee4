/*
 * Handles two clicks on AddEditTagActivity, chosen by kind. Kind 0 toggles select-all for the tag
 * list and its label, and kind 1 sends the selected tags to the repository. The owner must be that
 * activity, since every branch casts it; any other kind throws.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.lifecycle.ViewIds;
import app.estate.view.CategoryView;
import app.data.EstateEditPresenter;
import app.data.SubmitFailureHandler;
import app.data.SubmitSuccessHandler;
import app.estate.adapter.SelectableTagAdapter;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.AddEditTagActivity;

import java.util.ArrayList;

public final class AddEditTagClickListener implements View.OnClickListener {
    public AddEditTagClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                TextView textView;
                SelectableTagAdapter adapterOf;
                ArrayList<Common.Tag> tags;
                // The flag is read before it is flipped at the end. When it is true, every tag
                // from Common goes to the adapter; when false, the adapter gets an empty list.
                // Either way the label switches to the text for the opposite action.
                if (AddEditTagActivity.getSelectAll((AddEditTagActivity) this.owner)) {
                    textView = (TextView) ((AddEditTagActivity) this.owner).findCachedViewById(ViewIds.tv_select_all);
                    textView.setText("全不选");
                    adapterOf = AddEditTagActivity.getAdapterOf((AddEditTagActivity) this.owner);
                    if (adapterOf != null) {
                        tags = Common.Companion.getTagList();
                        adapterOf.setTags(tags);
                    }
                } else {
                    textView = (TextView) ((AddEditTagActivity) this.owner).findCachedViewById(ViewIds.tv_select_all);
                    textView.setText("全选");
                    adapterOf = AddEditTagActivity.getAdapterOf((AddEditTagActivity) this.owner);
                    if (adapterOf != null) {
                        tags = new ArrayList<>();
                        adapterOf.setTags(tags);
                    }
                }
                AddEditTagActivity activity = (AddEditTagActivity) this.owner;
                // Flipped only after the list is updated, so the next click takes the other
                // branch; e.g. true selects all now, and the next click clears.
                AddEditTagActivity.setSelectAll(activity, !AddEditTagActivity.getSelectAll(activity));
                break;
            case 1:
                EstateEditPresenter presenterOf = AddEditTagActivity.getPresenterOf((AddEditTagActivity) this.owner);
                Common.Category categoryOf = AddEditTagActivity.getCategoryOf((AddEditTagActivity) this.owner);
                String idOf = AddEditTagActivity.getIdOf((AddEditTagActivity) this.owner);
                SelectableTagAdapter adapterOf2 = AddEditTagActivity.getAdapterOf((AddEditTagActivity) this.owner);
                ArrayList selected;
                // Copies the adapter's selected set into a list in the set's iteration order; with
                // no adapter, an empty list is submitted.
                if (adapterOf2 != null) {
                    selected = new ArrayList<>();
                    selected.addAll(adapterOf2.getSelectedTagSet());
                } else {
                    selected = new ArrayList<>();
                }
                // The view is told the edit is complete before the request is sent, not when it
                // finishes.
                CategoryView view = (CategoryView) presenterOf.getView();
                if (view != null) {
                    view.onComplete();
                }
                // retry(3) resubscribes after an error up to three times, so the submit is tried
                // at most four times before the failure handler runs; both handlers get the same
                // presenter, category and id.
                presenterOf.getMRepository().submitTags(categoryOf, idOf, selected).retry(3L)
                        .subscribe(new SubmitSuccessHandler(presenterOf, categoryOf, idOf), new SubmitFailureHandler(presenterOf, categoryOf, idOf));
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

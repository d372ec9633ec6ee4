/*
 * Rx success consumer that holds an AdPresenter. Each emitted list of tags goes unchanged to the
 * presenter's TagListView, which is looked up at the moment of emission rather than at
 * construction.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;

import app.estate.view.TagListView;
import io.reactivex.functions.Consumer;

public final class AdTagListHandler implements Consumer<ArrayList<Common.Tag>> {
    public final AdPresenter presenter;

    public AdTagListHandler(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public final void accept(ArrayList<Common.Tag> arrayList) {
        TagListView view = this.presenter.getView();
        if (view != null) {
            // Shows the tag list found by the search; results are dropped when no view is
            // attached.
            view.showTagList(arrayList);
        }
    }
}

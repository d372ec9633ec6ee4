package app.data;

import java.util.ArrayList;

import app.estate.view.TagListView;
import io.reactivex.functions.Consumer;

public final class AdTagListHandler<T> implements Consumer {
    public final AdPresenter presenter;

    public AdTagListHandler(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public final void accept(Object o) {
        ArrayList arrayList = (ArrayList) o;
        TagListView view = this.presenter.getView();
        if (view != null) {
            // Shows the tag list found by the search; results are dropped when no view is
            // attached.
            view.showTagList(arrayList);
        }
    }
}

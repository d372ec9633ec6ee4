package app.data;

import java.util.ArrayList;

import app.estate.view.CategoryListView;
import io.reactivex.functions.Consumer;

/**
 * Shows a services list on the explore view; results arriving after the view is gone are dropped.
 */
public final class ServiceListHandler<T> implements Consumer {
    public final ExplorePresenter presenter;

    public ServiceListHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(Object o) {
        ArrayList arrayList = (ArrayList) o;
        CategoryListView categoryListView = this.presenter.value;
        if (categoryListView != null) {
            categoryListView.showServices(arrayList);
        }
    }
}

/*
 * Rx success consumer holding an ExplorePresenter. Unlike the other handlers, it reads the view
 * from the presenter's value field, then passes each list unchanged to showServices.
 */
package app.data;

import com.melnodex.melnodex.bean.ServiceBean;

import java.util.ArrayList;

import app.estate.view.CategoryListView;
import io.reactivex.functions.Consumer;

/**
 * Shows a services list on the explore view; results arriving after the view is gone are dropped.
 */
public final class ServiceListHandler implements Consumer<ArrayList<ServiceBean.Item>> {
    public final ExplorePresenter presenter;

    public ServiceListHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(ArrayList<ServiceBean.Item> arrayList) {
        // value is read again at every emission rather than once at construction.
        CategoryListView categoryListView = this.presenter.value;
        if (categoryListView != null) {
            categoryListView.showServices(arrayList);
        }
    }
}

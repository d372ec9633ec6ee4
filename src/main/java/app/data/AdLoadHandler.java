/*
 * Success callback that passes the item list of a loaded ADBean to the category list view attached
 * to ExplorePresenter.
 */
package app.data;

import com.melnodex.melnodex.bean.ADBean;

import app.estate.view.CategoryListView;
import io.reactivex.functions.Consumer;

public final class AdLoadHandler implements Consumer<ADBean> {
    public final ExplorePresenter presenter;

    public AdLoadHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(ADBean aDBean) {
        // A null value means no view is attached, and the ads are then ignored.
        CategoryListView categoryListView = this.presenter.value;
        if (categoryListView != null) {
            categoryListView.showAds(aDBean.getItemList());
        }
    }
}

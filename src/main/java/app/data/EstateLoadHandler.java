/*
 * Shows the first load of estate items for one category on the category list view attached to
 * ExplorePresenter. It is paired with EstateLoadErrorHandler for the same category.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import app.estate.view.CategoryListView;
import io.reactivex.functions.Consumer;

public final class EstateLoadHandler implements Consumer<EstateBean> {
    public final Common.Category category;
    public final ExplorePresenter presenter;

    public EstateLoadHandler(ExplorePresenter explorePresenter, Common.Category category) {
        this.presenter = explorePresenter;
        this.category = category;
    }

    @Override
    public final void accept(EstateBean estateBean) {
        CategoryListView categoryListView = this.presenter.value;
        if (categoryListView != null) {
            // The view is told which category this result is for before the items are shown.
            categoryListView.loadCategory(this.category);
            ArrayList itemList = estateBean.getItemList();
            // A null item list becomes an empty list, so the view always receives a list even when
            // a category has no items.
            categoryListView.showCategoryItems(this.category, itemList == null ? new ArrayList() : itemList);
        }
    }
}

/*
 * Replaces the estate items shown for one category with a newly loaded page and saves the page's
 * next-page URL on ListPresenter.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import app.estate.view.EstateDataView;
import io.reactivex.functions.Consumer;

public final class EstateReplaceHandler implements Consumer<EstateBean> {
    public final Common.Category category;
    public final ListPresenter presenter;

    public EstateReplaceHandler(ListPresenter listPresenter, Common.Category category) {
        this.presenter = listPresenter;
        this.category = category;
    }

    @Override
    public final void accept(EstateBean estateBean) {
        EstateDataView view = this.presenter.getView();
        if (view != null) {
            ArrayList itemList = estateBean.getItemList();
            // A null item list becomes an empty list, so a category with no results clears to
            // empty rather than receiving null.
            view.showItems(this.category, itemList == null ? new ArrayList() : itemList);
        }
        // The URL is stored even when no view is attached, so the next page request continues from
        // this page.
        this.presenter.setNextPageUrl(estateBean.getNextPageUrl());
    }
}

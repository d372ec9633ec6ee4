/*
 * Appends a further page of estate items for one category to the list view and saves the page's
 * next-page URL on ListPresenter.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import app.estate.view.EstateDataView;
import io.reactivex.functions.Consumer;

public final class EstateAppendHandler implements Consumer<EstateBean> {
    public final Common.Category category;
    public final ListPresenter presenter;

    public EstateAppendHandler(ListPresenter listPresenter, Common.Category category) {
        this.presenter = listPresenter;
        this.category = category;
    }

    @Override
    public final void accept(EstateBean estateBean) {
        EstateDataView view = this.presenter.getView();
        if (view != null) {
            ArrayList itemList = estateBean.getItemList();
            // A null item list is replaced with an empty one, so appendItems always receives a
            // list.
            view.appendItems(this.category, itemList == null ? new ArrayList<>() : itemList);
        }
        // This runs outside the view check, so the next-page URL advances even when no view is
        // attached.
        this.presenter.setNextPageUrl(estateBean.getNextPageUrl());
    }
}

/*
 * Handles a further page of ads. It appends the page's items to the list view and records the
 * page's next-page URL on the presenter for the following request.
 */
package app.data;

import com.melnodex.melnodex.bean.ADBean;

import app.estate.view.AdListView;
import io.reactivex.functions.Consumer;

public final class AdLoadMoreHandler implements Consumer<ADBean> {
    public final AdListPresenter presenter;

    public AdLoadMoreHandler(AdListPresenter adListPresenter) {
        this.presenter = adListPresenter;
    }

    @Override
    public final void accept(ADBean aDBean) {
        AdListView adListView = this.presenter.value;
        if (adListView != null) {
            // Existing items stay in the list. The URL is updated only when a view is attached.
            adListView.appendAds(aDBean.getItemList());
            AdListPresenter.setNextPageUrl(this.presenter, aDBean.getNextPageUrl());
        }
    }
}

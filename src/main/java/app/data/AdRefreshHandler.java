/*
 * Replaces the ad list with a freshly loaded page and stores that page's next-page URL on the
 * presenter.
 */
package app.data;

import com.melnodex.melnodex.bean.ADBean;

import app.estate.view.AdListView;
import io.reactivex.functions.Consumer;

public final class AdRefreshHandler implements Consumer<ADBean> {
    public final AdListPresenter presenter;

    public AdRefreshHandler(AdListPresenter adListPresenter) {
        this.presenter = adListPresenter;
    }

    @Override
    public final void accept(ADBean aDBean) {
        AdListView adListView = this.presenter.value;
        if (adListView != null) {
            // Clearing first leaves the view with exactly this page, whereas AdLoadMoreHandler
            // adds to what is already shown.
            adListView.clearAds();
            adListView.showAds(aDBean.getItemList());
            AdListPresenter.setNextPageUrl(this.presenter, aDBean.getNextPageUrl());
        }
    }
}

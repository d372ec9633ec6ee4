/*
 * On a load-more gesture the listener takes the activity's presenter through LandlordActivity's
 * static getPresenter and reads its next-page URL. If there is one, it asks the presenter's
 * repository for that page typed as EstateBean.Item.OtherData. The result goes to an
 * OtherEstatePageConsumer and any error to a LoadEmptyErrorConsumer, both built on the same
 * presenter, so paging state lives only in the presenter.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.LandlordActivity;

import app.data.OtherEstatePageConsumer;
import app.data.LandlordPresenter;
import app.data.LoadEmptyErrorConsumer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the next page of the landlord's listings when the list is pulled up.
 */
public final class LandlordLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final LandlordActivity activity;

    public LandlordLoadMoreListener(LandlordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Looked up on every call rather than stored in a field.
            LandlordPresenter presenter = LandlordActivity.getPresenter(this.activity);
            String nextPageUrl = presenter.getNextPageUrl();
            // Without a next-page URL there is nothing to load, so no request is made.
            if (nextPageUrl != null) {
                presenter.getMRepository().fetchEstateBeanByUrl(nextPageUrl, EstateBean.Item.OtherData.class).subscribe(new OtherEstatePageConsumer(presenter), new LoadEmptyErrorConsumer(presenter));
            }
        } else {
            // A null layout throws a Kotlin-style NPE named "it".
            Intrinsics.checkParameterIsNotNull(refreshLayout, "it");
            throw null;
        }
    }
}

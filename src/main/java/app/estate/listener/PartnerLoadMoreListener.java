/*
 * Each load-more reads the partner activity's presenter, takes its next-page URL, and fetches that
 * page typed as EstateBean.Item.NewData through the presenter's repository. It subscribes a
 * NewEstatePageConsumer for the page and an EstateLoadErrorConsumer for failures. The listener
 * keeps no state but the activity, so each pull depends on the next-page URL the presenter holds
 * at that moment.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.PartnerActivity;

import app.data.EstateLoadErrorConsumer;
import app.data.EstatePresenter;
import app.data.NewEstatePageConsumer;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Load-more for the partner list. It requests the presenter's next page URL and hands results and
 * errors to the presenter's consumers.
 */
public final class PartnerLoadMoreListener implements OnLoadMoreListener {
    public final PartnerActivity activity;

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        if (it == null) {
            // Intrinsics throws for a null layout, so no request is made in that case; the layout
            // is not used afterwards.
            Intrinsics.checkParameterIsNotNull(it, "it");
        }
        EstatePresenter presenter =  activity.getPresenter(activity);
        String url = presenter.getNextPageUrl();
        // With no next-page URL, nothing is requested.
        if (url != null) {
            presenter.getMRepository().fetchEstateBeanByUrl(url, EstateBean.Item.NewData.class).subscribe(new NewEstatePageConsumer(presenter), new EstateLoadErrorConsumer(presenter));
        }
    }

    public PartnerLoadMoreListener(PartnerActivity activity)
    {
        this.activity = activity;
    }
}

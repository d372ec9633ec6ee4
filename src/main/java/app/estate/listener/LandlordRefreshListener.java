package app.estate.listener;

import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.LandlordActivity;

import app.data.EstateListPageConsumer;
import app.data.EstatePresenter4;
import app.data.LoadEmptyErrorConsumer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the next page of the landlord's listings when the list is pulled up.
 */
public final class LandlordRefreshListener implements d.l.a.b.e.b_2 {
    public final LandlordActivity activity;

    public LandlordRefreshListener(LandlordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(@NotNull d.l.a.b.a.h_2 refreshLayout) {
        if (refreshLayout != null) {
            EstatePresenter4 presenter = LandlordActivity.getPresenter(this.activity);
            String nextPageUrl = presenter.nextPageUrl;
            // Without a next-page URL there is nothing to load, so no request is made.
            if (nextPageUrl != null) {
                presenter.getRepository().loadPage(nextPageUrl, EstateBean.Item.OtherData.class).a(new EstateListPageConsumer(presenter), new LoadEmptyErrorConsumer(presenter));
            }
        } else {
            // A null layout throws a Kotlin-style NPE named "it".
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
    }
}

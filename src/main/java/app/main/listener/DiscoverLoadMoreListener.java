package app.main.listener;

import com.melnodex.melnodex.main.view.widget.DiscoverFragment;

import app.data.AdErrorHandler;
import app.data.AdListPresenter;
import app.data.AdRefreshHandler;

import d.l.a.b.a.h_2;
import d.l.a.b.e.b_2;

import org.jetbrains.annotations.NotNull;

public final class DiscoverLoadMoreListener implements b_2 {
    public final DiscoverFragment fragment;

    public DiscoverLoadMoreListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(@NotNull h_2 it) {
        // The loading-more flag is cleared before the next page is requested.
        DiscoverFragment.setLoadingMore(fragment, false);
        AdListPresenter presenter = DiscoverFragment.getPresenter(fragment);
        String nextPageUrl = presenter.nextPageUrl;
        // A null nextPageUrl is sent as an empty string, so loadAdsByUrl never receives null.
        presenter.tagModel
                .loadAdsByUrl(nextPageUrl == null ? "" : nextPageUrl)
                .a(new AdRefreshHandler(presenter), new AdErrorHandler(presenter));
    }
}

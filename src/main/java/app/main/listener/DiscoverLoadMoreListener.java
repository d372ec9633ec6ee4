/*
 * Handles the pull-up load-more gesture on the discover list by fetching the presenter's next page
 * URL through its ad repository. AdLoadMoreHandler receives the results and AdErrorHandler
 * receives failures, and both are bound to the same presenter.
 */
package app.main.listener;

import com.melnodex.melnodex.main.view.widget.DiscoverFragment;

import app.data.AdErrorHandler;
import app.data.AdListPresenter;
import app.data.AdLoadMoreHandler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.jetbrains.annotations.NotNull;

public final class DiscoverLoadMoreListener implements OnLoadMoreListener {
    public final DiscoverFragment fragment;

    public DiscoverLoadMoreListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        DiscoverFragment.setLoadingMore(fragment, false);
        AdListPresenter presenter = DiscoverFragment.getPresenter(fragment);
        String nextPageUrl = presenter.nextPageUrl;
        // A null next page URL becomes an empty string, so the request is still made rather than
        // skipped.
        presenter.adRepository
                .loadAdsByUrl(nextPageUrl == null ? "" : nextPageUrl)
                .subscribe(new AdLoadMoreHandler(presenter), new AdErrorHandler(presenter));
    }
}

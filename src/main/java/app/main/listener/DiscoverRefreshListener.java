/*
 * Handles pull-to-refresh on the discover list by clearing the fragment's loading-more flag and
 * reloading through lazyLoad.
 */
package app.main.listener;

import com.melnodex.melnodex.main.view.widget.DiscoverFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public final class DiscoverRefreshListener implements OnRefreshListener {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        DiscoverFragment.setLoadingMore(fragment, false);
        // Refresh reuses lazyLoad, so a refresh and the first load take the same path.
        fragment.lazyLoad();
    }
}

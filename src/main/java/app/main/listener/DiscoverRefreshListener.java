package app.main.listener;

import com.melnodex.melnodex.main.view.widget.DiscoverFragment;

import d.l.a.b.a.h_2;
import d.l.a.b.e.d_2;

import org.jetbrains.annotations.NotNull;

public final class DiscoverRefreshListener implements d_2 {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(@NotNull h_2 it) {
        // Clears the loading-more flag before reloading through lazyLoad.
        DiscoverFragment.setLoadingMore(fragment, false);
        fragment.lazyLoad();
    }
}

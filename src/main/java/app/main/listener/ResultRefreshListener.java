/*
 * Reruns the search on pull-to-refresh using the result fragment's category, community and road.
 */
package app.main.listener;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.widget.ResultFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public final class ResultRefreshListener implements OnRefreshListener {
    public final ResultFragment fragment;

    public ResultRefreshListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        Common.Category category = ResultFragment.getCategory(fragment);
        // throws when the category is missing
        category.ordinal();
        // Refresh restarts the full search with all three filters, while load-more pages on by
        // category alone.
        ResultFragment.getPresenter(fragment).search(ResultFragment.getCategory(fragment), ResultFragment.getCommunity(fragment), ResultFragment.getRoad(fragment));
    }
}

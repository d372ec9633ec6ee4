/*
 * Loads the next page of search results for the result fragment's category when the list is pulled
 * up.
 */
package app.main.listener;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.widget.ResultFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.jetbrains.annotations.NotNull;

public final class ResultLoadMoreListener implements OnLoadMoreListener {
    public final ResultFragment fragment;

    public ResultLoadMoreListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        Common.Category category = ResultFragment.getCategory(fragment);
        // throws when the category is missing
        category.ordinal();
        // The category is the only argument here, while refresh also passes the community and the
        // road.
        ResultFragment.getPresenter(fragment).loadMore(ResultFragment.getCategory(fragment));
    }
}

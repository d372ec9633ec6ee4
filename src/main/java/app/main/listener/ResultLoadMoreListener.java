package app.main.listener;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.widget.ResultFragment;

import d.l.a.b.a.h_2;
import d.l.a.b.e.b_2;

import org.jetbrains.annotations.NotNull;

public final class ResultLoadMoreListener implements b_2 {
    public final ResultFragment fragment;

    public ResultLoadMoreListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(@NotNull h_2 it) {
        Common.Category category = ResultFragment.getCategory(fragment);
        // throws when the category is missing
        category.ordinal();
        // Unlike refresh, only the category is passed on to loadMore.
        ResultFragment.getPresenter(fragment).loadMore(ResultFragment.getCategory(fragment));
    }
}

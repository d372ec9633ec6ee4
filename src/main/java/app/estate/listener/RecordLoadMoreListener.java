/*
 * Load-more handler for the record list: it asks the repository for the next page and appends it
 * to the view. The page counter lives on the presenter and is shared with RecordRefreshListener,
 * which resets it to 0.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.RecordActivity;

import app.data.PagedPresenter;
import app.estate.view.EstateRecordView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class RecordLoadMoreListener implements OnLoadMoreListener {
    public final RecordActivity activity;

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        // This branch only runs the Kotlin intrinsic, which throws for a null layout.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        PagedPresenter presenter = activity.presenterOf(activity);
        EstateRecordView view = presenter.getView();
        // When no view is attached, nothing loads and the page counter stays unchanged, because
        // the increment happens inside this branch.
        if(view != null)
        {
            // The counter advances first, so the page after the last loaded one comes next. After a
            // refresh (page 0) this loads page 1.
            view.appendRecords(presenter.getMRepository().loadRecordsPage(++presenter.page));
        }
    }

    public RecordLoadMoreListener(RecordActivity activity)
    {
        this.activity = activity;
    }
}

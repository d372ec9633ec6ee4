package app.estate.listener;

import com.melnodex.melnodex.main.view.RecordActivity;

import app.data.PagedPresenter;
import app.estate.view.EstateRecordView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class RecordLoadMoreListener implements OnLoadMoreListener {
    public final RecordActivity activity;

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
        }

        PagedPresenter presenter = activity.presenterOf(activity);
        EstateRecordView view = presenter.view;
        // Without an attached view the page counter does not advance.
        if(view != null)
        {
            // Post-increment loads the current page and then advances the counter. After a refresh
            // this loads page 0 and leaves 1.
            view.showRecords(presenter.getRepository().loadRecords(presenter.page++));
        }
    }

    public RecordLoadMoreListener(RecordActivity activity)
    {
        this.activity = activity;
    }
}

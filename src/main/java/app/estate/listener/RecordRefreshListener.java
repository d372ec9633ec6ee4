/*
 * Refresh handler for the record list: it resets the presenter's shared page counter to 0 and
 * shows page 0 in the view.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.RecordActivity;

import app.data.PagedPresenter;
import app.estate.view.EstateRecordView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class RecordRefreshListener implements OnRefreshListener {
    public final RecordActivity activity;

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        if (it == null)
        {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        PagedPresenter presenter = activity.presenterOf(activity);
        // The reset happens even with no view attached, so the next load-more asks for page 1.
        presenter.page = 0;
        EstateRecordView view = presenter.getView();
        if(view != null)
        {
            // Uses showRecords, where load-more uses appendRecords. RecordClearListener also uses
            // showRecords, with an empty list, to blank the list.
            view.showRecords(presenter.getMRepository().loadRecordsPage(presenter.page));
        }
    }

    public RecordRefreshListener(RecordActivity activity)
    {
        this.activity = activity;
    }
}

/*
 * Click handler that clears the stored estate records through the presenter's repository. It then
 * shows an empty list, so the screen matches the emptied store without a reload.
 */
package app.estate.listener;

import android.view.View;

import com.melnodex.melnodex.bean.EstateRecord;
import com.melnodex.melnodex.main.view.RecordActivity;

import java.util.ArrayList;

public final class RecordClearListener implements View.OnClickListener {
    public final RecordActivity activity;

    @Override
    public final void onClick(View it) {
        activity.presenterOf(activity).getMRepository().clearEstateRecords();
        activity.showRecords(new ArrayList<EstateRecord>());
    }

    public RecordClearListener(RecordActivity activity)
    {
        this.activity = activity;
    }
}

/*
 * Opens the detail screen that matches a history record's category, passing along its estate id.
 * New-build records open the new-listing detail screen, while resale and rental records open the
 * other-listing detail screen with the SECOND or RENT category. Any other category does nothing.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateRecord;
import com.melnodex.melnodex.main.view.DetailedNewEstateActivity;
import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity;

public final class RecordClickListener implements View.OnClickListener {
    
    public final RecordAdapter adapter;
    
    public final EstateRecord record;
    
    public RecordClickListener(RecordAdapter adapter, EstateRecord record) {
        this.adapter = adapter;
        this.record = record;
    }
    
    @Override
    public final void onClick(View view) {
        // A switch on a null string throws, so the category must be set before the record is
        // tapped.
        switch (record.getCategory()) {
            case "新房":
                DetailedNewEstateActivity.EstateLauncher.start(adapter.context, Common.Category.NEW, record.getEstateId());
                break;
            case "二手房":
                DetailedOtherEstateActivity.Companion.start(adapter.context,
                        Common.Category.SECOND, record.getEstateId());
                break;
            case "租房":
                DetailedOtherEstateActivity.Companion.start(adapter.context,
                        Common.Category.RENT, record.getEstateId());
                break;
        }
    }
}

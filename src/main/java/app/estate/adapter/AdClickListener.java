/*
 * Opens the advertisement detail screen for one bound item when its row is tapped, using the
 * owning adapter's context to start the activity.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.main.view.DetailedAdActivity;

public final class AdClickListener implements View.OnClickListener {
    
    public final AdAdapter adapter;
    
    public final ADBean.Item item;
    
    public AdClickListener(AdAdapter adapter, ADBean.Item item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(View view) {
        // The item captured at bind time is passed through, so the detail screen shows whichever
        // ad this row last bound.
        DetailedAdActivity.start(adapter.context, item);
    }
}

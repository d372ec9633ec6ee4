/*
 * Reports a tapped community and road pair to the owning adapter's selection callback. The field
 * is read at click time, so later assignments take effect without rebinding.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.CommunityRoad;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RoadClickListener implements View.OnClickListener {
    
    public final RoadAdapter adapter;
    
    public final CommunityRoad road;
    
    public RoadClickListener(RoadAdapter adapter, CommunityRoad road) {
        this.adapter = adapter;
        this.road = road;
    }
    
    @Override
    public final void onClick(View view) {
        Function1<? super CommunityRoad, Unit> selectCallback = adapter.selectCallback;
        // Does nothing when no callback has been assigned yet.
        if (selectCallback != null) selectCallback.invoke(road);
    }
}

/*
 * Lists community and road pairs, one per row. Tapping a row passes its pair to `selectCallback`
 * through `RoadClickListener`.
 */
package app.estate.adapter;

import android.content.Context;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.CommunityRoad;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RoadAdapter extends BaseRecyclerAdapter {
    
    /**
     * Assigned by the host; it stays null until then, and taps are ignored while it is null.
     */
    public Function1<? super CommunityRoad, Unit> selectCallback;
    
    @Override
    public void convert(BaseViewHolder holder, Object dataItem, int position) {
        CommunityRoad road = (CommunityRoad) dataItem;
        holder.setText(R.id.tv_first, road.getCommunity());
        holder.setText(R.id.tv_second, road.getRoad());
        // A new listener is built on each bind, so a recycled row always reports the pair it
        // currently shows.
        holder.setOnClickListener(new RoadClickListener(this, road));
    }
    
    public RoadAdapter(@NotNull Context context, @NotNull ArrayList dataList, int layoutId) {
        super(context, dataList, layoutId);
    }
}

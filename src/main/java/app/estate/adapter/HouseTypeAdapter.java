/*
 * Binds house-type entries (room, hall and toilet counts, area and price) to rows. Each row can
 * optionally show a delete icon. The two callbacks are public fields for the host to assign. Taps
 * are sent through `HouseTypeClickListener`, which receives this adapter, the entry and an action
 * code.
 */
package app.estate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import unnamed.HouseTypeClickListener;

public final class HouseTypeAdapter extends BaseRecyclerAdapter {
    
    /**
     * Callback for a delete action on an entry; it is null until the host assigns it.
     */
    public Function1<? super Common.HouseType, Unit> deleteCallback;
    
    /**
     * Callback for opening an entry; it is null until the host assigns it.
     */
    public Function1<? super Common.HouseType, Unit> itemCallback;
    
    /**
     * Fixed at construction, so the delete icon's visibility cannot change for this adapter's
     * lifetime.
     */
    public final boolean hideDelete;
    
    @Override
    public void convert(BaseViewHolder holder, Object dataItem, int position) {
        Common.HouseType typeInfo = (Common.HouseType) dataItem;
        // Counts are joined with a unit character, so 3 rooms shows "3室", and the hall and toilet
        // lines follow the same pattern.
        holder.setText(R.id.tv_room, typeInfo.getRoomNumber() + "室");
        holder.setText(R.id.tv_hall, typeInfo.getHallNumber() + "厅");
        holder.setText(R.id.tv_toilet, typeInfo.getToiletNumber() + "卫");
        holder.setText(R.id.tv_area, typeInfo.getFormattedArea());
        holder.setText(R.id.tv_price, typeInfo.getFormattedPrice());
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // The icon is removed from the layout when hidden, not merely made invisible.
        iv_delete.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        // Code 1 (delete) marks the delete icon and 0 (open) the whole row; the listener is attached
        // even when the icon is hidden.
        iv_delete.setOnClickListener(new HouseTypeClickListener(1, this, typeInfo));
        holder.setOnClickListener(new HouseTypeClickListener(0, this, typeInfo));
    }
    
    public HouseTypeAdapter(@NotNull Context context, @NotNull ArrayList<Common.HouseType> itemList, int layoutId, boolean hideDelete) {
        super(context, itemList, layoutId);
        this.hideDelete = hideDelete;
    }
}

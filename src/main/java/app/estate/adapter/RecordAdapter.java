/*
 * Binds browsing-history records to rows that show a cover, the category, a location line, a price
 * summary and the access time. An optional delete label can also be shown. Taps on the delete
 * label go to `RecordDeleteClickListener`, which captures the record and its bind-time position,
 * and taps on the row go to `RecordClickListener`.
 */
package app.estate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.EstateRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class RecordAdapter extends BaseRecyclerAdapter {
    
    /**
     * Fixed at construction, so the delete label is either shown on every row or hidden on every
     * row.
     */
    public final boolean showDelete;
    
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        EstateRecord record = (EstateRecord) data;
        holder.setImage(R.id.iv_cover, new RecordCoverTarget(this, record, record.getCover()));
        holder.setText(R.id.tv_category, record.getCategory());
        holder.setText(R.id.tv_first_desc, record.getCommunity() + " " + record.getRoad());
        // The access time is treated as epoch milliseconds and shown in the device's default time
        // zone as "yyyy-MM-dd HH:mm".
        Date browseDate = new Date(record.getAccessTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = formatter.format(browseDate);
        holder.setText(R.id.tv_third_desc, timeString);
        String category = record.getCategory();
        // The category must be non-null because `equals` is called on it. New-build records show
        // only the price. Other records show price, area and house type joined by spaces, for
        // example "100 80 2室".
        String desc = category.equals("新房") ?
                record.getPrice() : record.getPrice() + " " + record.getArea() + " " + record.getHouseType();
        holder.setText(R.id.tv_second_desc, desc);
        TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
        tv_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        tv_delete.setOnClickListener(new RecordDeleteClickListener(this, record, position));
        holder.setOnClickListener(new RecordClickListener(this, record));
    }
    
    public RecordAdapter(@NotNull Context context, @NotNull ArrayList<EstateRecord> itemList, int layoutId, boolean showDelete) {
        super(context, itemList, layoutId);
        this.showDelete = showDelete;
    }
}

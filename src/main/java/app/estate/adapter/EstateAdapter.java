/*
 * Binds housing listings of two data kinds, new-build and other, to rows that show a cover, a
 * location line, a price line and a listing number. `convert` picks the kind with `instanceof` and
 * sends both branches through `bindCoverAndTexts`. A row whose data is null or of neither kind
 * keeps its earlier texts and image. Each bind attaches a cancel listener, which captures the item
 * and its position, and a row listener that opens the matching edit screen. `setItems` swaps in
 * the whole list and redraws it.
 */
package app.estate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 新房或其他房源的适配器
 */
public final class EstateAdapter<T extends EstateBean.Item.Data> extends BaseRecyclerAdapter {
    
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        EstateBean.Item item = (EstateBean.Item) data;
        TextView tv_category = (TextView) holder.getView(R.id.tv_category);
        // The category label is hidden on every bind, whatever kind of data the item holds.
        tv_category.setVisibility(View.GONE);
        EstateBean.Item.Data content = (EstateBean.Item.Data) item.getData();
        if (content != null) {
            if (content instanceof EstateBean.Item.NewData) {
                EstateBean.Item.NewData con = (EstateBean.Item.NewData) content;
                Common.Cover cover = con.getCover();
                String coverUrl = cover != null ? cover.getImageUrl() : null;
                // Requires a non-null location, since its community and road are read directly;
                // for community "A" and road "B" the line reads "A B".
                String description = con.getLocation().getCommunity() + " " + con.getLocation().getRoad();
                // The price line is always blank for this kind.
                String price = "";
                // The number line is the fixed prefix followed by the id, so id 12 shows "编号：12".
                String houseNo = new StringBuilder("编号：").append(con.getId()).toString();
                bindCoverAndTexts(holder, coverUrl, description, price, houseNo);
            } else if (content instanceof EstateBean.Item.OtherData) {
                EstateBean.Item.OtherData con = (EstateBean.Item.OtherData) content;
                Common.Cover cover = con.getCover();
                String coverUrl = cover != null ? cover.getImageUrl() : null;
                String description = con.getLocation().getCommunity() + " " + con.getLocation().getRoad();
                String price = "";
                String houseNo = new StringBuilder("编号：").append(con.getId()).toString();
                bindCoverAndTexts(holder, coverUrl, description, price, houseNo);
            }
        }
        TextView tv_cancel = (TextView) holder.getView(R.id.tv_delete);
        // The cancel listener keeps the bind-time position, so it refers to the index this row
        // held when it was last bound.
        tv_cancel.setOnClickListener(new CancelEntrustClickListener(this, item, position));
        holder.setOnClickListener(new EstateItemClickListener(this, item));
    }
    
    /**
     * The backing list is replaced in place, never reassigned, and then every row is redrawn at
     * once.
     */
    public final <V extends EstateBean.Item.Data> void setItems(@NotNull ArrayList<EstateBean.Item<V>> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }
    
    public final void bindCoverAndTexts(BaseViewHolder holder, String coverUrl, String description,
                                        String price, String houseNo) {
        // The same URL is passed both as the URL argument and as the loader key.
        holder.setImage(R.id.iv_cover, new EstateCoverTarget(this, coverUrl, coverUrl));
        holder.setText(R.id.tv_first_desc, description);
        holder.setText(R.id.tv_second_desc, price);
        holder.setText(R.id.tv_third_desc, houseNo);
    }
    
    public EstateAdapter(@NotNull Context mContext, @NotNull ArrayList mItemList, int mLayoutId) {
        super(mContext, mItemList, mLayoutId);
    }
}

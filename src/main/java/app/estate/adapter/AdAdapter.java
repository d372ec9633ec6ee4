/*
 * Binds advertisement items to list rows: each row gets a cover image, a title, a description, a
 * tag line and a click handler. `convert` reads the item's data object afresh for each field, so a
 * null data object leaves every text field empty and passes a null cover URL. The image goes
 * through `AdCoverTarget`, and a tap on the row goes through `AdClickListener`. Both are built per
 * bind and capture this adapter and the bound item.
 */
package app.estate.adapter;

import android.content.Context;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class AdAdapter extends BaseRecyclerAdapter {
    
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // The list handed to the constructor must hold `ADBean.Item` objects, because each bound
        // element is cast to that type without a check.
        ADBean.Item item = (ADBean.Item) data;
        ADBean.Item.Data content = item.getData();
        String imageUrl = null;
        if (content != null) {
            Common.Cover cover = content.getCover();
            if (cover != null) imageUrl = cover.getImageUrl();
        }
        // The cover URL is null whenever the data or its cover is missing; the loader is still
        // attached, so the image load goes ahead with a null key.
        holder.setImage(R.id.iv_ad, new AdCoverTarget(this, item, imageUrl));
        // The type label is always cleared, so a recycled row never shows text left over from a
        // previous item.
        holder.setText(R.id.tv_type, "");
        ADBean.Item.Data content2 = item.getData();
        String title = content2 != null ? content2.getTitle() : null;
        holder.setText(R.id.tv_title, title != null ? title : "");
        ADBean.Item.Data content3 = item.getData();
        String detail = content3 != null ? content3.getDetail() : null;
        holder.setText(R.id.tv_desc, detail != null ? detail : "");
        ADBean.Item.Data content4 = item.getData();
        String tagString = null;
        if (content4 != null) {
            ArrayList tags = content4.getTagList();
            if (tags != null) {
                StringBuilder sb = new StringBuilder("");
                // The "#" prefix is added only for a non-empty list, so an empty tag list produces
                // "" rather than "#".
                if (!tags.isEmpty()) sb.append("#");
                Iterator iterator = tags.iterator();
                // Every tag name is followed by "/", so tags named A and B produce "#A/B/".
                while (iterator.hasNext()) {
                    Common.Tag tag = (Common.Tag) iterator.next();
                    sb.append(tag.getName());
                    sb.append("/");
                }
                tagString = sb.toString();
            }
        }
        // Null data or a null tag list shows an empty string.
        holder.setText(R.id.tv_tag, tagString != null ? tagString : "");
        // The listener captures this item, so each rebind replaces the previous row's target.
        holder.setOnClickListener(new AdClickListener(this, item));
    }
    
    public AdAdapter(@NotNull Context mContext, @NotNull ArrayList mAdBeanList, int mLayoutId) {
        super(mContext, mAdBeanList, mLayoutId);
    }
}

/*
 * Shows a grid of images, each with a numbered title and a checkbox that appears only in edit
 * mode. Selection is kept by adapter position in `selectedPositions`, which `ImageCheckListener`
 * updates. `setEditable` redraws every row with a payload, so `onBindViewHolder` takes the partial
 * branch. That branch reloads the image and checkbox but leaves the title and the row click
 * listener alone.
 */
package app.estate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.Common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ImageAdapter extends BaseRecyclerAdapter {
    
    /**
     * Holds positions, not images, so it stays valid only while the list order does not change;
     * iteration follows insertion order.
     */
    public Set<Integer> selectedPositions = new LinkedHashSet();
    
    public boolean editable;
    
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        Common.ImageUrl imageData = (Common.ImageUrl) data;
        // `getImageUrl(false)` supplies both the loader key and the loaded URL.
        holder.setImage(R.id.iv_target, new ImageUrlTarget(this, imageData, imageData.getImageUrl(false)));
        CheckBox cb_select = (CheckBox) holder.getView(R.id.checkbox);
        cb_select.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The recycled row's old listener is detached first, so rebinding keeps the selection.
        cb_select.setOnCheckedChangeListener(null);
        cb_select.setChecked(selectedPositions.contains(position));
        cb_select.setOnCheckedChangeListener(new ImageCheckListener(this, position));
        holder.setOnClickListener(new ImagePickClickListener(this, position));
        // Titles count from one, so position 0 shows "图片 1".
        holder.setText(R.id.tv_title, "图片 " + (position + 1));
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind; any payload, such as the one `setEditable`
        // sends, takes the lighter path below.
        if (payloads.isEmpty()) {
            convert(holder, items.get(position), position);
        } else {
            Common.ImageUrl imageData = (Common.ImageUrl) items.get(position);
            String imageUrl = imageData.getImageUrl(false);
            holder.setImage(R.id.iv_target, new ImageUrlTarget(this, imageData, imageUrl));
            CheckBox cb_select = (CheckBox) holder.getView(R.id.checkbox);
            cb_select.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The partial path unchecks the box without first detaching the listener it already
            // has.
            cb_select.setChecked(false);
            cb_select.setOnCheckedChangeListener(new ImageCheckListener(this, position));
        }
    }
    
    public final void setEditable(boolean editable) {
        this.editable = editable;
        // Every row from 0 up to the list size is marked changed with payload 1, so nothing is
        // fully rebound.
        notifyItemRangeChanged(0, items.size(), 1);
    }
    
    public ImageAdapter(@NotNull Context mContext, @NotNull ArrayList mImageList, int mLayoutId) {
        super(mContext, mImageList, mLayoutId);
    }
}

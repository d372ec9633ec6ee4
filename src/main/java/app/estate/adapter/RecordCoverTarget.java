/*
 * Loads a history record's cover into a row's image view with Glide and the standard placeholder
 * options. The record argument is accepted but not stored; only the key goes to the base loader.
 */
package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.bean.EstateRecord;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordCoverTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final RecordAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        // The request uses the adapter's context, and it replaces any earlier load in the same
        // view.
        Glide.with(adapter.context).asDrawable().load(imageUrl).apply(GlideUtil.Companion.getPlaceOptions()).into(iv);
    }
    
    public RecordCoverTarget(RecordAdapter adapter, EstateRecord data, String key) {
        super(key);
        this.adapter = adapter;
    }
}

package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loader for the payload bind path; it loads the given URL with the adapter's context and
 * GlideUtil placeholder options.
 */
public final class PayloadImageTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final ImageAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        Glide.with(adapter.context).asDrawable().load(imageUrl).apply(GlideUtil.Companion.getPlaceOptions()).into(iv);
    }
    
    public PayloadImageTarget(String str, String key, ImageAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        super(key);
        this.adapter = adapter;
    }
}

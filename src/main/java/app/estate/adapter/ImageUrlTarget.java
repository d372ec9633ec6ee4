/*
 * Loads one image into a grid cell with Glide and the standard placeholder options. The key is
 * handed to the base loader, while the image data argument is accepted but not kept.
 */
package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.bean.Common;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageUrlTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final ImageAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        // The Glide request is tied to the adapter's context, and loading into the view supersedes
        // any request that view already had.
        Glide.with(adapter.context).asDrawable().load(imageUrl).apply(GlideUtil.Companion.getPlaceOptions()).into(iv);
    }
    
    public ImageUrlTarget(ImageAdapter adapter, Common.ImageUrl data, String key) {
        super(key);
        this.adapter = adapter;
    }
}

package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads an image URL into the view with the adapter's context and the shared GlideUtil placeholder
 * options.
 */
public final class ImageUrlTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final ImageAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        d.b.a.h_2 target = d.b.a.c_2.d(adapter.mContext).d();
        target.h = imageUrl;
        target.n = true;
        target.a(GlideUtil.Companion.getPlaceOptions());
        target.a(iv);
    }
    
    public ImageUrlTarget(ImageAdapter adapter, Common.ImageUrl data, String key) {
        super(key);
        this.adapter = adapter;
    }
}

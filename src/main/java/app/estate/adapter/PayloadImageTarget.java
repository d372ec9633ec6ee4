package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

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
        d.b.a.h_2 target = d.b.a.c_2.d(adapter.mContext).d();
        target.h = imageUrl;
        target.n = true;
        target.a(GlideUtil.Companion.getPlaceOptions());
        target.a(iv);
    }
    
    public PayloadImageTarget(String str, String key, ImageAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        super(key);
        this.adapter = adapter;
    }
}

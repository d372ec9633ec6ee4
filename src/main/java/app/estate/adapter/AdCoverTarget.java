/*
 * Loads an advertisement cover into a row's image view with Glide, using the standard placeholder
 * options. Only the key is handed to the base loader, and the item argument is accepted but not
 * stored.
 */
package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.bean.ADBean;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdCoverTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final AdAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        // Glide is scoped to the adapter's context, and `into(iv)` replaces any earlier request on
        // the same view, so a recycled row shows only the newest cover.
        Glide.with(adapter.context).asDrawable().load(imageUrl).apply(GlideUtil.Companion.getPlaceOptions()).into(iv);
    }
    
    public AdCoverTarget(AdAdapter adapter, ADBean.Item data, String key) {
        super(key);
        this.adapter = adapter;
    }
}

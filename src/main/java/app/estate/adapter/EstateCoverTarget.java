/*
 * Loads a listing cover into a row's image view with Glide, using the standard placeholder
 * options. Only the key argument reaches the base loader; the separate URL argument is not stored.
 */
package app.estate.adapter;

import android.widget.ImageView;

import app.ui.popup.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.melnodex.melnodex.utils.GlideUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EstateCoverTarget extends BaseRecyclerAdapter.BaseViewHolder.ImageLoader {
    
    public final EstateAdapter adapter;
    
    @Override
    public void loadImage(@NotNull ImageView iv, @Nullable String imageUrl) {
        // Glide is bound to the adapter's context, and loading into the view replaces any earlier
        // request on it.
        Glide.with(adapter.context).asDrawable().load(imageUrl).apply(GlideUtil.Companion.getPlaceOptions()).into(iv);
    }
    
    public EstateCoverTarget(EstateAdapter adapter, String imageUrl, String key) {
        super(key);
        this.adapter = adapter;
    }
}

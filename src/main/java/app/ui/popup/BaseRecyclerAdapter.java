/*
 * Subclasses supply only convert. onCreateViewHolder wraps each inflated row in a BaseViewHolder,
 * and onBindViewHolder hands convert the holder, the element at that position and the position
 * itself, so a row's content comes wholly from convert. BaseViewHolder's helpers look views up by
 * id within its own row, and setImage passes an ImageLoader's own key back to its loadImage.
 */
package app.ui.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the list adapters: one row per element of items, inflated from layoutId and bound by convert.
 * The list passed in is kept, not copied, so callers may change it and then notify.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    public final Context context;

    /**
     * The list is raw, so convert receives elements as Object and each subclass casts them to its
     * own type.
     */
    public final ArrayList items;

    public final int layoutId;

    public BaseRecyclerAdapter(@NotNull Context context, @NotNull ArrayList items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(@NotNull BaseViewHolder holder, @NotNull Object data, int position);

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's params are resolved against it.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        /**
         * Searches the row on every call with no caching; an id not present in the row gives null.
         */
        public View getView(int id) {
            return itemView.findViewById(id);
        }

        /**
         * The id must belong to a TextView in this row, since getView's result is cast without a
         * check.
         */
        public void setText(int id, @Nullable String text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setImage(int id, @NotNull ImageLoader loader) {
            loader.loadImage((ImageView) getView(id), loader.key);
        }

        /**
         * Sets the click listener of the whole row.
         */
        public void setOnClickListener(@Nullable View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        /**
         * Loads an image into a row's ImageView; key is handed to loadImage.
         */
        public abstract static class ImageLoader {

            @Nullable
            public final String key;

            public ImageLoader(@Nullable String key) {
                this.key = key;
            }

            public abstract void loadImage(@NotNull ImageView iv, @Nullable String key);
        }
    }
}

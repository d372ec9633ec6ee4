/*
 * A RecyclerView adapter for a list of strings. Each row shows its string in tv_popup_item and
 * reports clicks through onItemSelected.
 */
package app.ui.popup;

import android.content.Context;

import com.melnodex.melnodex.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PopupAdapter extends BaseRecyclerAdapter {
    /**
     * This callback is optional and may be set after rows are bound, because the click listener
     * reads it at click time. While it is null, clicks do nothing.
     */
    public Function1<? super String, Unit> onItemSelected;

    public PopupAdapter(@NotNull Context mContext, @NotNull ArrayList<String> mDataList, int mLayoutId) {
        super(mContext, mDataList, mLayoutId);
    }

    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder holder, Object data, int position) {
        String s = (String) data;
        holder.setText(R.id.tv_popup_item, s);
        holder.setOnClickListener(new PopupItemClickListener(this, s));
    }
}

/*
 * Binds each ServiceBean.Item into the ServiceItem view of a recycler row and attaches a
 * ServiceItemClickListener that routes taps on it. BaseRecyclerAdapter calls convert for each row
 * with the data at that position, so every entry must be a ServiceBean.Item or the cast throws
 * ClassCastException.
 */
package app.estate.adapter;

import android.content.Context;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.MelnoDexApplication;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.ServiceBean;
import com.melnodex.melnodex.view.ServiceItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ServiceAdapter extends BaseRecyclerAdapter {
    public ServiceAdapter(@NotNull Context mContext, @NotNull ArrayList<ServiceBean.Item> serviceList, int layoutId) {
        super(mContext, serviceList, layoutId);
    }

    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder holder, Object data, int position) {
        ServiceBean.Item item = (ServiceBean.Item) data;

        ServiceItem serviceItem = (ServiceItem) holder.getView(R.id.service_item);
        // The typeface is set on every bind, so each row uses the application's shared text face.
        serviceItem.setTypeFace(MelnoDexApplication.Companion.getMTextTypeFace());
        serviceItem.setIcon(item.getIcon());
        serviceItem.setTitle(item.getTitle());
        serviceItem.setTitleColor(item.getColor());
        serviceItem.setDesc(item.getDesc());

        // A new listener is built on each bind and captures the current item, so a reused row
        // routes taps for the item it now shows.
        holder.setOnClickListener(new ServiceItemClickListener(serviceItem, this, item, holder));
    }
}

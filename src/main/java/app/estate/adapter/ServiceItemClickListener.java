/*
 * Routes a tap on a service tile to a screen chosen by the item's category. Record categories open
 * either the personal property screen or a search result screen, depending on the tile's display
 * type. Partner, VIP rent and VIP sale open their own screens, and any other category only shows a
 * toast with the item's title. The adapter's context starts each activity.
 */
package app.estate.adapter;

import android.view.View;

import app.ui.popup.BaseRecyclerAdapter;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.ServiceBean;
import com.melnodex.melnodex.main.view.LandlordActivity;
import com.melnodex.melnodex.main.view.PartnerActivity;
import com.melnodex.melnodex.main.view.PersonalPropertyActivity;
import com.melnodex.melnodex.main.view.SearchResultActivity;
import com.melnodex.melnodex.utils.ToastUtil;
import com.melnodex.melnodex.view.ServiceItem;

public final class ServiceItemClickListener implements View.OnClickListener {
    public final ServiceItem serviceItem;
    public final ServiceAdapter adapter;
    public final ServiceBean.Item item;

    public ServiceItemClickListener(
            ServiceItem serviceItem,
            ServiceAdapter adapter,
            ServiceBean.Item item,
            BaseRecyclerAdapter.BaseViewHolder holder) {
        this.serviceItem = serviceItem;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (item.getCategory()) {
            case RECORD_NEW:
            case RECORD_SECOND:
            case RECORD_RENT: {
                int displayType = serviceItem.getDisplayType();
                // Display types 0 and 1 open the personal property screen with the record category
                // passed through unchanged. Any other display type falls through to a search.
                if (displayType == 0 || displayType == 1) {
                    PersonalPropertyActivity.start(adapter.context, item.getCategory());
                } else {
                    // Maps the record category to its plain listing category for the search. For
                    // example, RECORD_RENT becomes RENT, and RECORD_NEW reaches the default and
                    // becomes NEW.
                    Common.Category resultCategory;
                    switch (item.getCategory()) {
                        case RECORD_SECOND:
                            resultCategory = Common.Category.SECOND;
                            break;
                        case RECORD_RENT:
                            resultCategory = Common.Category.RENT;
                            break;
                        default:
                            resultCategory = Common.Category.NEW;
                            break;
                    }
                    // Only the category varies here, because both trailing search arguments are
                    // always empty strings.
                    SearchResultActivity.start(adapter.context, resultCategory, "", "");
                }
                return;
            }
            case VIP_PARTNER:
                PartnerActivity.Companion.start(adapter.context);
                return;
            case VIP_RENT:
                // VIP rent and VIP sale both open LandlordActivity and differ only in the category
                // passed, RENT or SECOND.
                LandlordActivity.Companion.start(adapter.context, Common.Category.RENT);
                return;
            case VIP_SALE:
                LandlordActivity.Companion.start(adapter.context, Common.Category.SECOND);
                return;
            // Categories without a screen of their own fall back to a toast of the item's title.
            default:
                ToastUtil.INSTANCE.showToast(item.getTitle(), adapter.context);
                return;
        }
    }
}

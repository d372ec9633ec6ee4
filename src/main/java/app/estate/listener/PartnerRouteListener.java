/*
 * Routes a tap on the partner row of the profile screen by the stored user group. Users whose
 * group counts as a partner open the partner screen; all others open the screen for becoming a new
 * partner.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.main.view.NewPartnerActivity;
import com.melnodex.melnodex.main.view.PartnerActivity;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.view.SettingItem;

/**
 * 合伙人点击事件
 */
public final class PartnerRouteListener implements SettingItem.ClickListener {
    public final DetailedProfileActivity activity;

    public PartnerRouteListener(DetailedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        // The group id is read from stored user data on each tap and is not cached here.
        if (!UserBean.Companion.isPartner(UserDataUtil.Companion.getGroupId())) {
            NewPartnerActivity.Companion.start(this.activity);
        } else {
            PartnerActivity.Companion.start(this.activity);
        }
    }
}

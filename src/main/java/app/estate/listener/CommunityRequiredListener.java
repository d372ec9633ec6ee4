/*
 * Guards a row that depends on the community choice. Tapping it only shows a dialog asking the
 * user to choose a community first, and does nothing once a community is set.
 */
package app.estate.listener;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.view.SettingItem;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityRequiredListener implements SettingItem.ClickListener {
    public final AddEditNewEstateActivity activity;

    public CommunityRequiredListener(AddEditNewEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        boolean selected = true;
        // A community counts as unset when the row still shows the placeholder string or its text
        // is empty.
        if (Intrinsics.areEqual(((SettingItem) this.activity.findCachedViewById(ViewIds.si_community)).getRightText(), this.activity.getString(R.string.please_select)) || ((SettingItem) this.activity.findCachedViewById(ViewIds.si_community)).getRightText().length() == 0) {
            selected = false;
        }
        if (!selected) {
            DialogUtil.INSTANCE.showMessageLostDialog(AddEditNewEstateActivity.getActivityOf(this.activity), "请先选择小区");
        }
    }
}

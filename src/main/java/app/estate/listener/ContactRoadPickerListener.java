/*
 * Click handler for the road setting item on the new-contact screen. It opens a single-choice
 * picker over the activity's road list and writes the choice into the road item, whose text
 * ContactCommunityPickerListener reads to look up communities.
 */
package app.estate.listener;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.NewContactActivity;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

public final class ContactRoadPickerListener implements SettingItem.ClickListener {
    public final NewContactActivity activity;

    public ContactRoadPickerListener(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        // The street list is read from the activity on every click. The si_road item is the
        // picker's target.
        PickerUtil.INSTANCE.showSinglePicker(NewContactActivity.getActivity(this.activity), "选择街道", NewContactActivity.getRoadList(this.activity), (SettingItem) this.activity.findCachedViewById(ViewIds.si_road));
    }
}

/*
 * Opens the street picker on the new-estate form, offering the activity's road list and writing
 * the choice into the road row. The community picker later checks that row's text and uses it to
 * look up communities.
 */
package app.estate.listener;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

public final class RoadPickerListener implements SettingItem.ClickListener {
    public final AddEditNewEstateActivity activity;

    public RoadPickerListener(AddEditNewEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        PickerUtil.INSTANCE
                .showSinglePicker(AddEditNewEstateActivity.getActivityOf(this.activity),
                        "选择街道",
                        AddEditNewEstateActivity.getRoadList(this.activity),
                        (SettingItem) this.activity.findCachedViewById(ViewIds.si_road));
    }
}

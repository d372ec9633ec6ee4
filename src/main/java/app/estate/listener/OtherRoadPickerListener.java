/*
 * Click handler that opens a single-choice street picker over the activity's road list. The road
 * setting item from the activity's view cache is passed along with it.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import app.lifecycle.ViewIds;

public final class OtherRoadPickerListener implements SettingItem.ClickListener
{
    public final AddEditOtherEstateActivity activity;

    public OtherRoadPickerListener(AddEditOtherEstateActivity activity)
    {
        this.activity =activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        PickerUtil.INSTANCE.showSinglePicker(AddEditOtherEstateActivity.getActivityOf(activity),"选择街道", activity.getRoadListOf(activity), (SettingItem) activity.findCachedViewById(ViewIds.si_road));
    }
}

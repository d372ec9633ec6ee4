/*
 * Click handler for the community row of the other-estate form. It reads the si_road row's
 * right-hand text through the activity's cached view lookup, and with no road chosen it shows a
 * message dialog. Otherwise it fetches the list for that text from the presenter, stores it with
 * setRoads and opens a single-choice picker over the stored list, passing the si_community row
 * along.
 */
package app.estate.listener;

import android.annotation.SuppressLint;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.ViewIds;

/**
 * Community picker for the other-estate form, gated on a chosen street.
 */
public final class OtherCommunityPickerListener implements SettingItem.ClickListener
{
    public final AddEditOtherEstateActivity activity;

    public OtherCommunityPickerListener(AddEditOtherEstateActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The checked argument is never read; every tap goes through the same check.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onChecked(boolean checked)
    {
        // The road text must be neither the "please select" placeholder nor empty before
        // communities can be offered.
        if (Intrinsics.areEqual(((SettingItem) activity.findCachedViewById(ViewIds.si_road)).getRightText(), activity.getString(R.string.please_select))
                || ((SettingItem) activity.findCachedViewById(ViewIds.si_road)).getRightText().length() == 0)
        {
            DialogUtil.INSTANCE.showMessageLostDialog(AddEditOtherEstateActivity.getActivityOf(activity),"请先选择街道");
        }
        else
        {
            // Communities are looked up again for the current street on each tap. They are stored
            // before the picker shows them.
            activity.setRoads(activity, activity.getPresenterOf(activity).getRoads(((SettingItem) activity.findCachedViewById(ViewIds.si_road)).getRightText()));
            // getRoads reads back the list that setRoads stored on the line above.
            PickerUtil.INSTANCE.showSinglePicker(AddEditOtherEstateActivity.getActivityOf(activity), "选择小区",  activity.getRoads(activity), (SettingItem) activity.findCachedViewById(ViewIds.si_community));
        }
    }
}

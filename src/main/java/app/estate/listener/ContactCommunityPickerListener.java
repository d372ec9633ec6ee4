/*
 * Click handler for the community setting item on the new-contact screen. It reads the road item's
 * right text. When a road has been chosen, it asks the screen's presenter for that road's
 * communities, stores them as the activity's selected items, and opens a single-choice picker
 * whose choice goes to the community item. Otherwise it shows a dialog asking for a street first.
 */
package app.estate.listener;

import android.annotation.SuppressLint;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.NewContactActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.ViewIds;

public final class ContactCommunityPickerListener implements SettingItem.ClickListener
{
    public final NewContactActivity activity;

    public ContactCommunityPickerListener(NewContactActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The checked flag is not used; every call runs the same check.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onChecked(boolean checked)
    {
        // A community can be picked only after a street is chosen. The road item's text must be
        // neither the "please select" placeholder nor empty.
        if (!Intrinsics.areEqual(((SettingItem)activity.findCachedViewById(ViewIds.si_road)).getRightText(), activity.getString(R.string.please_select)) && ((SettingItem)activity.findCachedViewById(ViewIds.si_road)).getRightText().length() != 0) {
            // Communities are looked up again for the current street on every tap. A changed
            // street therefore never offers the previous street's list.
            NewContactActivity.setSelectedItems(activity, NewContactActivity.getPresenter(activity).getRoads(((SettingItem)activity.findCachedViewById(ViewIds.si_road)).getRightText()));
            // The picker gets the list just stored, so the names offered always match the road
            // read above.
            PickerUtil.INSTANCE.showSinglePicker(NewContactActivity.getActivity(activity), "选择小区", NewContactActivity.getSelectedItems(activity), (SettingItem)activity.findCachedViewById(ViewIds.si_community));
        } else {
            DialogUtil.INSTANCE.showMessageLostDialog(NewContactActivity.getActivity(activity), "请先选择街道");
        }
    }
}

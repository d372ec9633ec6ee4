/*
 * Handles a tap on the community row of the new-estate form. The community picker opens only after
 * a street has been chosen in the road row; otherwise the user is asked to pick a street first.
 * The picker's choices come from the activity's presenter, looked up by the road row's current
 * text, and the chosen value is written into the community row.
 */
package app.estate.listener;

import android.annotation.SuppressLint;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityPickerListener implements SettingItem.ClickListener {
    public final AddEditNewEstateActivity activity;

    public CommunityPickerListener(AddEditNewEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onChecked(boolean isChecked) {
        // The road row counts as chosen only when its text is neither the placeholder string nor
        // empty. Either of those cases falls through to the warning dialog.
        if (!Intrinsics.areEqual(((SettingItem) this.activity.findCachedViewById(ViewIds.si_road)).getRightText(), this.activity.getString(R.string.please_select))) {
            boolean roadEmpty = true;
            if (((SettingItem) this.activity.findCachedViewById(ViewIds.si_road)).getRightText().length() != 0) {
                roadEmpty = false;
            }
            if (!roadEmpty) {
                AddEditNewEstateActivity newEstateActivity = this.activity;
                // The list is stored on the activity before it is read back for the picker, so the
                // activity holds the options that match the street being shown.
                AddEditNewEstateActivity.setRoadNames(newEstateActivity, AddEditNewEstateActivity.getPresenterOf(newEstateActivity).getRoads(((SettingItem) this.activity.findCachedViewById(ViewIds.si_road)).getRightText()));
                PickerUtil.INSTANCE.showSinglePicker(AddEditNewEstateActivity.getActivityOf(this.activity), "选择小区", AddEditNewEstateActivity.getRoadNames(this.activity), (SettingItem) this.activity.findCachedViewById(ViewIds.si_community));
                return;
            }
        }
        // Reached whenever no street is chosen; the dialog asks the user to select a street first.
        DialogUtil.INSTANCE.showMessageLostDialog(AddEditNewEstateActivity.getActivityOf(this.activity), "请先选择街道");
    }
}

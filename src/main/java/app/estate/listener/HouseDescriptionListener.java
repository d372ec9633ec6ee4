/*
 * Opens the detail editor to write the house-type description, passing in the description the form
 * currently holds.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.AddEditHouseTypeActivity;
import com.melnodex.melnodex.main.view.EditDetailActivity;
import com.melnodex.melnodex.view.SettingItem;

/**
 * 添加/编辑房型房型介绍选择事件
 */
public final class HouseDescriptionListener implements SettingItem.ClickListener {
    public final AddEditHouseTypeActivity activity;

    public HouseDescriptionListener(AddEditHouseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        EditDetailActivity.Companion companion = EditDetailActivity.Companion;
        AddEditHouseTypeActivity pickerActivity = AddEditHouseTypeActivity.activityOf(this.activity);
        // A missing description is passed as an empty string, so the editor opens blank instead of
        // receiving null.
        String detailContent = AddEditHouseTypeActivity.detailContentOf(this.activity);
        // the last three arguments keep their defaults
        companion.start(pickerActivity,
                "补充信息", "房型介绍",
                detailContent == null ? "" : detailContent);
    }
}

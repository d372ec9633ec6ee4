package app.estate.listener;

import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.main.view.EditDetailActivity;
import com.melnodex.melnodex.view.SettingItem;

/**
 * Opens EditDetailActivity to edit the other estate's supplementary description.
 */
public final class OtherRemarkEditListener implements SettingItem.ClickListener
{
    public final AddEditOtherEstateActivity activity;

    public OtherRemarkEditListener(AddEditOtherEstateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        AddEditOtherEstateActivity context = AddEditOtherEstateActivity.getActivityOf(activity);
        // A null detail is passed to the editor as an empty string.
        String detail = activity.getDetail(activity);
        // Mask 112 leaves the last three parameters at their defaults
        EditDetailActivity.Companion.start$default(EditDetailActivity.Companion, context, "补充信息", "房源介绍", detail == null ? "" : detail, null, 0, 0, 112);
    }
}

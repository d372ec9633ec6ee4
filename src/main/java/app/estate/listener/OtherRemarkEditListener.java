/*
 * Click handler on the other-estate form that opens the detail editor with a title and a label,
 * seeded with the form's current detail text.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.main.view.EditDetailActivity;
import com.melnodex.melnodex.view.SettingItem;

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
        // A null detail is passed on as an empty string, so the editor never receives null.
        String detail = activity.getDetail(activity);
        // The last three parameters keep their defaults
        EditDetailActivity.start(context, "补充信息", "房源介绍", detail == null ? "" : detail);
    }
}

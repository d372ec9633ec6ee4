/*
 * Click handler on the new-estate form that opens the detail editor with a title and a label,
 * seeded with the form's current extra-info text.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.main.view.EditDetailActivity;
import com.melnodex.melnodex.view.SettingItem;

public final class RemarkEditListener implements SettingItem.ClickListener
{
    public final AddEditNewEstateActivity activity;

    public RemarkEditListener(AddEditNewEstateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        AddEditNewEstateActivity context = activity.getActivityOf(activity);
        // A null value becomes an empty string before it reaches the editor.
        String elseInfo = activity.getElseInfo(activity);
        // The last three parameters keep their defaults
        EditDetailActivity.start(context,
            "补充信息", "房源介绍", elseInfo == null ? "" : elseInfo);
    }
}

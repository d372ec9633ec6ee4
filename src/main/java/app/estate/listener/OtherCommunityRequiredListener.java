/*
 * Click handler that enforces choosing a community first. It reads the si_community row's
 * right-hand text through the activity's cached view lookup and compares it with the please_select
 * string; Intrinsics.areEqual counts two nulls as equal. The checked flag is ignored.
 */
package app.estate.listener;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.view.SettingItem;

import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.ViewIds;

/**
 * Only warns when no community is chosen, meaning the text is the placeholder or empty. With a
 * community selected, a tap does nothing.
 */
public final class OtherCommunityRequiredListener implements SettingItem.ClickListener
{
    public final AddEditOtherEstateActivity activity;

    public OtherCommunityRequiredListener(AddEditOtherEstateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        // The length check runs only when the text is not the placeholder, because || stops at the
        // first true operand.
        if (Intrinsics.areEqual(((SettingItem) activity.findCachedViewById(ViewIds.si_community)).getRightText(), activity.getString(R.string.please_select))|| ((SettingItem) activity.findCachedViewById(ViewIds.si_community)).getRightText().length() == 0)
        {
            DialogUtil.INSTANCE.showMessageLostDialog(AddEditOtherEstateActivity.getActivityOf(activity), "请先选择小区");
        }
    }
}

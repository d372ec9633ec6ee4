/*
 * Applies the floors confirmed in the multi-select dialog. It replaces the activity's selected
 * tags and floor names with the confirmed list, then writes a summary onto the floor-list setting
 * item. The activity's lists are changed in place, so the floor picker sees this selection as
 * preselected next time.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.view.SettingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import app.ui.popup.TagSelectDialog;
import app.lifecycle.ViewIds;

public final class FloorListCallback implements TagSelectDialog.OnConfirmClickListener
{
    public final FloorPickerListener holder;

    public FloorListCallback(FloorPickerListener holder){
        this.holder = holder;
    }

    @Override
    public void onConfirm(@Nullable ArrayList<Common.Tag> list)
    {
        ArrayList<Common.Tag> tags = holder.activity.getTags(holder.activity);

        tags.clear();
        // A null list is treated as empty, so the selected tags end up cleared.
        tags.addAll(list != null ? list : new ArrayList<Common.Tag>());
        // The names are cleared before the refill so that they match the confirmed list exactly,
        // in the same order.
        holder.activity.getFloorNames(holder.activity).clear();

        ArrayList<String> listOfInt = holder.activity.getFloorNames(holder.activity);
        if (list != null)
        {
            // The collected results are never read; only the names added to the floor list matter
            Collection<Boolean> added = new ArrayList<>(10);
            for (Common.Tag onlyMemberIdGroupByTag :
                 list)
            {
                added.add(listOfInt.add(onlyMemberIdGroupByTag.getName()));
            }
        }

        SettingItem item = (SettingItem) holder.activity.findCachedViewById(ViewIds.si_floor_list);
        String text;
        if (list != null && !list.isEmpty())
        {
            int size = list.size();
            text = ((SettingItem) holder.activity.findCachedViewById(ViewIds.si_floor)).getEditText();

            // If the count chosen equals the total-floor field (for example 10 tags with a total
            // of 10), the all-floors label is shown. A non-numeric total makes parseInt throw.
            if (size == Integer.parseInt(text))
            {
                item = (SettingItem) holder.activity.findCachedViewById(ViewIds.si_floor_list);
                text = "全部楼层";
            }
            else
            {
                item = (SettingItem) holder.activity.findCachedViewById(ViewIds.si_floor_list);
                StringBuilder builder = new StringBuilder();
                // Takes at most the first three names. Names 2,5,7,9 give "2,5,7..." and names 2,5
                // give "2,5...", because the ellipsis is appended in both cases.
                List<String> firstFloors = holder.activity.getFloorNames(holder.activity).subList(0, holder.activity.getFloorNames(holder.activity).size() < 3 ? holder.activity.getFloorNames(holder.activity).size() : 3);
                text = builder.append(android.text.TextUtils.join(",", firstFloors)).append("...").toString();
            }
        }
        else
        {
            // The none label is shown when the list is null or empty.
            text = "无";
        }

        item.setRightText(text);
    }
}

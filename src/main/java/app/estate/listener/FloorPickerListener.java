/*
 * Opens the sale-floor multi-picker once the total-floor field is filled. It drops selected tags
 * above the new total, builds one tag per floor from 1 to the total, and hands the picker a
 * FloorListCallback and the current selection. An empty field shows a message dialog and opens no
 * picker.
 */
package app.estate.listener;

import android.os.Build;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.utils.DialogUtil;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import app.lifecycle.ViewIds;

public final class FloorPickerListener implements SettingItem.ClickListener
{
    public final AddEditNewEstateActivity activity;

    public FloorPickerListener(AddEditNewEstateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        if (((SettingItem) activity.findCachedViewById(ViewIds.si_floor)).getEditText().length() == 0)
        {
            DialogUtil.INSTANCE.showMessageLostDialog(activity.getActivityOf(activity), "请先填写总楼层");
        }
        else
        {
            // The total is parsed here and parsed again below; a non-numeric entry throws
            // NumberFormatException.
            int minFloor = Integer.parseInt(((SettingItem) activity.findCachedViewById(ViewIds.si_floor)).getEditText());

            // removeIf needs API level 24. On older devices, selected tags above the total are
            // kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.getTags(activity).removeIf(new FloorGreaterThanFilter(minFloor));
            }
            PickerUtil util = PickerUtil.INSTANCE;
            AddEditNewEstateActivity ownerActivity = activity.getActivityOf(activity);
            ArrayList<Common.Tag> floors = new ArrayList<>();
            int floorCount = Integer.parseInt(((SettingItem) activity.findCachedViewById(ViewIds.si_floor)).getEditText());
            // IntRange is inclusive, so a total of 5 gives floors 1 to 5. A total of 0 or less
            // gives an empty range and no choices.
            IntRange range = new IntRange(1, floorCount);
            Collection<Boolean> collection = new ArrayList<>(10);
            Iterator<Integer> iterator = range.iterator();

            while (iterator.hasNext())
            {
                int floor = (((IntIterator)iterator).nextInt());
                // Both constructor arguments get the floor number as a string, so
                // FloorGreaterThanFilter can parse the id back to an integer.
                collection.add(floors.add(new Common.Tag(String.valueOf(floor), String.valueOf(floor))));
            }

            util.showMultiPicker(ownerActivity, "选择在售楼层", floors, new FloorListCallback(this), activity.getTags(activity));
        }
    }
}

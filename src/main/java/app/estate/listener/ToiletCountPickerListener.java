/*
 * Opens a single-choice picker for the number of toilets in the house-type form and writes the
 * picked value into the toilet row.
 */
package app.estate.listener;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.AddEditHouseTypeActivity;
import com.melnodex.melnodex.utils.PickerUtil;
import com.melnodex.melnodex.view.SettingItem;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * 添加/编辑房型卫生间选择事件
 */
public final class ToiletCountPickerListener implements SettingItem.ClickListener {
    public final AddEditHouseTypeActivity activity;

    public ToiletCountPickerListener(AddEditHouseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean isChecked) {
        PickerUtil pickerUtil = PickerUtil.INSTANCE;
        AddEditHouseTypeActivity pickerActivity = AddEditHouseTypeActivity.activityOf(this.activity);
        // IntRange is inclusive at both ends, so the loop yields eleven strings, "0" through "10".
        // The capacity of 10 only sizes the list at first; the list grows to hold the eleventh
        // entry.
        Iterable<Integer> range = new IntRange(0, 10);
        ArrayList<String> numbers = new ArrayList<String>(10);
        Iterator<Integer> it = range.iterator();
        while (it.hasNext()) {
            // The IntRange iterator is an IntIterator, so nextInt() reads each value without
            // boxing.
            numbers.add(String.valueOf(((IntIterator) it).nextInt()));
        }
        pickerUtil.showSinglePicker(pickerActivity, "卫", numbers, (SettingItem) this.activity.findCachedViewById(ViewIds.si_toilet));
    }
}

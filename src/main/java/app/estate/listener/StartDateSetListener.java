/*
 * Date-set callback for the start date: it stores the picked year, month and day on the activity
 * and shows them on the start setting item as year-month-day.
 */
package app.estate.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.melnodex.melnodex.view.SettingItem;

import app.lifecycle.ViewIds;

public final class StartDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final EstateDatePickerListener holder;

    public StartDateSetListener(EstateDatePickerListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day)
    {
        holder.activity.setYear(holder.activity,year);
        // DatePicker months are 0-based, so a picked month of 2 is stored as 3. The label joins
        // the parts with hyphens and no zero padding, so month 3 and day 5 appear as 3-5.
        holder.activity.setMonth(holder.activity, month + 1);
        holder.activity.setDay(holder.activity, day);
        ((SettingItem)holder.activity.findCachedViewById(ViewIds.si_start)).setRightText(holder.activity.getYear(holder.activity) + "-" + holder.activity.getMonth(holder.activity) + "-" + holder.activity.getDay(holder.activity));
    }
}

/*
 * Click handler that shows a cancelable single-choice dialog of sale states, with the activity's
 * current state index preselected. Item clicks and the confirm button both go to
 * EstateDialogClickListener, told apart by the first argument, 0 or 1. The cancel button uses the
 * shared DismissDialogListener.
 */
package app.estate.listener;

import android.support.v7.app.AlertDialog;

import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.view.SettingItem;

import unnamed.EstateDialogClickListener;

public final class SaleStatusPickerListener implements SettingItem.ClickListener
{
    public final AddEditNewEstateActivity activity;

    public SaleStatusPickerListener(AddEditNewEstateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChecked(boolean checked)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getActivityOf(activity));
        builder.setTitle("售卖状态");
        builder.setSingleChoiceItems(activity.getStates(activity), activity.getStateIndex(activity), new EstateDialogClickListener(0, this));
        builder.setPositiveButton("确定", new EstateDialogClickListener(1, this));
        builder.setNegativeButton("取消", DismissDialogListener.INSTANCE);
        builder.setCancelable(true);
        builder.create();
        builder.show();
    }
}

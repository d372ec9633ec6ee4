/*
 * Handles clicks in the sale state picker dialog of the estate add/edit form, acting on the
 * activity held by a SaleStatusPickerListener target. An item click stores the picked index in the
 * activity. The confirming click then reads that index back to fill the state row and the start
 * row, so it relies on an index stored beforehand.
 */
package unnamed;

import android.content.DialogInterface;

import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.view.SettingItem;

import app.lifecycle.ViewIds;
import app.estate.listener.SaleStatusPickerListener;
import kotlin.jvm.internal.Intrinsics;

public final class EstateDialogClickListener implements DialogInterface.OnClickListener {
    // 0 remembers the chosen sale state, 1 applies it to the form and closes the dialog.
    public final int kind;
    /**
     * Cast to SaleStatusPickerListener in both branches, so any other object makes onClick throw
     * ClassCastException.
     */
    public final Object target;

    public EstateDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0: {
                // which is the position of the tapped item, and this branch leaves the dialog
                // open.
                AddEditNewEstateActivity.setStateIndex(((SaleStatusPickerListener)this.target).activity, which);
                break;
            }
            // The stored index must lie within the getStates array, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            case 1: {
                ((SettingItem)((SaleStatusPickerListener)this.target).activity.findCachedViewById(ViewIds.si_state)).setRightText(AddEditNewEstateActivity.getStates(((SaleStatusPickerListener)this.target).activity)[AddEditNewEstateActivity.getStateIndex(((SaleStatusPickerListener)this.target).activity)]);
                SettingItem settingItem;
                String rightText;
                // The start row gets fixed text when the chosen label equals the pre-sale value,
                // and otherwise the activity's year, month and day.
                if (Intrinsics.areEqual(AddEditNewEstateActivity.getStates(((SaleStatusPickerListener)this.target).activity)[AddEditNewEstateActivity.getStateIndex(((SaleStatusPickerListener)this.target).activity)], EstateBean.Item.NewData.STATE.PRE_SALE.getValue())) {
                    settingItem = (SettingItem)((SaleStatusPickerListener)this.target).activity.findCachedViewById(ViewIds.si_start);
                    rightText = "\u5f85\u5b9a";
                }
                else {
                    settingItem = (SettingItem)((SaleStatusPickerListener)this.target).activity.findCachedViewById(ViewIds.si_start);
                    // Parts are joined with hyphens exactly as returned, so values Y, M and D give
                    // Y-M-D with no padding added.
                    rightText = AddEditNewEstateActivity.getYear(((SaleStatusPickerListener)this.target).activity) + "-" + AddEditNewEstateActivity.getMonth(((SaleStatusPickerListener)this.target).activity) + "-" + AddEditNewEstateActivity.getDay(((SaleStatusPickerListener)this.target).activity);
                }
                settingItem.setRightText(rightText);
                dialog.dismiss();
                break;
            }
            default: {
                throw null;
            }
        }
    }
}

/*
 * Opens the screen for adding an estate of the landlord's chosen category when the landlord taps
 * the add button.
 */
package app.estate.listener;

import android.view.View;

import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.main.view.LandlordActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 房东点击添加房源
 */
public final class AddOtherEstateClickListener implements View.OnClickListener {
    public final LandlordActivity activity;

    public AddOtherEstateClickListener(LandlordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no chosen category the tap is ignored. Otherwise the category is read again and
        // passed to the add/edit launcher, with null as the third argument.
        if (LandlordActivity.getCategory(this.activity) != null) {
            AddEditOtherEstateActivity.Launcher launcher = AddEditOtherEstateActivity.Launcher;
            LandlordActivity landlordActivity = this.activity;
            Common.Category category = LandlordActivity.getCategory(landlordActivity);
            if (category != null) {
                launcher.start(landlordActivity, category, null);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

/*
 * Forwards every click to the held activity's onDataReady, ignoring which view was clicked; the
 * activity is fixed at construction.
 */
package ui.listener;

import android.view.View;

import com.melnodex.melnodex.base.AbsBaseActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final AbsBaseActivity activity;


    public ActivityClickListener(AbsBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        activity.onDataReady();
    }

}

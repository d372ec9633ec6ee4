/*
 * Click handler on the partner screen that starts the new-estate add/edit screen, passing null as
 * the second argument of Companion.start.
 */
package app.estate.listener;

import android.view.View;

import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.main.view.PartnerActivity;

public final class PartnerClickListener implements View.OnClickListener
{
    public final PartnerActivity activity;

    public PartnerClickListener(PartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        AddEditNewEstateActivity.Companion.start(activity, null);
    }
}

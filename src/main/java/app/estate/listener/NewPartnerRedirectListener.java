package app.estate.listener;

import android.content.Context;

import com.melnodex.melnodex.main.view.NewPartnerActivity;
import com.melnodex.melnodex.utils.DialogUtil;

/**
 * Dialog confirm action that opens the new-partner screen with the stored context.
 */
public final class NewPartnerRedirectListener implements DialogUtil.OnConfirmClickListener
{
    public final Context context;

    public NewPartnerRedirectListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick()
    {
        NewPartnerActivity.Companion.start(context);
    }
}

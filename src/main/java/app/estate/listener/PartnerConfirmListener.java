package app.estate.listener;

import android.content.Context;

import com.melnodex.melnodex.main.view.NewPartnerActivity;
import com.melnodex.melnodex.utils.DialogUtil;

/**
 * Confirm action of a dialog: opens the partner sign-up screen from the given context.
 */
public final class PartnerConfirmListener implements DialogUtil.OnConfirmClickListener {
    public final Context context;

    public PartnerConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick() {
        NewPartnerActivity.Companion.start(this.context);
    }
}

/*
 * Confirm-button action for a DialogUtil dialog that sends the user to the login screen, started
 * from the context given at construction.
 */
package app.estate.listener;

import android.content.Context;

import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.utils.DialogUtil;

public final class LoginConfirmListener implements DialogUtil.OnConfirmClickListener {
    public final Context context;

    public LoginConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick() {
        LoginActivity.start(this.context);
    }
}

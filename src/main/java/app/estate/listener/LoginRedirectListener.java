package app.estate.listener;

import android.content.Context;

import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.utils.DialogUtil;

/**
 * Dialog confirm action that opens the login screen with the context captured at construction.
 */
public final class LoginRedirectListener implements DialogUtil.OnConfirmClickListener
{
    public final Context context;

    public LoginRedirectListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick()
    {
        LoginActivity.start(context);
    }
}

package app.estate.listener;

import android.content.Context;

import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.utils.DialogUtil;

/**
 * Dialog confirm action that opens the login screen with the stored context.
 */
public final class LoginConfirmListener2 implements DialogUtil.OnConfirmClickListener
{
    public final Context context;

    public LoginConfirmListener2(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick()
    {
        LoginActivity.start(context);
    }
}

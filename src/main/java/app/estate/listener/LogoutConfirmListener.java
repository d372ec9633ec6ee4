/*
 * Confirm-button handler of the logout dialog that ProfileLogoutListener builds; it reaches the
 * profile activity through that owner.
 */
package app.estate.listener;

import android.content.DialogInterface;

import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.utils.UserDataUtil;

import app.data.LogoutErrorConsumer;
import app.data.LogoutResultConsumer;
import app.data.ModifyNamePresenter;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

  public final ProfileLogoutListener owner;

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // The local login flag is cleared before the server call, so the app counts as logged out
    // whatever the request's outcome.
    UserDataUtil.Companion.setLoginStatus(false);

    ModifyNamePresenter presenter = DetailedProfileActivity.getPresenter(owner.activity);

    // The request is only subscribed here. The dialog is dismissed and the activity finished
    // without waiting for the result, which goes to LogoutResultConsumer or LogoutErrorConsumer.
    presenter.getRepository()
        .logout()
        .subscribe(new LogoutResultConsumer(presenter),
                   LogoutErrorConsumer.INSTANCE);

    dialog.dismiss();

    owner.activity.finish();
  }

  public LogoutConfirmListener(ProfileLogoutListener owner) {
    this.owner = owner;
  }
}

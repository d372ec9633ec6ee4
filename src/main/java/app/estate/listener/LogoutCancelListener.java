package app.estate.listener;

import android.content.DialogInterface;

/**
 * Stateless shared instance. Cancelling only closes the dialog and leaves the login state
 * unchanged.
 */
public final class LogoutCancelListener implements DialogInterface.OnClickListener {

  public static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

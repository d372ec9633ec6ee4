package app.estate.listener;

import android.content.DialogInterface;

/**
 * Stateless shared instance. It only closes the nickname dialog.
 */
public final class NicknameCancelListener implements DialogInterface.OnClickListener {

  public static final NicknameCancelListener INSTANCE = new NicknameCancelListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

package app.estate.listener;

import android.content.DialogInterface;

/**
 * Stateless shared instance. It only closes the gender dialog.
 */
public final class GenderCancelListener implements DialogInterface.OnClickListener {

  public static final GenderCancelListener INSTANCE = new GenderCancelListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

/*
 * Confirm handler for a dialog on the new-estate detail screen. It sends the user to the login
 * screen, starting it from the activity returned by DetailedNewEstateActivity.getActivity.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedNewEstateActivity;
import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.utils.DialogUtil;

public final class NewEstateLoginListener implements DialogUtil.OnConfirmClickListener {

  public final DetailedNewEstateActivity activity;

  public NewEstateLoginListener(DetailedNewEstateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    LoginActivity.start(DetailedNewEstateActivity.getActivity(activity));
  }
}

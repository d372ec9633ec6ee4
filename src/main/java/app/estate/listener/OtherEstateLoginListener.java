/*
 * Confirm handler for a dialog on the other-estate detail screen. It starts the login screen from
 * the activity returned by DetailedOtherEstateActivity.getActivity.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity;
import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.utils.DialogUtil;

public final class OtherEstateLoginListener implements DialogUtil.OnConfirmClickListener {

  public final DetailedOtherEstateActivity activity;

  public OtherEstateLoginListener(DetailedOtherEstateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    LoginActivity.start(DetailedOtherEstateActivity.getActivity(activity));
  }
}

/*
 * Moves from the profile screen to the modify screen, set up for changing the phone number.
 */
package app.estate.listener;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.main.view.ModifyActivity;
import com.melnodex.melnodex.main.view.ModifyActivity.Companion.ModifyType;
import com.melnodex.melnodex.view.SettingItem;

public final class ProfileModifyPhoneListener implements SettingItem.ClickListener {

  public final DetailedProfileActivity activity;

  @Override
  public void onChecked(boolean checked) {

    // Passes a title, a true flag, the phone-change tip resource and ModifyType.PHONE. The profile
    // activity is then finished, so going back does not return to it.
    ModifyActivity.Companion.start(
        DetailedProfileActivity.getActivity(activity),
        "修改手机号",
        true,
        activity.getResources().getString(R.string.modify_phone_tip),
        ModifyType.PHONE);

    activity.finish();
  }

  public ProfileModifyPhoneListener(DetailedProfileActivity activity) {
    this.activity = activity;
  }
}

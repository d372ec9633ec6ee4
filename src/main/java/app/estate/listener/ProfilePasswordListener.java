/*
 * Moves from the profile screen to the modify screen, set up for changing the password, and then
 * finishes the profile activity.
 */
package app.estate.listener;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.main.view.ModifyActivity;
import com.melnodex.melnodex.main.view.ModifyActivity.Companion.ModifyType;
import com.melnodex.melnodex.view.SettingItem;

public final class ProfilePasswordListener implements SettingItem.ClickListener {

  public final DetailedProfileActivity activity;

  public ProfilePasswordListener(DetailedProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {

    // Unlike the phone flow, this passes false. The tip joins a fixed sentence about logging in
    // with the registered phone and the new password to the password_tip resource text.
    ModifyActivity.Companion
        .start(
            DetailedProfileActivity.getActivity(activity),
            "修改密码",
            false,
            new StringBuilder("修改密码后，可以使用注册手机号+新密码登录。")
                .append(activity.getResources().getString(R.string.password_tip))
                .toString(),
            ModifyType.PASSWORD);

    activity.finish();
  }
}

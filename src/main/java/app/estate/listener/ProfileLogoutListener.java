/*
 * Asks for confirmation before logging out when the logout setting item is tapped.
 */
package app.estate.listener;

import android.app.AlertDialog;

import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.view.SettingItem;

public final class ProfileLogoutListener implements SettingItem.ClickListener {

  public final DetailedProfileActivity activity;

  public ProfileLogoutListener(DetailedProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {
    AlertDialog.Builder builder = new AlertDialog.Builder(DetailedProfileActivity.getActivity(activity));
    builder.setTitle("退出提示");
    builder.setMessage("继续操作将会从服务器端退出登录");
    // The confirm button gets a LogoutConfirmListener holding this object. That listener uses it
    // to reach the profile activity, both for the presenter and to finish the activity.
    builder.setPositiveButton("确定", new LogoutConfirmListener(this));
    builder.setNegativeButton("取消", DismissDialogListener.INSTANCE);
    builder.setCancelable(true);
    builder.create();
    builder.show();
  }
}

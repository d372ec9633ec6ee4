/*
 * Each toggle passes the switch's new state unchanged, along with the activity, to
 * SettingActivity's static setExitTip; nothing is read back or kept here.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.view.SettingItem;

/**
 * Stores the switch state as the exit-tip preference.
 */
public final class SettingExitTipListener implements SettingItem.ClickListener {

  public final SettingActivity activity;

  public SettingExitTipListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {
    SettingActivity.setExitTip(activity, checked);
  }
}

/*
 * Holds only the settings activity and reaches its presenter through the static getPresenter on
 * every toggle, so each toggle in either direction starts its own checkUpdate call.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.view.SettingItem;

/**
 * Ignores the checked state; every toggle asks the presenter to check for an update.
 */
public final class SettingUpdateCheckListener implements SettingItem.ClickListener {

  public final SettingActivity activity;

  public SettingUpdateCheckListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {
    SettingActivity.getPresenter(activity).checkUpdate();
  }
}

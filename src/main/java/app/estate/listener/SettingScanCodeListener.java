/*
 * Starts the code-scanning screen when its settings item is tapped; the checked value is ignored.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.ScanCodeActivity;
import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.view.SettingItem;

public final class SettingScanCodeListener implements SettingItem.ClickListener {

  public final SettingActivity activity;

  public SettingScanCodeListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {
    ScanCodeActivity.start(activity);
  }
}

/*
 * Opens the manual page in the in-app web view from the settings screen.
 */
package app.estate.listener;

import com.melnodex.melnodex.MelnoDexApplication;
import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.main.view.WebViewActivity;
import com.melnodex.melnodex.view.SettingItem;

public final class SettingDocListener implements SettingItem.ClickListener {

  public final SettingActivity activity;

  public SettingDocListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChecked(boolean checked) {
    // The address is rebuilt on every tap from the application's current server host, a fixed port
    // and a fixed path, over plain http.
    WebViewActivity.start(activity, "http://" + MelnoDexApplication.Companion.getServerHost() + ":18082/doc/man");
  }
}

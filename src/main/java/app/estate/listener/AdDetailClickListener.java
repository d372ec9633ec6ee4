/*
 * Click handler that opens the in-app web view at the link the detailed ad activity exposes
 * through its static getRelativeLink accessor.
 */
package app.estate.listener;

import android.view.View;

import com.melnodex.melnodex.main.view.DetailedAdActivity;
import com.melnodex.melnodex.main.view.WebViewActivity;

public final class AdDetailClickListener implements View.OnClickListener {

  public final DetailedAdActivity activity;

  public AdDetailClickListener(DetailedAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    WebViewActivity.start(activity, DetailedAdActivity.getRelativeLink(activity));
  }
}

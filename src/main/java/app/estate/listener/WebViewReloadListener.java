package app.estate.listener;

import android.webkit.WebView;

import com.melnodex.melnodex.main.view.WebViewActivity;

import org.jetbrains.annotations.NotNull;

import app.lifecycle.ViewIds;

/**
 * Refresh reloads the activity's starting URL, not the current page. Links followed inside the
 * page are left.
 */
public final class WebViewReloadListener implements d.l.a.b.e.d_2 {

  public final WebViewActivity activity;

  public WebViewReloadListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(@NotNull d.l.a.b.a.h_2 it) {

    ((WebView) activity.findView(ViewIds.web_view)).loadUrl(WebViewActivity.getUrl(activity));
  }
}

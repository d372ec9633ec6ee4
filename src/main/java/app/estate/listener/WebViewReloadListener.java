/*
 * Pull-to-refresh handler for the web view screen that reloads the activity's url into its web
 * view.
 */
package app.estate.listener;

import android.webkit.WebView;

import com.melnodex.melnodex.main.view.WebViewActivity;

import org.jetbrains.annotations.NotNull;

import app.lifecycle.ViewIds;

public final class WebViewReloadListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

  public final WebViewActivity activity;

  public WebViewReloadListener(WebViewActivity activity) {
    this.activity = activity;
  }

  /**
   * The spinner is not finished here; WebPageClient.onPageFinished calls finishRefresh once the
   * reloaded page is done.
   */
  @Override
  public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {

    ((WebView) activity.findCachedViewById(ViewIds.web_view)).loadUrl(WebViewActivity.getUrl(activity));
  }
}

/*
 * Web view client for WebViewActivity. It ends the pull-to-refresh spinner when a page finishes
 * loading and keeps link taps inside the same web view. After each load it injects a script that
 * sets the page body's top padding to the web view's own padding, converted to dp.
 */
package app.estate.listener;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.melnodex.main.view.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.lifecycle.ViewIds;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class WebPageClient extends WebViewClient {

  public final WebViewActivity activity;

  public WebPageClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(@Nullable WebView webView,@Nullable String url) {

    super.onPageFinished(webView, url);
    ((SmartRefreshLayout) activity.findCachedViewById(ViewIds.smart_refresh_layout)).finishRefresh();

    if (webView != null) {
      Locale locale = Locale.CHINA;

      String format = "javascript:document.body.style.paddingTop='%fpx'; void 0";
      Object[] args = new Object[]{com.scwang.smart.refresh.layout.util.SmartUtil.px2dp(((WebView) activity.findCachedViewById(ViewIds.web_view)).getPaddingTop())};
      // Locale.CHINA fixes the decimal point, and %f gives six decimals, so a padding of 48 dp
      // becomes '48.000000px'.
      String script = String.format(locale, format,
                                  Arrays.copyOf(args, args.length));
      webView.loadUrl(script);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(@Nullable WebView view,@Nullable WebResourceRequest request) {
    // Below API 21, or with a null view, nothing is loaded. Even so, returning true tells the web
    // view not to load the url itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
      String url;
      Uri uri;
      if (request != null && (uri = request.getUrl()) != null) {
        url = uri.toString();
      }
      else {
        url = null;
      }

      view.loadUrl(url);
    }
    return true;
  }
}

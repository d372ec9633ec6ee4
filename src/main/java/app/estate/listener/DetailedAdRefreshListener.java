/*
 * Pull-to-refresh handler for the detailed ad screen that rebuilds the screen through initView.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedAdActivity;

import org.jetbrains.annotations.NotNull;

public final class DetailedAdRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

  public final DetailedAdActivity activity;

  public DetailedAdRefreshListener(DetailedAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {

    // Clearing the flag first means the refresh is reported as successful only if the flag is true
    // again by the time initView returns; otherwise finishRefresh receives false.
    DetailedAdActivity.setDataLoaded(activity, false);

    activity.initView();

    it.finishRefresh(DetailedAdActivity.isDataLoaded(activity));
  }
}

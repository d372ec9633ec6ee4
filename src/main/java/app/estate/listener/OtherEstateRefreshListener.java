/*
 * Pull-to-refresh handler for the other-estate detail screen.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity;

import org.jetbrains.annotations.NotNull;

public final class OtherEstateRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

  public final DetailedOtherEstateActivity activity;

  public OtherEstateRefreshListener(DetailedOtherEstateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {

    // Reloads the detail through the presenter, using the activity's current category and estate
    // id. This method never calls finishRefresh on the layout it receives.
    DetailedOtherEstateActivity.getPresenter(activity).loadDetail(
        DetailedOtherEstateActivity.getCategory(activity), DetailedOtherEstateActivity.getEstateId(activity));
  }
}

/*
 * Holds only the detail activity; each refresh reads its presenter, category and estate id through
 * DetailedNewEstateActivity's static accessors and passes category first, then id, to loadDetail.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedNewEstateActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Pull-to-refresh reloads the same estate, using the category and id the activity holds.
 */
public final class NewEstateRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

  public final DetailedNewEstateActivity activity;

  public NewEstateRefreshListener(DetailedNewEstateActivity activity) {
    this.activity = activity;
  }

  /**
   * Nothing is cached between refreshes; every pull reads the three values anew.
   */
  @Override
  public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {

    // The refresh layout argument is not used here.
    DetailedNewEstateActivity.getPresenter(activity).loadDetail(
        DetailedNewEstateActivity.getCategory(activity), DetailedNewEstateActivity.getEstateId(activity));
  }
}

package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedNewEstateActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Pull-to-refresh reloads the same estate, using the category and id the activity holds.
 */
public final class EstateRefreshListener implements d.l.a.b.e.d_2 {

  public final DetailedNewEstateActivity activity;

  public EstateRefreshListener(DetailedNewEstateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(@NotNull d.l.a.b.a.h_2 it) {

    // The refresh layout argument is not used here.
    DetailedNewEstateActivity.getPresenter(activity).loadItem(
        DetailedNewEstateActivity.getCategory(activity), DetailedNewEstateActivity.getEstateId(activity));
  }
}

package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Pull-to-refresh reloads the same estate, using the category and id the activity holds. The
 * refresh layout argument is unused.
 */
public final class OtherEstateRefreshListener implements d.l.a.b.e.d_2 {

  public final DetailedOtherEstateActivity activity;

  public OtherEstateRefreshListener(DetailedOtherEstateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(@NotNull d.l.a.b.a.h_2 it) {

    DetailedOtherEstateActivity.getPresenter(activity).loadItem(
        DetailedOtherEstateActivity.getCategory(activity), DetailedOtherEstateActivity.getEstateId(activity));
  }
}

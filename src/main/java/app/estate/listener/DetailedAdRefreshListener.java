package app.estate.listener;

import com.melnodex.melnodex.main.view.DetailedAdActivity;

import org.jetbrains.annotations.NotNull;

public final class DetailedAdRefreshListener implements d.l.a.b.e.d_2 {

  public final DetailedAdActivity activity;

  public DetailedAdRefreshListener(DetailedAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(@NotNull d.l.a.b.a.h_2 it) {

    // The flag is cleared first, so the value passed on reflects only what initView set during
    // this call.
    DetailedAdActivity.setDataLoaded(activity, false);

    activity.initView();

    // Reports the result back to the refresh layout.
    it.a(DetailedAdActivity.isDataLoaded(activity));
  }
}

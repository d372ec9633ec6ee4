/*
 * Ends the guide pages: entering or skipping opens the main screen, marks the guide as no longer
 * the first run, and closes the guide activity.
 */
package app.estate.listener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnodex.melnodex.main.view.GuideActivity;
import com.melnodex.melnodex.main.view.MainActivity;

/**
 * 引导页点击事件
 */
public final class GuideFinishListener implements BGABanner.GuideDelegate {
    public final GuideActivity activity;

   public GuideFinishListener(GuideActivity activity) {
        this.activity = activity;
    }

    public final void onClickEnterOrSkip() {
        MainActivity.Companion.start(this.activity);
        GuideActivity.setFirstIn(this.activity, false);
        this.activity.finish();
    }
}

/*
 * Opens the ad detail screen for the tapped home banner page, looking the ad up by position in the
 * fragment's banner list.
 */
package app.main.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.main.view.DetailedAdActivity;
import com.melnodex.melnodex.main.view.widget.HomeFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class HomeBannerClickListener implements BGABanner.Delegate<View, Object> {
    public final HomeFragment fragment;

    public HomeBannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
        FragmentActivity activity = fragment.getActivity();
        // Without an attached activity there is no context to start a screen from, so the click is
        // dropped.
        if (activity != null) {
            ArrayList<ADBean.Item> bannerItems = HomeFragment.getBannerItems(fragment);
            // The position indexes the list directly, so the banner's pages must be in the same
            // order as the list. A null list passes a null ad.
            DetailedAdActivity.start(activity, bannerItems != null ? bannerItems.get(position) : null);
        }
    }
}

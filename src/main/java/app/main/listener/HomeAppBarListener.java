/*
 * Shows the home search card while the app bar is expanded or half collapsed and hides it in every
 * other state. It reacts to the state changes that AppBarStateChangeListener reports.
 */
package app.main.listener;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.view.View;

import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.widget.HomeFragment;
import com.melnodex.melnodex.utils.AppBarStateChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeAppBarListener extends AppBarStateChangeListener {
    public final HomeFragment fragment;

    public HomeAppBarListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@Nullable AppBarLayout appBarLayout, @NotNull AppBarStateChangeListener.State state) {
        CardView searchCard = (CardView) fragment.findCachedViewById(ViewIds.cv_search);
        // The card is set to GONE rather than INVISIBLE, so a hidden card takes no layout space.
        // Any state other than the two listed hides it.
        searchCard.setVisibility(state == AppBarStateChangeListener.State.EXPANDED
                || state == AppBarStateChangeListener.State.HALF_COLLAPSED ? View.VISIBLE
                : View.GONE);
    }
}

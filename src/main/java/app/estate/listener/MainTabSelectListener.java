/*
 * Forwards the selected position unchanged to the main activity's showTab; reselecting the current
 * tab does nothing, because onTabReselect has an empty body.
 */
package app.estate.listener;

import com.melnodex.melnodex.main.view.MainActivity;

public final class MainTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public final MainActivity activity;

    public MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A tab click shows that tab's page.
     */
    public void onTabSelect(int position) {
        activity.showTab(position);
    }

    public void onTabReselect(int position) {
    }
}

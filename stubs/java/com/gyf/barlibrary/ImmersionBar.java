// Stand-in for the ImmersionBar library (not served for android.support): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Chained settings for an activity's status and navigation bars, applied by init().
 * Dark status-bar font needs API 23. The status bar keeps the theme's colour.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private int navigationBarColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * statusAlpha is ignored, whereas the library uses it to darken the status bar.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    /** navigationBarColor is a colour resource id. */
    public ImmersionBar navigationBarColor(int navigationBarColor) {
        navigationBarColorRes = navigationBarColor;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Nothing to release: this stand-in keeps no state beyond the chain itself. */
    public void destroy() {
    }
}

// Stand-in for the ImmersionBar library (not served for android.support): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Chained settings for an activity's status and navigation bars, applied by init().
 * Dark status-bar font needs API 23; below it the status bar is instead darkened by the given
 * alpha (0 = unchanged). The status bar keeps the theme's colour.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float darkFontAlpha;
    private int navigationBarColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    /** navigationBarColor is a colour resource id. */
    public ImmersionBar navigationBarColor(int navigationBarColor) {
        navigationBarColorRes = navigationBarColor;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont && darkFontAlpha > 0) {
            int c = window.getStatusBarColor();
            float keep = 1 - Math.min(darkFontAlpha, 1f);
            window.setStatusBarColor(Color.argb(Color.alpha(c), (int) (Color.red(c) * keep),
                    (int) (Color.green(c) * keep), (int) (Color.blue(c) * keep)));
        }
    }

    /** Nothing to release: this stand-in keeps no state beyond the chain itself. */
    public void destroy() {
    }
}

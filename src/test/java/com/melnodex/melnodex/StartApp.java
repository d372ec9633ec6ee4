/*
 * Starts the loopback server, launches the app's launcher activity as taken from the manifest,
 * skips the guide and prints what the guide and the main screen show once the home tab has loaded.
 */
package com.melnodex.melnodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README): the server replacement on loopback, then the app under Robolectric as its host.
 * The manifest's launcher activity is launched through MelnoDexApplication; on the first run the guide shows,
 * a tap on its skip text leads to the main screen, whose home tab loads from the server. What each screen
 * shows is printed. Run with {@code mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(AppHost.describe(guide));
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Activity main = AppHost.next(guide);
        // The home tab fills from the server in the background, so this polls until the
        // description lists its items.
        AppHost.waitFor("the home page", () -> AppHost.describe(main).contains("[list of"));
        // Real time for background work to finish before the final description.
        Thread.sleep(1000);
        // The condition already holds, so this wait ends on its first check.
        AppHost.waitFor("the home page", () -> true);
        System.out.println(AppHost.describe(main));
    }
}

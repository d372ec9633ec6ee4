/*
 * Drives the app under Robolectric against the loopback server run by AppServer, covering the
 * first-start guide, the main tabs, the double back press, the update check with its download and
 * install, the settings entries and the in-app browser. Each test starts the server through
 * AppHost and clears the stored download id, and tearDown stops the server again. The helpers turn
 * user actions into view calls and key or touch events, then advance the main looper so that
 * posted work, animations and fragment transactions run before the assertions. Checks that depend
 * on a server answer poll with AppHost.waitFor rather than sleeping for a fixed time.
 */
package com.melnodex.melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.flyco.tablayout.CommonTabLayout;
import com.melnodex.melnodex.main.view.GuideActivity;
import com.melnodex.melnodex.main.view.MainActivity;
import com.melnodex.melnodex.main.view.ScanCodeActivity;
import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.main.view.WebViewActivity;
import com.melnodex.melnodex.main.view.widget.DiscoverTagFragment;
import com.melnodex.melnodex.main.view.widget.HomeFragment;
import com.melnodex.melnodex.main.view.widget.ProfileFragment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndSettingsTest {
    /**
     * The URL the help entry must pass to WebViewActivity, and the start page the browser test
     * loads and expects a refresh to reload.
     */
    private static final String HELP = "http://127.0.0.1:18082/doc/man";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Each test starts with no download pending; newerVersionDownloadsAndInstalls relies on
        // this and expects the id to be back at 0 once the install intent has gone out.
        MelnoDexApplication.Companion.setDownloadId(0L);
    }

    @After
    public void tearDown() {
        // Runs even when a test has already stopped the server itself, as settingsVersionCompare
        // does before its offline case.
        AppServer.stop();
    }

    private Activity launch() {
        // The intent comes from the manifest's launcher entry, so the assertion fails as soon as
        // the launcher stops being the guide.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the guide's views and
        // banners exist when this returns.
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private static void pressBack(Activity activity) {
        // Both halves are sent because Activity handles back on key up only after it has seen the
        // matching key down; a lone ACTION_UP would be ignored.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs whatever the back handling posted, such as the hint toast or the finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Every event of the gesture shares the down time t so the views treat them as one drag,
        // always at x 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go to y 30, 50, … 390 (19 steps, since 410 passes 400), so with the down at 10 and
        // the up at 400 the drag covers 390 px.
        for (int y = 30; y <= 400; y += 20) {
            // About one frame between moves, so the refresh layout sees a gradual drag with
            // advancing event times and not a jump.
            idle(16);
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 400, 0));
        // Gives the header time to show and the refresh to start before the caller asserts.
        idle(2000);
    }

    private static void idle(long millis) {
        // Moves the looper clock forward by millis and runs every task due by then;
        // SystemClock.uptimeMillis advances with it, which the back-press timing test depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int settingItem) {
        // Each setting item is a compound view, and its click listener sits on the inner
        // rl_container rather than on the item's root.
        activity.findViewById(settingItem).findViewById(R.id.rl_container).performClick();
    }

    private static CommonTabLayout tabs(MainActivity main) {
        // The tab bar is found by position, as the second child of the fragment container's
        // parent, so reordering that layout breaks every tab check.
        return (CommonTabLayout) ((ViewGroup) main.findViewById(R.id.fl_container).getParent()).getChildAt(1);
    }

    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the three tab fragments count; any other fragment the manager holds is ignored.
            boolean tab = f instanceof HomeFragment || f instanceof DiscoverTagFragment || f instanceof ProfileFragment;
            // Fails if two tab fragments are visible together; returns null when none is.
            if (tab && !f.isHidden()) { assertNull("one tab at a time", shown); shown = f; }
        }
        return shown;
    }

    private static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was ever shown and when the latest one is closed, so
        // waitFor can poll for it and assertNull can confirm no update dialog appeared.
        return dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
    }

    private void serveVersion(String versionName) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(AppServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
        Path file = Files.createTempFile("server-data", ".json");
        file.toFile().deleteOnExit();
        // The replace matches only the exact text "versionName": "1.0.1"; if the data file spells
        // it differently, nothing changes and the server keeps offering 1.0.1. For "0.9.9" the
        // copy is the default data with that one value swapped.
        Files.write(file, data.replace("\"versionName\": \"1.0.1\"", "\"versionName\": \"" + versionName + "\"")
                .getBytes(StandardCharsets.UTF_8));
        // The running server is replaced by one on the default ports that reads the edited copy.
        AppServer.stop();
        AppServer.start(AppServer.DEFAULT_API_PORT, AppServer.DEFAULT_DOC_PORT, file.toString());
    }

    // The background shows the foreground's page; skip shows before the last page, enter only on it.
    private static void assertGuidePage(Activity guide, int page) {
        // Lets the banner's page change and the background's follow-up finish before reading them.
        idle(1000);
        assertEquals(page, ((BGABanner) guide.findViewById(R.id.banner_guide_background)).getCurrentItem());
        assertEquals(page == 2, guide.findViewById(R.id.btn_guide_enter).getVisibility() == View.VISIBLE);
        assertEquals(page < 2, guide.findViewById(R.id.tv_guide_skip).getVisibility() == View.VISIBLE);
    }

    // The launcher's guide shows 3+3 pages; skip and enter lead to the main screen; the next start skips the guide.
    @Test
    public void firstStartGuideLeadsToMainOnce() {
        Activity guideA = launch();
        // The second guide is created before the first is left, so it still shows the guide even
        // though the first one completes it.
        Activity guideB = launch();
        BGABanner background = guideA.findViewById(R.id.banner_guide_background);
        BGABanner foreground = guideA.findViewById(R.id.banner_guide_foreground);
        assertEquals(3, background.getItemCount());
        assertEquals(3, foreground.getItemCount());
        // The last foreground page carries a real image, not an empty view.
        assertNotNull(((ImageView) foreground.getItemView(2)).getDrawable());
        assertGuidePage(guideA, 0);
        foreground.setCurrentItem(1);
        assertGuidePage(guideA, 1);
        guideA.findViewById(R.id.tv_guide_skip).performClick();
        assertTrue(AppHost.next(guideA) instanceof MainActivity);
        assertTrue(guideA.isFinishing());

        ((BGABanner) guideB.findViewById(R.id.banner_guide_foreground)).setCurrentItem(2);
        assertGuidePage(guideB, 2);
        guideB.findViewById(R.id.btn_guide_enter).performClick();
        assertTrue(AppHost.next(guideB) instanceof MainActivity);
        assertTrue(guideB.isFinishing());

        Activity again = launch();
        // After one guide has been completed, the launcher finishes at once and goes on to the
        // main screen itself.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // Tapping the tabs switches home/discover/mine; the tab survives recreation.
    @Test
    public void mainTabsSwitchAndSurviveRecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Home is the tab shown on a fresh start.
        assertTrue(shown(main) instanceof HomeFragment);
        CommonTabLayout tabs = tabs(main);
        // Child index 2 of the tab bar is the profile tab and index 1 the discover tab; the click
        // goes through the bar's own tab listener.
        tabs.getChildAt(2).performClick();
        // Fragment show and hide transactions are committed asynchronously, so the looper has to
        // run before shown() can see the switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ProfileFragment);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof DiscoverTagFragment);

        // recreate() destroys the activity and builds a new one from its saved state, so both the
        // visible fragment and the bar's index 1 must come back from that state.
        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(recreated) instanceof DiscoverTagFragment);
        assertEquals(1, tabs(recreated).getCurrentTab());
    }

    // With the exit tip on, a single back press shows the hint, a second within 2 s finishes.
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2500); // the clock starts near 0, as the last press time does
        pressBack(main);
        assertEquals("再按一次退出程序", AppHost.lastToast());
        assertFalse(main.isFinishing());
        // Trace: the first press is at about 2500 ms, the second at about 5000 ms; the 2500 ms gap
        // exceeds 2 s, so it counts as a new first press.
        idle(2500);
        // Cleared so the next assertion sees a freshly shown hint and not the earlier one.
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出程序", AppHost.lastToast());
        assertFalse(main.isFinishing());
        // This press comes 1500 ms after the previous one, inside the 2 s window, so the activity
        // finishes.
        idle(1500);
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    // At the main screen's start the newer version offers the update; it downloads through DownloadManager and the finished APK goes to the installer.
    @Test
    public void newerVersionDownloadsAndInstalls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check answers from the server asynchronously, so the test polls until the
        // dialog's content view shows. The default server data offers 1.0.1 and the app reports
        // 1.0.0.
        AppHost.waitFor("the update dialog", () -> dialogText(R.id.tv_content) != null);
        assertTrue(dialogText(R.id.tv_content).getText().toString().contains("v1.0.1"));
        dialogText(R.id.tv_confirm).performClick();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // Confirming queues exactly one download request, found again through the id the app
        // stored.
        assertEquals(1, shadowDm.getRequestCount());
        long id = MelnoDexApplication.Companion.getDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDm.getRequest(id));
        // The APK comes from the API port, 18081, not from the docs port used by HELP.
        assertEquals("http://127.0.0.1:18081/api/apk/melnodex-1.0.1.apk", request.getUri().toString());
        assertEquals(main.getAppName(), request.getTitle());

        // Registers a package installer activity with a filter for ACTION_VIEW on content URIs of
        // the APK MIME type, so the install intent has an activity that matches it.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        // addDataType declares the checked MalformedMimeTypeException, so it is wrapped to fail
        // the test instead.
        try { filter.addDataType("application/vnd.android.package-archive"); } catch (Exception e) { throw new AssertionError(e); }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        // The request is marked successful before the completion broadcast, so the app finds a
        // finished download when it handles it.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Delivers the broadcast to the app's receiver, which then starts the installer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(0L, MelnoDexApplication.Companion.getDownloadId());
    }

    // From Settings an older or equal server version is up to date, no server a network error, a newer one offers the download.
    @Test
    public void settingsVersionCompare() throws Exception {
        // 0.9.9 is older and 1.0.0 equals the app's version; both must give the up-to-date toast
        // and no dialog.
        for (String version : new String[] {"0.9.9", "1.0.0"}) {
            serveVersion(version);
            // Reset before each round so that waitFor waits for this round's toast, not the one
            // left over from the last round.
            ShadowToast.reset();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(settings, R.id.si_update);
            AppHost.waitFor("the answer for " + version, () -> AppHost.lastToast() != null);
            assertEquals("当前是最新版本！", AppHost.lastToast());
            assertNull(dialogText(R.id.tv_content));
        }
        // With no server, the check from Settings gives the network error toast.
        AppServer.stop();
        ShadowToast.reset();
        SettingActivity offline = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(offline, R.id.si_update);
        AppHost.waitFor("the network error", () -> AppHost.lastToast() != null);
        assertEquals("网络连接异常", AppHost.lastToast());
        serveVersion("1.0.1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.si_update);
        AppHost.waitFor("the update dialog", () -> dialogText(R.id.tv_content) != null);
        dialogText(R.id.tv_confirm).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download started from Settings carries the app's name as its title, as the one from
        // the main screen does.
        assertEquals(settings.getAppName(),
                shadowOf(shadowOf(dm).getRequest(MelnoDexApplication.Companion.getDownloadId())).getTitle());
    }

    // Settings shows the version, opens help and the QR code, and stores the exit tip the main screen follows.
    @Test
    public void settingsEntries() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version shown in Settings is the app's own 1.0.0, the value the server versions
        // above are compared with.
        assertTrue(AppHost.describe(settings).contains("v1.0.0"));
        click(settings, R.id.si_help);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(HELP, help.getStringExtra("url"));
        click(settings, R.id.si_code);
        ScanCodeActivity code = AppHost.next(settings);
        // The QR image arrives asynchronously, so its ImageView is polled until it has a drawable.
        AppHost.waitFor("the QR code", () -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);

        // The setting is turned off here; Robolectric gives each test a fresh application, so this
        // doesn't carry into other tests.
        click(settings, R.id.si_exit_tip);
        assertTrue(AppHost.describe(settings).contains("[off]"));
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new SettingActivity reads the stored value back, so the off state is persisted, not
        // kept only in the first instance.
        assertTrue(AppHost.describe(reopened).contains("[off]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        // With the tip off, a single back press closes the main screen, with no hint step.
        assertTrue(main.isFinishing());
    }

    // The in-app browser loads its page, pull to refresh shows the header and reloads the start page, back closes it.
    @Test
    public void webViewLoadsRefreshesAndCloses() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", HELP);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        idle(2000);
        assertEquals(HELP, shadowOf(view).getLastLoadedUrl());
        // The shadow WebView doesn't run pages, so the finished callback is invoked by hand for
        // the activity's client.
        shadowOf(view).getWebViewClient().onPageFinished(view, HELP);
        idle(2000);
        // Loading another page first means that finding HELP as the last URL after the pull proves
        // the refresh reloads the start page, not the current one.
        view.loadUrl("http://127.0.0.1:18082/image/background");
        pullDown(web.findViewById(R.id.smart_refresh_layout));
        assertEquals(HELP, shadowOf(view).getLastLoadedUrl());
        assertTrue(AppHost.describe(web).contains(web.getString(R.string.srl_header_refreshing)));
        pressBack(web);
        assertTrue(web.isFinishing());
    }
}

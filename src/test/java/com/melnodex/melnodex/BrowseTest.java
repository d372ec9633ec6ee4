/*
 * Robolectric tests that open the app's browsing screens against the local server, which restarts
 * before every test, and check what they show and which screens they start. The repository field
 * seeds and reads the same stores the screens use, so a test can arrange data or check results
 * without going through the UI. The helpers at the end work together: until advances the main
 * looper's clock while polling, fragment searches nested fragment managers, and row and chip force
 * a layout so that a view holder exists. started consumes the next started intent and checks its
 * target class.
 */
package com.melnodex.melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import app.estate.data.EstateRepository;
import app.ui.popup.BaseRecyclerAdapter;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.EstateRecord;
import com.melnodex.melnodex.main.view.*;
import com.melnodex.melnodex.main.view.widget.DiscoverFragment;
import com.melnodex.melnodex.main.view.widget.DiscoverTagFragment;
import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.main.view.widget.ProfileFragment;
import com.melnodex.melnodex.main.view.widget.ResultFragment;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.view.FilterRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/** Home, search, results, estate details, records, discover and ads, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Reads and writes the same data the screens use. Tests use it to publish estates, save
     * records and check stored words or history directly.
     */
    private final EstateRepository repo = new EstateRepository();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh server state per test keeps data published in one test, such as the extra rent
        // estates, out of the others.
        AppHost.startServer();
    }

    // The home tab's banner, services, recommended lists with their totals, and the search entry.
    @Test
    public void homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three totals are joined so that a single comparison waits until every recommended
        // list has loaded.
        until("the home lists", () -> (text(main, R.id.tv_total_new) + text(main, R.id.tv_total_rent) + text(main, R.id.tv_total_second))
                .equals("3条/查看更多3条/查看更多3条/查看更多"));
        BGABanner banner = main.findViewById(R.id.banner_home);
        until("the home ads", () -> banner.getItemCount() == 3);
        // Tapping the banner's current page opens the ad detail with that ad's item attached as a
        // serializable extra.
        banner.getItemView(banner.getCurrentItem()).performClick();
        Intent ad = started(main, DetailedAdActivity.class);
        assertEquals("翠苑新城火热在售", ((ADBean.Item) ad.getSerializableExtra("item")).getData().getTitle());
        RecyclerView services = main.findViewById(R.id.rv_features);
        assertEquals(3, services.getAdapter().getItemCount());
        // The second service row leads to the results screen preselected on the rent category.
        row(services, 1).performClick();
        Intent results = started(main, SearchResultActivity.class);
        assertEquals(Common.Category.RENT, results.getSerializableExtra("category"));
        row(main.findViewById(R.id.rv_recommend_new), 0).performClick();
        Intent detail = started(main, DetailedNewEstateActivity.class);
        assertEquals("2", detail.getStringExtra("id"));
        row(main.findViewById(R.id.rv_recommend_second), 0).performClick();
        detail = started(main, DetailedOtherEstateActivity.class);
        assertEquals(Common.Category.SECOND, detail.getSerializableExtra("category"));
        main.findViewById(R.id.et_search).performClick();
        started(main, SearchActivity.class);
        ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.search, 0);
        started(main, SearchActivity.class);
    }

    // The pairs the home tab stored show as one types; a pick opens the results; words kept, shown, cleared.
    @Test
    public void searchSuggestsKeepsAndClearsWords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home tab's load has stored the six community and road pairs that the
        // search screen suggests from.
        until("the street pairs", () -> repo.searchCommunityRoads("").size() == 6);
        main.findViewById(R.id.et_search).performClick();
        SearchActivity search = AppHost.next(main);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.recycler_view_result);
        RecyclerView history = search.findViewById(R.id.recycler_view_history);
        box.setText("江南");
        until("the suggestions", () -> "2条".equals(text(search, R.id.tv_total)));
        assertEquals("滨江花园", ((TextView) row(found, 0).findViewById(R.id.tv_first)).getText().toString());
        // The keyboard's search action stores the typed word. Two searches ("江南", then "解放") give
        // the two history rows asserted below.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("解放");
        until("one suggestion", () -> "1条".equals(text(search, R.id.tv_total)));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, history.getAdapter().getItemCount());
        row(found, 0).performClick();
        Intent results = started(search, SearchResultActivity.class);
        assertEquals("解放新村", results.getStringExtra("community"));
        assertEquals("解放路", results.getStringExtra("road"));
        // A newly built search screen reads its history from storage, which proves the words were
        // kept rather than held only in the first screen's adapter.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycler_view_history);
        List<?> words = ((BaseRecyclerAdapter) kept.getAdapter()).items;
        assertTrue(words.size() == 2 && words.contains("解放"));
        // The position is looked up by value because the history order is not fixed here. The tap
        // refills the box, and the suggestion total is already "2条" without waiting.
        row(kept, words.indexOf("江南")).performClick();
        assertEquals("2条", text(again, R.id.tv_total));
        again.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, kept.getAdapter().getItemCount());
        // Clearing empties both the shown list and the stored words.
        assertTrue(repo.getRecentWords().isEmpty());
    }

    // The three result tabs; a page refreshes and loads more through nextPageUrl; recreated, the screen shows
    // its results again; a dead server is told.
    @Test
    public void resultsRefreshAndLoadMore() {
        // A logged-in partner is needed before the repository can publish rooms.
        login();
        int[] made = {0};
        // Eighteen rent estates are added to the three seeded ones, for 21 in all. With pages of
        // 20, that gives a full first page, one row on the second and an empty third.
        for (int i = 0; i < 18; i++) {
            // Publishing completes on other threads. The counter is read by the waitFor below
            // until all 18 have arrived.
            repo.publishRoomInfo(null, Common.Category.RENT, "星光公寓", "江南大道", "1幢", "2", "20" + i, "info").subscribe(m -> made[0]++);
        }
        AppHost.waitFor("18 more rent estates", () -> made[0] == 18);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView services = main.findViewById(R.id.rv_features);
        until("the services", () -> services.getAdapter() != null);
        row(services, 1).performClick();
        SearchResultActivity results = AppHost.next(main);
        TabLayout tabs = results.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("租房", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ResultFragment<?> rent = fragment(results, ResultFragment.class, f -> ResultFragment.getCategory(f) == Common.Category.RENT);
        RecyclerView list = rent.getView().findViewById(R.id.recycler_view);
        until("the first page", () -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = rent.getView().findViewById(R.id.smart_refresh_layout);
        // Load more starts only after the initial refresh has settled, so that the two page
        // requests don't overlap.
        until("the refresh done", () -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        until("the second page", () -> list.getAdapter().getItemCount() == 21);
        until("the load done", () -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The third page is empty, so once loading settles the list still holds exactly 21 rows.
        until("the empty last page", () -> refresh.getState() == RefreshState.None);
        assertEquals(21, list.getAdapter().getItemCount());
        refresh.autoRefresh();
        // A refresh replaces the pages with the first one rather than appending, so the count
        // drops from 21 back to 20.
        until("the first page again", () -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        tabs.getTabAt(0).select();
        RecyclerView news = fragment(results, ResultFragment.class, f -> ResultFragment.getCategory(f) == Common.Category.NEW).getView().findViewById(R.id.recycler_view);
        until("the new estates", () -> news.getAdapter().getItemCount() == 3);
        tabs.getTabAt(2).select();
        until("the second-hand estates", () -> fragment(results, ResultFragment.class, f -> ResultFragment.getCategory(f) == Common.Category.SECOND)
                .getView().<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() == 3);
        // recreate destroys and rebuilds the activity with the same intent. The new rent fragment
        // must load its first page again on its own.
        SearchResultActivity recreated = Robolectric.buildActivity(SearchResultActivity.class, results.getIntent()).setup().recreate().get();
        until("the results again", () -> fragment(recreated, ResultFragment.class, f -> ResultFragment.getCategory(f) == Common.Category.RENT)
                .getView().<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() == 20);
        // With the server stopped, the next refresh fails. The network error toast appears, and
        // the list keeps its 20 rows.
        AppServer.stop();
        refresh.autoRefresh();
        until("the network error", () -> "网络连接异常".equals(AppHost.lastToast()));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    // A new estate's data, image banner, tags, house types, floors, dial, copy id; the visit recorded.
    @Test
    public void newEstateDetail() {
        // The detail helper builds the screen with category and id extras, just as the list
        // screens pass them.
        DetailedNewEstateActivity detail = detail(DetailedNewEstateActivity.class, Common.Category.NEW, "1");
        until("the estate", () -> "1".equals(text(detail, R.id.tv_id)));
        assertEquals("翠苑新城", text(detail, R.id.tv_community));
        assertEquals("32000.00元/㎡", text(detail, R.id.tv_price));
        assertEquals("89.5-120.0", text(detail, R.id.tv_area));
        assertEquals("2", text(detail, R.id.tv_house_type));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_view_tag)).getAdapter().getItemCount());
        BGABanner banner = detail.findViewById(R.id.banner_estate_image);
        until("the images", () -> banner.getItemCount() == 2);
        // Tapping the current image page opens the photo viewer with that image's URL.
        banner.getItemView(banner.getCurrentItem()).performClick();
        PhotoViewActivity photo = AppHost.next(detail);
        assertTrue(photo.getIntent().getStringExtra("url").endsWith("images/seed/estate-1.png"));
        photo.findViewById(R.id.iv_close).performClick();
        assertTrue(photo.isFinishing());
        detail.findViewById(R.id.cl_house_type).performClick();
        HouseTypeDetailActivity types = AppHost.next(detail);
        RecyclerView typeList = types.findViewById(R.id.recycler_view);
        until("the house types", () -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.cl_floor).performClick();
        FloorDetailActivity floors = AppHost.next(detail);
        RecyclerView floorList = floors.findViewById(R.id.recycler_view);
        assertEquals(9, floorList.getAdapter().getItemCount());
        assertEquals("第 17 层", ((TextView) row(floorList, 8).findViewById(R.id.tv_tag)).getText().toString());
        detail.findViewById(R.id.fab_dialer).performClick();
        // While logged out, the dial button shows a login prompt. Confirming it starts the login
        // screen, which the test then completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        login(AppHost.next(detail));
        detail.findViewById(R.id.fab_dialer).performClick();
        // The dial intent is started after an asynchronous step. Peeking waits for it without
        // consuming it, so the next line still gets it.
        until("the dialer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880000", dial.getDataString());
        detail.findViewById(R.id.iv_clip).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Opening the detail saved a browsing record. Page 0 lists the newest first, so its first
        // entry is this estate.
        EstateRecord record = repo.loadRecordsPage(0).get(0);
        assertEquals("1", record.getEstateId());
        assertEquals("新房", record.getCategory());
    }

    // A rent estate shows its tags; dial logged out asks to log in; a missing estate is told.
    @Test
    public void otherEstateDetailTagsLoginAndMissing() {
        DetailedOtherEstateActivity detail = detail(DetailedOtherEstateActivity.class, Common.Category.RENT, "4");
        until("the estate", () -> "4".equals(text(detail, R.id.tv_id)));
        assertEquals("1室1厅1卫", text(detail, R.id.tv_house_type_unit));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view_tag)).getAdapter().getItemCount());
        // The record stores the category's display text, so a rent estate is recorded as "租房".
        assertEquals("租房", repo.loadRecordsPage(0).get(0).getCategory());
        detail.findViewById(R.id.fab_dialer).performClick();
        assertEquals("还未登录，登录即可查看更多信息哦～", dialogText());
        // The server has no estate 99. The screen reports the unknown error toast and leaves its
        // id text empty.
        DetailedOtherEstateActivity missing = detail(DetailedOtherEstateActivity.class, Common.Category.SECOND, "99");
        until("the error", () -> "未知错误".equals(AppHost.lastToast()));
        assertEquals("", text(missing, R.id.tv_id));
    }

    // Browsing history newest first in pages without repeats; open, delete, clear.
    @Test
    public void recordsPageOpenDeleteAndClear() {
        for (int i = 1; i <= 12; i++) {
            // Timestamps are 1000 × i, so record 12 is the newest. It uses id "4", a real rent
            // estate, so opening it can work, while r1 to r11 are second-hand.
            String id = i == 12 ? "4" : "r" + i;
            repo.saveEstateRecord(new EstateRecord(id, i == 12 ? "租房" : "二手房", "c" + i, "r", "1室", "50㎡", "100万", "", 1000L * i));
        }
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // History pages hold 10 records, so the second page adds the remaining 2, for 12.
        until("the first page", () -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = records.findViewById(R.id.smart_refresh_layout);
        until("the refresh done", () -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        until("the second page", () -> list.getAdapter().getItemCount() == 12);
        HashSet<String> ids = new HashSet<>();
        // The set holds 12 distinct ids only if no record repeats across the two pages.
        for (Object r : ((BaseRecyclerAdapter) list.getAdapter()).items) ids.add(((EstateRecord) r).getEstateId());
        assertEquals(12, ids.size());
        assertEquals("4", ((EstateRecord) ((BaseRecyclerAdapter) list.getAdapter()).items.get(0)).getEstateId());
        row(list, 0).performClick();
        Intent detail = started(records, DetailedOtherEstateActivity.class);
        assertEquals(Common.Category.RENT, detail.getSerializableExtra("category"));
        // Deleting the newest row removes it from both the list and the store, so r11 becomes the
        // first stored record.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("r11", repo.loadRecordsPage(0).get(0).getEstateId());
        records.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(repo.loadRecordsPage(0).isEmpty());
    }

    // The ad tags as tabs; a page refreshes and loads more without wiping, the tags load again, a tag's page;
    // an ad with banner and link.
    @Test
    public void discoverTabsPagesAndAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 of the bottom bar is the discover tab.
        tab(main, 1);
        TabLayout tabs = fragment(main, DiscoverTagFragment.class, f -> true).getView().findViewById(R.id.tab_layout);
        until("the ad tags", () -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("房源", tabs.getTabAt(1).getText().toString());
        // The unfiltered page is the one whose tag has a null id, as opposed to the pages for
        // individual tags.
        DiscoverFragment all = fragment(main, DiscoverFragment.class, f -> f.mTag.getId() == null);
        RecyclerView ads = all.getView().findViewById(R.id.recycler_view);
        until("the first ads", () -> ads.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.smart_refresh_layout);
        until("the refresh done", () -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page adds one ad to the first ten, giving 11.
        until("more ads", () -> ads.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        until("the first ads again", () -> ads.getAdapter().getItemCount() == 10);
        // A tap on the tab's page loads its tags again; the pages stay shown.
        View tagPage = fragment(main, DiscoverTagFragment.class, f -> true).getView();
        tagPage.findViewById(R.id.multiple_status_view).performClick();
        // After the tap, the test expects 10 tabs where there were 5, while the pager keeps its
        // pages.
        until("the tags loaded again", () -> tabs.getTabCount() == 10);
        assertTrue(((ViewGroup) tagPage.findViewById(R.id.view_pager)).getChildCount() > 0);
        ((ViewPager) fragment(main, DiscoverTagFragment.class, f -> true).getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The page for tag "1" loads only that tag's five ads.
        RecyclerView tagged = fragment(main, DiscoverFragment.class, f -> "1".equals(f.mTag.getId())).getView().findViewById(R.id.recycler_view);
        until("the ads of a tag", () -> tagged.getAdapter().getItemCount() == 5);
        row(ads, 0).performClick();
        DetailedAdActivity ad = AppHost.next(main);
        // The ad detail must show the title of the tapped list item.
        assertEquals(((ADBean.Item) ((BaseRecyclerAdapter) ads.getAdapter()).items.get(0)).getData().getTitle(), text(ad, R.id.tv_title));
        assertEquals("示例置业", text(ad, R.id.tv_provider));
        BGABanner banner = ad.findViewById(R.id.banner_ad_image);
        assertTrue(banner.getItemCount() > 0);
        banner.getItemView(banner.getCurrentItem()).performClick();
        started(ad, PhotoViewActivity.class);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tv_read_more).getVisibility());
        ad.findViewById(R.id.tv_read_more).performClick();
        Intent web = started(ad, WebViewActivity.class);
        assertEquals("https://profile.example/", web.getStringExtra("url"));
    }

    // The filter chips toggle; personal property (from the profile's estate row) asks to log in, then opens for a partner.
    @Test
    public void filterAndPersonalProperty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_filter).performClick();
        FilterActivity filter = AppHost.next(main);
        RecyclerView classes = filter.findViewById(R.id.frv_estate_class);
        assertEquals(3, classes.getAdapter().getItemCount());
        row(classes, 1).performClick();
        assertEquals("点击了：租房", AppHost.lastToast());
        // Tapping a chip checks it and shows a toast. Tapping it again unchecks it, leaving
        // nothing checked.
        assertEquals(1, ((FilterRecyclerView) classes).getCheckedItems().size());
        row(classes, 1).performClick();
        assertTrue(((FilterRecyclerView) classes).getCheckedItems().isEmpty());
        // Scrolled, rows are bound anew: the ticked chip stays green, the others don't take its colour.
        RecyclerView tags = filter.findViewById(R.id.frv_estate_tag);
        int green = ContextCompat.getColor(filter, R.color.color_text_lighter_green);
        // At a width of 30 only about two chips fit. Chips 3, 6 and 8 are therefore bound into
        // recycled holders, and they must not keep chip 0's checked green.
        chip(tags, 0).performClick();
        for (int p : new int[] {3, 6, 8}) assertNotEquals(green, ((TextView) chip(tags, p)).getCurrentTextColor());
        assertEquals(green, ((TextView) chip(tags, 0)).getCurrentTextColor());
        tab(main, 2);
        RecyclerView estates = fragment(main, ProfileFragment.class, f -> true).getView().findViewById(R.id.recycler_view_estate);
        until("the estate services", () -> estates.getAdapter() != null);
        // The first estate service on the profile tab needs a login, so while logged out it shows
        // a prompt.
        row(estates, 0).performClick();
        assertEquals("还未登录，登录即可跟踪查看个人房产信息哦～", dialogText());
        login();
        row(estates, 0).performClick();
        PersonalPropertyActivity mine = AppHost.next(main);
        assertEquals("新房", text(mine, R.id.tv_title));
    }

    /** Logs the seeded partner in through the login screen, as a user does. */
    private static void login() {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    private static void login(LoginActivity login) {
        View form = fragment(login, LoginFragment.class, f -> true).getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_password)).setText("test1234");
        form.findViewById(R.id.btn_login).performClick();
        // Waits for the stored login flag. The login screen must then have started the main
        // screen, and checking that consumes its intent.
        AppHost.waitFor("the login", UserDataUtil.Companion::getLoginStatus);
        started(login, MainActivity.class);
    }

    private <T extends Activity> T detail(Class<T> screen, Common.Category category, String id) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("category", category).putExtra("id", id)).setup().get();
    }

    /** The shown fragment of that type in the activity (or in one of its fragments) that the test picks. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> type, Predicate<T> which) {
        // A one-element array lets the lambda record the match across polling passes.
        Fragment[] found = {null};
        until("a " + type.getSimpleName(), () -> {
            List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            // The list grows while it is walked by index, so child fragments at any depth are
            // visited. A for-each loop would throw ConcurrentModificationException here.
            for (int i = 0; i < all.size(); i++) if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
            for (Fragment f : all) {
                // Only fragments with a view count. If several match, the last one in the walk
                // wins.
                if (type.isInstance(f) && f.getView() != null && which.test((T) f)) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Taps a tab of the main screen's bottom bar (the sibling after the fragments' container). */
    private static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.fl_container).getParent()).getChildAt(1)).getChildAt(index).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // Dismissing the dialog leaves the screen free for the next tap in the test.
        dialog.dismiss();
        return message;
    }

    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent compares null with the expected class name, so the test fails with a
        // readable message instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // An exact layout of 1080 × 20000 lays out enough rows that the wanted position has a view
        // holder. Rows that are not laid out have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A horizontal list scrolled to that row, in a width that shows about two. */
    private static View chip(RecyclerView rv, int position) {
        // Scrolling first, then laying out a narrow 30 × 200 box, binds the target chip and only a
        // few neighbours into holders.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 30, 200);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits while the main looper's clock moves on, so the refresh layouts' animations end. */
    private static void until(String what, BooleanSupplier condition) {
        AppHost.waitFor(what, () -> {
            // Each pass moves the looper's clock on by 100 ms, which runs delayed tasks such as
            // the refresh layouts' animations, on top of waitFor's real 20 ms sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}

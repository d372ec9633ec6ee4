/*
 * Drives the estate-listing screens through Robolectric against a local server that AppHost
 * starts, clicking real views and reading back either the adapters or the server state through
 * EstateRepository. Every test first logs in, then builds a screen, taps it, and waits with
 * AppHost.waitFor for the asynchronous calls to settle. Navigation is followed by taking the next
 * started Intent (started) and building its target with the same extras (open). Within a test,
 * later steps depend on the server data that earlier steps changed, so the order of steps inside
 * each test matters.
 */
package com.melnodex.melnodex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import app.estate.data.EstateRepository;
import app.ui.popup.BaseRecyclerAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.bean.Common.Category;
import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.bean.EstateBean.Item.NewData;
import com.melnodex.melnodex.bean.EstateBean.Item.OtherData;
import com.melnodex.melnodex.main.view.*;
import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.view.SettingItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Objects;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Partner and landlord listings, and the publishing wizard, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Each test gets fresh files here for the images the picker returns, so uploaded file names
     * never collide between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Used to seed and inspect server data directly, bypassing the UI, so assertions can check
     * what was actually stored.
     */
    private final EstateRepository repo = new EstateRepository();

    /**
     * Logs in through the real login screen and loads the streets; the road pickers in the forms
     * need those streets to offer a choice.
     */
    @Before
    public void setUp() throws Exception {
        // The server must be running before the login click, because the click sends a request to
        // it.
        AppHost.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = null;
        // If no LoginFragment is attached, page stays null and the next line throws, failing every
        // test in setUp.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (f instanceof LoginFragment) page = f.getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_password)).setText("test1234");
        page.findViewById(R.id.btn_login).performClick();
        // Passes only once the login response has set the stored login status; clicking alone
        // returns before that.
        AppHost.waitFor("the login", UserDataUtil.Companion::getLoginStatus);
        // Discards the screens the login started on success, so a later started() does not return
        // one of them.
        drain(login);
        // A one-element array lets the lambda set the flag, since a lambda cannot assign a local
        // variable.
        boolean[] roads = {false};
        // The fetched streets are put into the repository's cache, which is where the street
        // pickers read them from.
        repo.fetchCommunityRoads().subscribe(list -> { repo.replaceCommunityRoads(list); roads[0] = true; });
        AppHost.waitFor("the streets", () -> roads[0]);
    }

    // The become-partner page; the call button asks for CALL_PHONE, then dials part A's phone.
    @Test
    public void becomePartnerCallsTheAgency() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist before the clicks.
        NewPartnerActivity page = Robolectric.buildActivity(NewPartnerActivity.class).setup().get();
        assertEquals("成为合作方", text(page, R.id.tv_title));
        page.findViewById(R.id.btn_contact).performClick();
        // Without the permission, the first click only records a CALL_PHONE request and dials
        // nothing.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Clears anything the first click started, so started() below sees only the dial intent.
        drain(page);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.btn_contact).performClick();
        Intent dial = started(page);
        // Action and number are joined into one string so a single assertion shows both on
        // failure.
        assertEquals(Intent.ACTION_DIAL + " tel:057188880000", dial.getAction() + " " + dial.getDataString());
    }

    // The partner's new estates, refreshed on return, load more, cancel after the dialog, add.
    @Test
    public void partnerListRefreshLoadMoreCancelAndAdd() {
        ActivityController<PartnerActivity> screen = Robolectric.buildActivity(PartnerActivity.class).setup();
        PartnerActivity list = screen.get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The server starts with three new estates for this partner.
        AppHost.waitFor("the seeded estates", () -> rv.getAdapter().getItemCount() == 3);
        int[] made = {0};
        // Three seeded plus eight published makes eleven, so the first page shows ten and one load
        // more adds the eleventh.
        for (int i = 0; i < 8; i++) {
            repo.publishEstate(null, "滨江花园", "江南大道", "B" + i, "B" + i, "5", "1", "", "在售", "2024-1-1", 1.0, "x").subscribe(m -> made[0]++);
        }
        AppHost.waitFor("eight more estates", () -> made[0] == 8);
        // Pausing and resuming is what triggers the list's refresh on return; without it the
        // adapter would still hold three rows.
        screen.pause().resume();
        AppHost.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        loadMore(list, rv, 11);
        // The first row's id is kept before it is deleted, so the server can be asked for it
        // afterwards.
        String first = ((NewData) ((EstateBean.Item<?>) ((BaseRecyclerAdapter) rv.getAdapter()).items.get(0)).getData()).getId();
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The row leaves the adapter as soon as the dialog is confirmed, 11 becomes 10, before the
        // server has answered.
        assertEquals(10, rv.getAdapter().getItemCount());
        AppHost.waitFor("the estate gone from the server", () -> partnerCount(Category.NEW) == 10);
        // estate() returns the error instead of data when the server no longer has the id.
        assertTrue(estate(Category.NEW, first) instanceof Throwable);
        list.findViewById(R.id.rl_container).performClick();
        Intent add = started(list);
        // No id extra is set for a new estate, so getStringExtra gives null, which the
        // concatenation prints as "null".
        assertEquals(AddEditNewEstateActivity.class.getName() + " null", add.getComponent().getClassName() + " " + add.getStringExtra("id"));
    }

    // The landlord's rent estates, load more, cancel an entrustment, add -> the rent form; a row
    // opens its form, whose update goes on to the images step.
    @Test
    public void landlordListLoadMoreCancelAndAdd() {
        // Eight rent estates are published before the screen opens, so its first load already has
        // a full page of ten.
        int[] made = {0};
        for (int i = 0; i < 8; i++) {
            repo.publishRoomInfo(null, Category.RENT, "星光公寓", "江南大道", "1幢", "2", "20" + i, "x").subscribe(m -> made[0]++);
        }
        AppHost.waitFor("eight more rent estates", () -> made[0] == 8);
        // LandlordActivity is entered through its start helper, which needs an activity to start
        // from; a bare one serves.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LandlordActivity.Companion.start(host, Category.RENT);
        // open rebuilds the started intent, so the category extra the helper set reaches the
        // landlord screen.
        LandlordActivity list = open(started(host));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        AppHost.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        loadMore(list, rv, 11);
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits on the toast because the cancel runs asynchronously after the dialog confirm.
        AppHost.waitFor("the cancel", () -> "成功取消委托～".equals(AppHost.lastToast()));
        assertEquals(10, rv.getAdapter().getItemCount());
        // Eleven rows were loaded and one was cancelled, so the server now reports ten.
        assertEquals(10, partnerCount(Category.RENT));
        list.findViewById(R.id.rl_container).performClick();
        Intent add = started(list);
        // The add intent carries the screen's category, printed by the enum's toString as RENT.
        assertEquals(AddEditOtherEstateActivity.class.getName() + " RENT", add.getComponent().getClassName() + " " + add.getSerializableExtra("category"));
        // Row 0 is the first remaining row after the cancel; clicking it opens its edit form with
        // its id.
        row(rv, 0).performClick();
        AddEditOtherEstateActivity form = open(started(list));
        // The form loads the estate asynchronously, so the room field stays empty until that load
        // lands.
        AppHost.waitFor("the estate in the form", () -> !edit(form, R.id.si_room).isEmpty());
        form.findViewById(R.id.btn_next).performClick();
        Intent images = started(form);
        // The images step receives the same category and the id the form was editing.
        assertEquals(AddEditImageActivity.class.getName() + " RENT " + form.getId(), images.getComponent().getClassName() + " "
                + images.getSerializableExtra("category") + " " + images.getStringExtra("id"));
    }

    // A new estate filled through its pickers and the remark editor is created, then the images step opens.
    @Test
    public void newEstateIsCreated() {
        // Neither category nor id is given, so the form starts empty in create mode.
        AddEditNewEstateActivity form = open(intent(AddEditNewEstateActivity.class, null, null));
        // Road is picked before community, because the community picker refuses to open without a
        // street.
        pick(form, R.id.si_road);
        pick(form, R.id.si_community);
        type(form, R.id.si_building, "7幢");
        type(form, R.id.si_address, "文一西路1号");
        type(form, R.id.si_alias, "翠苑三期");
        type(form, R.id.si_floor, "3");
        type(form, R.id.si_price, "25000.5");
        tap(form, R.id.si_start);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: year 2025, month 4, day 20 is stored as "2025-5-20" in
        // the assertion below.
        date.updateDate(2025, 4, 20);
        press(date.getButton(Dialog.BUTTON_POSITIVE));
        // Selecting all floors with three total floors gives the floor list "1,2,3".
        allFloors(form);
        assertEquals("全部楼层", right(form, R.id.si_floor_list));
        remark(form, "近地铁");
        // The click creates the estate on the server; its new id comes back as the id extra of the
        // images intent.
        form.findViewById(R.id.btn_next).performClick();
        Intent images = started(form);
        assertEquals(AddEditImageActivity.class.getName(), images.getComponent().getClassName());
        NewData made = (NewData) estate(Category.NEW, images.getStringExtra("id"));
        // One joined string checks every field the form sent, in the order of its getters.
        assertEquals("文一西路 翠苑新城 7幢 文一西路1号 翠苑三期 1,2,3 在售 2025-5-20 25000.5 近地铁",
                String.join(" ", made.getLocation().getRoad(), made.getLocation().getCommunity(), made.getLocation().getBuilding(),
                        made.getLocation().getDetail(), made.getAlias(), made.getFloorList(), made.getState(), made.getStart(),
                        String.valueOf(made.getPrice()), made.getElseInfo()));
    }

    // A listed estate opens in the form from its row, its sale state and date in the dialogs; the update keeps
    // its floors, then the images step.
    @Test
    public void newEstateIsUpdatedFromTheList() {
        // Row order is fixed by the server's listing of the three seeded estates.
        PartnerActivity list = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        AppHost.waitFor("the list", () -> rv.getAdapter().getItemCount() == 3);
        // Row 2 holds the estate with id "1", as the id assertion further down confirms.
        row(rv, 2).performClick();
        AddEditNewEstateActivity form = open(started(list));
        // The alias field fills only after the estate's asynchronous load, so the typing below
        // must wait for it.
        AppHost.waitFor("the estate in the form", () -> "翠苑·新城".equals(edit(form, R.id.si_alias)));
        type(form, R.id.si_building, "2幢");
        type(form, R.id.si_alias, "翠苑·新城二期");
        tap(form, R.id.si_start);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker shows month 2 for a stored March date because months are zero-based;
        // 2024-3-18 becomes 2024 2 18.
        assertEquals("2024 2 18", date.getDatePicker().getYear() + " " + date.getDatePicker().getMonth() + " " + date.getDatePicker().getDayOfMonth());
        // Dismissing without confirming leaves the start date unchanged, which the saved
        // "2024-3-18" shows.
        date.dismiss();
        tap(form, R.id.si_state);
        // Confirming without touching the list keeps the current sale state.
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("1", started(form).getStringExtra("id"));
        NewData saved = (NewData) estate(Category.NEW, "1");
        // The floor list was never touched, so the update sends the loaded floors back unchanged.
        assertEquals("翠苑·新城二期 在售 2024-3-18 1,3,5,7,9,11,13,15,17 精装交付，配套商业",
                String.join(" ", saved.getAlias(), saved.getState(), saved.getStart(), saved.getFloorList(), saved.getElseInfo()));
        row(rv, 1).performClick();
        AddEditNewEstateActivity presale = open(started(list));
        // Row 1 is a pre-sale estate; its state is loaded into the row's right text.
        AppHost.waitFor("the pre-sale estate in the form", () -> "预售".equals(right(presale, R.id.si_state)));
        tap(presale, R.id.si_state);
        // The state dialog opens on the saved state, position 1 for pre-sale, not on the default
        // 0.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    // Each check in turn, the rows' "nothing chosen" text, the sale state.
    @Test
    public void newEstateChecksAndSaleState() {
        // Each next click below reports only the first check that fails, so the fields are filled
        // one at a time in the order the checks run.
        AddEditNewEstateActivity form = open(intent(AddEditNewEstateActivity.class, null, null));
        assertEquals("请选择临近街道（必填）", check(form, R.id.btn_next));
        tap(form, R.id.si_community);
        // Tapping community before any street shows a message instead of the picker.
        assertEquals("请先选择街道", dialogText());
        pick(form, R.id.si_road);
        assertEquals("请选择小区（必填）", check(form, R.id.btn_next));
        pick(form, R.id.si_community);
        assertEquals("请输入楼栋号（必填）", check(form, R.id.btn_next));
        type(form, R.id.si_building, "1幢");
        assertTrue(check(form, R.id.btn_next).startsWith("请输入详细地址"));
        type(form, R.id.si_address, "一号");
        type(form, R.id.si_floor, "2a");
        // The floor count must be a positive integer; "2a" is refused with the input echoed at the
        // start of the message.
        assertEquals("2a包含非法字符，请输入一个正整数", check(form, R.id.btn_next));
        type(form, R.id.si_floor, "2");
        assertEquals("请选择在售楼层（必填）", check(form, R.id.btn_next));
        allFloors(form);
        type(form, R.id.si_price, "abc");
        // The price must parse as a decimal; "abc" is refused in the same way.
        assertEquals("abc包含非法字符，请输入一个小数", check(form, R.id.btn_next));
        type(form, R.id.si_price, "1");
        // The remark is the last check; the test moves on without filling it.
        assertTrue(check(form, R.id.btn_next).startsWith("其他描述为必填项"));
        tap(form, R.id.si_state);
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new form starts on state position 0.
        assertEquals(0, states.getListView().getCheckedItemPosition());
        // Selects position 1, the pre-sale state, which has no start date.
        states.getListView().performItemClick(null, 1, 1);
        press(states.getButton(Dialog.BUTTON_POSITIVE));
        // Pre-sale replaces the start date with a pending text.
        assertEquals("预售 待定", right(form, R.id.si_state) + " " + right(form, R.id.si_start));
        tap(form, R.id.si_start);
        // While pre-sale, tapping the start date opens no date picker.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        tap(form, R.id.si_state);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    // An update the server refuses (the estate is gone) shows its message and stays on the form.
    @Test
    public void refusedUpdateStaysOnTheForm() {
        // Opens estate "3" for editing, then deletes it behind the form's back so the update fails
        // on the server.
        AddEditNewEstateActivity form = open(intent(AddEditNewEstateActivity.class, null, "3"));
        AppHost.waitFor("the estate in the form", () -> "运河人家".equals(right(form, R.id.si_community)));
        Object[] gone = {null};
        repo.deleteEstate(Category.NEW, "3").subscribe(m -> gone[0] = m);
        AppHost.waitFor("the estate deleted", () -> gone[0] != null);
        remark(form, "运河边");
        type(form, R.id.si_building, "1幢");
        // The toast is recorded first, because an earlier message may already be showing; the wait
        // below looks for a change.
        String before = AppHost.lastToast();
        form.findViewById(R.id.btn_next).performClick();
        AppHost.waitFor("the refusal", () -> !Objects.equals(before, AppHost.lastToast()));
        assertEquals("房源不存在", AppHost.lastToast());
        // On failure the progress bar is hidden again and no next screen is started.
        assertEquals(View.GONE, form.findViewById(R.id.progress_bar).getVisibility());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // The second-hand form with its checks in turn, then created and on to the images step.
    @Test
    public void otherEstateChecksAndCreate() {
        // The second-hand form takes its title and field set from the category extra.
        AddEditOtherEstateActivity form = open(intent(AddEditOtherEstateActivity.class, Category.SECOND, null));
        assertEquals("二手房信息", text(form, R.id.tv_title));
        assertEquals("请选择临近街道（必填）", check(form, R.id.btn_next));
        pick(form, R.id.si_road);
        assertEquals("请选择小区（必填）", check(form, R.id.btn_next));
        pick(form, R.id.si_community);
        assertEquals("请输入楼栋号（必填）", check(form, R.id.btn_next));
        type(form, R.id.si_building, "2幢");
        // Unlike the new-estate form, this one asks for floor and room instead of address, floors
        // and price.
        assertEquals("请输入楼层号（必填）", check(form, R.id.btn_next));
        type(form, R.id.si_floor, "6");
        assertEquals("请输入房间号（必填）", check(form, R.id.btn_next));
        type(form, R.id.si_room, "601");
        assertTrue(check(form, R.id.btn_next).startsWith("其他描述为必填项"));
        remark(form, "南北通透");
        form.findViewById(R.id.btn_next).performClick();
        Intent images = started(form);
        // The images step gets the second-hand category so it loads OtherData.
        assertEquals(Category.SECOND, images.getSerializableExtra("category"));
        OtherData made = (OtherData) estate(Category.SECOND, images.getStringExtra("id"));
        assertEquals("翠苑新城 2幢 6 601 南北通透", String.join(" ", made.getLocation().getCommunity(),
                made.getLocation().getBuilding(), made.getLocation().getFloor(), made.getLocation().getRoom(), made.getElseInfo()));
    }

    // Picked images are uploaded, two of three selected (ticks kept while the third is added) are deleted
    // on the server too, where the kept one moves to the first slot and the next upload to the second; then the
    // house types.
    @Test
    public void imagesUploadDeleteAndGoOn() throws Exception {
        // Estate "3" starts with one image on the server.
        AddEditImageActivity page = open(intent(AddEditImageActivity.class, Category.NEW, "3"));
        RecyclerView rv = page.findViewById(R.id.recycler_view);
        AppHost.waitFor("the estate's image", () -> rv.getAdapter().getItemCount() == 1);
        // Each addImage waits until the adapter holds the given count, so 2 here means p2 is
        // uploaded and shown.
        addImage(page, rv, "p2.png", 2);
        // Edit mode shows a checkbox on each row; the first two rows are ticked.
        page.findViewById(R.id.tv_edit).performClick();
        ((CheckBox) row(rv, 0).findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) row(rv, 1).findViewById(R.id.checkbox)).setChecked(true);
        // A third upload must not clear the ticks already set, which the check on row 1 confirms.
        addImage(page, rv, "p3.png", 3);
        assertEquals(3, ((NewData) estate(Category.NEW, "3")).getImgList().size());
        assertTrue(((CheckBox) row(rv, 1).findViewById(R.id.checkbox)).isChecked());
        page.findViewById(R.id.tv_delete).performClick();
        // Confirming deletes the two ticked images locally and on the server.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        ArrayList<?> left = ((BaseRecyclerAdapter) rv.getAdapter()).items;
        // Only the third image remains locally, still under its old id image_url_3.
        assertEquals("[image_url_3]", String.valueOf(left.stream().map(i -> ((Common.ImageUrl) i).getId()).collect(java.util.stream.Collectors.toList())));
        // Its url is kept to confirm the server moves the same image into the first slot.
        String kept = ((Common.ImageUrl) left.get(0)).getUrl();
        AppHost.waitFor("the images deleted on the server", () -> ((NewData) estate(Category.NEW, "3")).getImgList().size() == 1);
        // After one image is left, a new upload gives two rows again.
        addImage(page, rv, "p4.png", 2);
        ArrayList<Common.ImageUrl> shown = ((NewData) estate(Category.NEW, "3")).getImgList();
        // The server renumbers by slot: the kept image becomes image_url_1 with its old url, and
        // the new upload is image_url_2.
        assertEquals("image_url_1 " + kept + " image_url_2", shown.get(0).getId() + " " + shown.get(0).getUrl() + " " + shown.get(1).getId());
        page.findViewById(R.id.tv_next_step).performClick();
        Intent houseTypes = started(page);
        assertEquals(HouseTypeActivity.class.getName() + " 3", houseTypes.getComponent().getClassName() + " " + houseTypes.getStringExtra("id"));
    }

    // A row opens its editor (the description saved too) and the icon deletes;
    // add with its check; then the tags.
    @Test
    public void houseTypesEditDeleteAddAndGoOn() {
        // Estate "1" starts with two house types.
        HouseTypeActivity list = open(intent(HouseTypeActivity.class, Category.NEW, "1"));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        AppHost.waitFor("the house types", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).performClick();
        AddEditHouseTypeActivity editor = open(started(list));
        // The editor is filled from the clicked row, so the area shows that row's stored value.
        assertEquals("89.5", edit(editor, R.id.si_area));
        type(editor, R.id.si_area, "92.5");
        remark(editor, "南北通透，带阳台");
        editor.findViewById(R.id.btn_add).performClick();
        // Waits for the success toast, since the save is asynchronous and the server check below
        // needs it done.
        AppHost.waitFor("the edit", () -> "操作成功".equals(AppHost.lastToast()));
        Common.HouseType edited = ((NewData) estate(Category.NEW, "1")).getHouseTypeList().get(0);
        assertEquals("92.5 南北通透，带阳台", edited.getArea() + " " + edited.getDetail());
        // The delete icon removes the second house type without a confirm dialog; the wait watches
        // the adapter shrink.
        row(rv, 1).findViewById(R.id.iv_delete).performClick();
        AppHost.waitFor("the delete", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, ((NewData) estate(Category.NEW, "1")).getHouseTypeList().size());
        list.findViewById(R.id.btn_add).performClick();
        AddEditHouseTypeActivity adder = open(started(list));
        // An empty add form fails first on the room count.
        assertEquals("室：代表主卧、次卧、书房等，请选择正确的数量", check(adder, R.id.btn_add));
        // Each pick confirms the picker's default choice, which is enough to pass the room, hall
        // and toilet checks.
        pick(adder, R.id.si_room);
        pick(adder, R.id.si_hall);
        pick(adder, R.id.si_toilet);
        type(adder, R.id.si_area, "60");
        type(adder, R.id.si_price, "200");
        remark(adder, "小户型");
        adder.findViewById(R.id.btn_add).performClick();
        AppHost.waitFor("the new house type", () -> "操作成功".equals(AppHost.lastToast()));
        // The new house type is appended after the one that remains.
        assertEquals("小户型", ((NewData) estate(Category.NEW, "1")).getHouseTypeList().get(1).getDetail());
        list.findViewById(R.id.tv_next_step).performClick();
        assertEquals(AddEditTagActivity.class.getName(), started(list).getComponent().getClassName());
    }

    // Select all tags, submit, finish back to the partner list; the estate's detail shows them.
    @Test
    public void tagsSelectAllSubmitAndShowInDetail() {
        AddEditTagActivity page = open(intent(AddEditTagActivity.class, Category.NEW, "3"));
        app.estate.adapter.SelectableTagAdapter tags = (app.estate.adapter.SelectableTagAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        // Estate "3" starts with one selected tag, so the wait confirms the page loaded.
        AppHost.waitFor("the estate's tag", () -> tags.getSelectedTagSet().size() == 1);
        page.findViewById(R.id.tv_select_all).performClick();
        // Once every tag is selected, the button switches its label to the deselect-all text.
        assertEquals("全不选", text(page, R.id.tv_select_all));
        // Seventeen is every tag the page offers, all now selected.
        assertEquals(17, tags.getSelectedTagSet().size());
        page.findViewById(R.id.tv_complete).performClick();
        // Completing returns to the partner list and finishes this page, ending the wizard.
        assertEquals(PartnerActivity.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
        DetailedNewEstateActivity detail = open(intent(DetailedNewEstateActivity.class, Category.NEW, "3"));
        RecyclerView shown = detail.findViewById(R.id.recycler_view_tag);
        // The detail page may set its tag adapter late, so the wait also checks it is not null.
        AppHost.waitFor("the tags in the detail", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 17);
    }

    // The contact form, reached through the become-partner page's (hidden) button, and its checks in turn.
    @Test
    public void newContactFormChecks() {
        NewPartnerActivity page = Robolectric.buildActivity(NewPartnerActivity.class).setup().get();
        // performClick fires the listener even though the button is hidden.
        page.findViewById(R.id.btn_leave_contact).performClick();
        NewContactActivity form = open(started(page));
        assertEquals("留下联系方式", text(form, R.id.tv_title));
        assertEquals("请选择临近街道（必填）", check(form, R.id.btn_submit));
        tap(form, R.id.si_community);
        assertEquals("请先选择街道", dialogText());
        pick(form, R.id.si_road);
        assertEquals("请选择小区（必填）", check(form, R.id.btn_submit));
        pick(form, R.id.si_community);
        assertTrue(check(form, R.id.btn_submit).startsWith("请输入详细地址"));
        type(form, R.id.si_address, "文一西路8号");
        assertEquals("请输入总楼层数（必填）", check(form, R.id.btn_submit));
        type(form, R.id.si_floor, "12");
        assertEquals("请输入联系方式（必填）", check(form, R.id.btn_submit));
        type(form, R.id.si_phone_number, "13900000000");
        assertEquals("怎么称呼您？", check(form, R.id.btn_submit));
        type(form, R.id.si_nickname, "王先生");
        form.findViewById(R.id.btn_submit).performClick();
        // The submitting toast appears on the click itself, so no wait is needed before reading
        // it.
        assertEquals("正在提交……", AppHost.lastToast());
    }

    /**
     * Builds a screen intent; a null id still goes in as an extra, and getStringExtra then gives
     * null, which the forms treat as create.
     */
    private static Intent intent(Class<?> screen, Category category, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
        // The category extra is set only when given, so screens that take no category get none.
        return category == null ? intent : intent.putExtra("category", category);
    }

    /**
     * Builds whatever activity a started intent targets, passing that intent so its extras reach
     * onCreate; the cast is unchecked because the class comes from a name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test rather than the method declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls until the next started intent appears; the array captures it from inside the lambda.
     */
    private static Intent started(Activity from) {
        Intent[] got = {null};
        AppHost.waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    /**
     * Opens the image picker, returns a file to the page as the picker's result, and waits until
     * the adapter shows count rows.
     */
    private void addImage(AddEditImageActivity page, RecyclerView rv, String name, int count) throws Exception {
        page.findViewById(R.id.btn_add).performClick();
        // The picker is started for a result; its intent is needed to route the fake result back
        // to the page.
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // Clears the plain started-activity queue, which also holds this start, so a later
        // started() does not return the picker.
        drain(page);
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = png(name).getPath();
        // The result carries one picked item pointing at a real file, so the upload has bytes to
        // send.
        shadowOf(page).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        AppHost.waitFor(name + " uploaded", () -> rv.getAdapter().getItemCount() == count);
    }

    private static void drain(Activity a) {
        // Pops queued intents until none are left.
        while (shadowOf(a).getNextStartedActivity() != null) { }
    }

    /**
     * Clicks a dialog button and then lets the asynchronous handling catch up.
     */
    private static void press(View button) {
        button.performClick();
        // The always-true condition means the call returns at its first check; only the waiting
        // waitFor does before that check is used.
        AppHost.waitFor("the dialog's answer", () -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a SettingItem's right-hand value text, where pickers and dialogs show their choice.
     */
    private static String right(Activity a, int id) {
        return ((SettingItem) a.findViewById(id)).getRightText();
    }

    /**
     * Reads the text typed into a SettingItem's edit field.
     */
    private static String edit(Activity a, int id) {
        return ((SettingItem) a.findViewById(id)).getEditText();
    }

    /**
     * Sets the text of the EditText inside a SettingItem directly, without key events.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_text)).setText(value);
    }

    /**
     * The click listener sits on the item's inner row container, not on the SettingItem itself.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).findViewById(R.id.rl_container).performClick();
    }

    /**
     * Opens a picker dialog, confirms its default choice, and checks that the item no longer shows
     * the please-select placeholder.
     */
    private static void pick(Activity a, int id) {
        tap(a, id);
        AppHost.waitFor("the picker", () -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Fails if the picker offered nothing to choose, for example when the streets were not
        // loaded.
        assertNotEquals(a.getString(R.string.please_select), right(a, id));
    }

    /**
     * Opens the floor list dialog, selects every floor, then confirms; both lookups return the
     * same latest dialog.
     */
    private static void allFloors(Activity a) {
        tap(a, R.id.si_floor_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Fills the remark through its separate editor screen and hands the editor's result back to
     * the form.
     */
    private static void remark(Activity a, String value) {
        tap(a, R.id.si_detail);
        // The request is captured before draining, since its intent is needed for open and for
        // receiveResult.
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        drain(a);
        EditDetailActivity editor = open(request.intent);
        ((EditText) editor.findViewById(R.id.et_content)).setText(value);
        editor.findViewById(R.id.btn_submit).performClick();
        // The editor's result code and intent are delivered to the form as if the editor had
        // returned on its own.
        shadowOf(a).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Clicks a submit button and returns the message its validation dialog shows.
     */
    private static String check(Activity a, int button) {
        a.findViewById(button).performClick();
        return dialogText();
    }

    /**
     * Dismisses the latest dialog and returns its content text.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed before reading, so it does not stay open over later taps; its
        // views remain readable.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Lays the list out once and returns the view of the row at position.
     */
    private static View row(RecyclerView rv, int position) {
        // Without a measure and layout pass no view holders exist; the tall height lets all eleven
        // rows of a full list get one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Triggers the refresh layout's load more and waits until the adapter holds total rows.
     */
    private static void loadMore(Activity list, RecyclerView rv, int total) {
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        AppHost.waitFor("the next page", () -> {
            // Each poll advances the main looper by 200 ms, so the layout's delayed steps run and
            // the load more request goes out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return rv.getAdapter().getItemCount() == total;
        });
    }

    /**
     * Chooses the data class the repository parses an estate into: NewData for new estates,
     * OtherData for every other category.
     */
    private static Class<? extends EstateBean.Item.Data> type(Category category) {
        return category == Category.NEW ? NewData.class : OtherData.class;
    }

    /**
     * Asks the server for the listing count for a category; an error is stored as -1, so the cast
     * below always gets an Integer.
     */
    private int partnerCount(Category category) {
        Object[] got = {null};
        repo.fetchEstateBeanForUser(category, type(category)).subscribe(b -> got[0] = b.getCount(), e -> got[0] = -1);
        AppHost.waitFor("the partner list", () -> got[0] != null);
        return (Integer) got[0];
    }

    /**
     * Returns the estate's data, or the Throwable when the fetch fails, which lets callers assert
     * that an id is gone.
     */
    private Object estate(Category category, String id) {
        Object[] got = {null};
        repo.fetchEstateData(category.name(), type(category), id).subscribe(d -> got[0] = d, e -> got[0] = e);
        AppHost.waitFor("estate " + id, () -> got[0] != null);
        return got[0];
    }

    /**
     * Writes the bytes decoded from the embedded Base64 text into a new file in the temporary
     * folder and returns it for the picker result.
     */
    private File png(String name) throws Exception {
        // newFile fails if the name already exists in this test's folder, so each upload in a test
        // needs a distinct name.
        File file = tmp.newFile(name);
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        return file;
    }
}

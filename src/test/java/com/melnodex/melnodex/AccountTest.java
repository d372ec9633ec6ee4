/*
 * Robolectric tests that drive the account screens end to end against a local AppServer. They
 * cover registration with its verification countdown, log in, forgotten password, the mine tab,
 * profile edits, phone and password changes, and refresh of expired tokens. Each test starts the
 * server and resets the countdown's first-entry flag, and the token lifetime is put back
 * afterwards. Screens are built with Robolectric and filled through view ids, then checked by
 * toasts, view text, UserDataUtil's stored state and the next started activity. AppHost.waitFor is
 * used wherever a result depends on the server's answer.
 */
package com.melnodex.melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.melnodex.melnodex.main.view.DetailedProfileActivity;
import com.melnodex.melnodex.main.view.ForgetActivity;
import com.melnodex.melnodex.main.view.LandlordActivity;
import com.melnodex.melnodex.main.view.LoginActivity;
import com.melnodex.melnodex.main.view.MainActivity;
import com.melnodex.melnodex.main.view.ModifyActivity;
import com.melnodex.melnodex.main.view.NewPartnerActivity;
import com.melnodex.melnodex.main.view.PartnerActivity;
import com.melnodex.melnodex.main.view.RecordActivity;
import com.melnodex.melnodex.main.view.SettingActivity;
import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.main.view.widget.RegisterFragment;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.utils.VerificationCountDownTimer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * PHONE must already exist on the server with PASSWORD and NEW_PHONE must not, since the
     * registration checks and the forgotten-password failures rely on both.
     */
    private static final String PHONE = "13800000000", PASSWORD = "test1234", NEW_PHONE = "13912345678";
    /** The access token's lifetime in the token tests: long enough for a slow machine's resend, short enough to wait out. */
    private static final long TOKEN_TTL = 3000;
    /**
     * The Kotlin companion of UserDataUtil, through which the tests read the stored login state,
     * tokens and profile fields.
     */
    private final UserDataUtil.Companion user = UserDataUtil.Companion;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Set to true before every test, so no test inherits the flag a previous one left.
        VerificationCountDownTimer.Companion.setFIRST_IN(true);
    }

    @After
    public void tearDown() {
        // 2 × 60 × 60 × 1000 = 7,200,000 ms, two hours; @After runs even when a test fails, so the
        // short lifetime set in tokenRefresh never carries over.
        AppServer.setAccessTokenTtlMillis(2L * 60 * 60 * 1000);
    }

    // Register with the server's code; the countdown runs and runs again; the user is logged in.
    @Test
    public void register() {
        LoginActivity login = open(LoginActivity.class);
        View form = registerForm(login);
        type(form, R.id.et_phone, NEW_PHONE);
        click(form, R.id.tv_send_v_code);
        // The pattern accepts 50 to 69 s, so a fresh 60 s countdown matches even if it is read a
        // few seconds late.
        AppHost.waitFor("the countdown", () -> text(form, R.id.tv_send_v_code).matches("[56]\\ds"));
        // Advancing the main looper 61 s, one more than the countdown, lets the timer finish so
        // the button shows its resend text.
        idle(61);
        assertEquals("重新发送", text(form, R.id.tv_send_v_code));
        // A second send must start a new countdown from the top rather than stay finished.
        click(form, R.id.tv_send_v_code);
        AppHost.waitFor("the second countdown", () -> text(form, R.id.tv_send_v_code).matches("[56]\\ds"));
        completeRegistration(form, NEW_PHONE);
        // The server names a new account duo_ plus its phone, e.g. duo_13912345678.
        assertEquals("duo_" + NEW_PHONE, user.getName());
        assertFalse(user.getToken().isEmpty());
        MainActivity main = AppHost.next(login);
        assertTrue(AppHost.describe(mine(main)).contains("duo_" + NEW_PHONE));
        // After registration the vip entry opens NewPartnerActivity, whereas in mineTab the
        // existing account's vip entry opens PartnerActivity.
        main.findViewById(R.id.iv_vip).performClick();
        assertEquals(NewPartnerActivity.class, AppHost.next(main).getClass());
    }

    // Register: re-entered 20 s after a send, the countdown resumes; the next send counts a full 60 s.
    @Test
    public void registerCountdownResumes() {
        View first = registerForm(open(LoginActivity.class));
        type(first, R.id.et_phone, NEW_PHONE);
        click(first, R.id.tv_send_v_code);
        AppHost.waitFor("the countdown", () -> text(first, R.id.tv_send_v_code).matches("[56]\\ds"));
        // 40 s left when re-entered: 10-49 s shows a resumed countdown however long the screen takes to open
        VerificationCountDownTimer.Companion.setCurrentMillis(System.currentTimeMillis() - 20000);
        // A fresh LoginActivity stands for re-entering the screen; the countdown must be rebuilt
        // from the shifted start time.
        View form = registerForm(open(LoginActivity.class));
        AppHost.waitFor("the resumed countdown", () -> text(form, R.id.tv_send_v_code).matches("[1-4]\\ds"));
        // 41 s covers the 40 s left plus one.
        idle(41);
        assertEquals("重新发送", text(form, R.id.tv_send_v_code));
        type(form, R.id.et_phone, NEW_PHONE);
        click(form, R.id.tv_send_v_code);
        // Matching 50 to 69 s shows that this send was not shortened by the earlier resumed
        // countdown.
        AppHost.waitFor("a full countdown", () -> text(form, R.id.tv_send_v_code).matches("[56]\\ds"));
    }

    // Register checks: empty phone, a valid code with a short password, passwords that differ, the server's
    // message for a wrong code.
    @Test
    public void registerChecks() {
        LoginActivity login = open(LoginActivity.class);
        View form = registerForm(login);
        // With the phone field empty, sending a code is refused at once with the phone-format
        // toast.
        click(form, R.id.tv_send_v_code);
        assertEquals("手机号格式错误", AppHost.lastToast());
        type(form, R.id.et_phone, PHONE);
        click(form, R.id.tv_send_v_code);
        AppHost.waitFor("the registered phone told", () -> "该手机号已注册".equals(AppHost.lastToast()));
        // No code may be issued for a phone that is already registered.
        assertNull(AppServer.lastCode(PHONE));
        type(form, R.id.et_phone, NEW_PHONE);
        type(form, R.id.et_password, "abc");
        type(form, R.id.et_v_code, "000000");
        // With a three-character password and the confirmation empty, the register button stays
        // disabled.
        assertFalse(form.findViewById(R.id.btn_register).isEnabled());
        type(form, R.id.et_password, "abc12345");
        type(form, R.id.et_password_confirm, "abc54321");
        type(form, R.id.et_v_code, "000000");
        click(form, R.id.btn_register);
        // A mismatched confirmation is reported as an error on the confirm field itself, not as a
        // toast.
        assertEquals("前后输入密码不同", ((TextView) form.findViewById(R.id.et_password_confirm)).getError().toString());
        type(form, R.id.et_password_confirm, "abc12345");
        click(form, R.id.btn_register);
        // With matching passwords the request reaches the server, which answers 000000 with its
        // wrong-code message.
        AppHost.waitFor("the server's answer", () -> "验证码错误".equals(AppHost.lastToast()));
        assertFalse(user.getLoginStatus());
        // A failed registration starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Log in; tokens, phone and name are stored and the mine tab shows the user.
    @Test
    public void logIn() {
        // The logIn helper returns once UserDataUtil reports a login; the checks below read what
        // that login stored.
        LoginActivity login = logIn(open(LoginActivity.class), PHONE, PASSWORD);
        assertEquals(PHONE, user.getPhoneNumber());
        // The name comes from the server's account for PHONE.
        assertEquals("示例合作方", user.getName());
        assertFalse(user.getToken().isEmpty());
        assertFalse(user.getRefreshToken().isEmpty());
        MainActivity main = AppHost.next(login);
        assertTrue(AppHost.describe(mine(main)).contains("示例合作方"));
    }

    // Log in: empty fields keep the button off; a wrong password shows the server's message.
    @Test
    public void logInChecks() {
        LoginActivity login = open(LoginActivity.class);
        View form = fragment(login, LoginFragment.class).getView();
        // Clicking with both fields empty is answered with a prompt toast, checked without waiting
        // on the server.
        click(form, R.id.btn_login);
        assertEquals("请输入您的登录信息", AppHost.lastToast());
        type(form, R.id.et_phone, PHONE);
        type(form, R.id.et_password, "wrong123");
        click(form, R.id.btn_login);
        AppHost.waitFor("the server's answer", () -> "密码错误".equals(AppHost.lastToast()));
        assertFalse(user.getLoginStatus());
        // A rejected password leaves no login state and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Forgotten password: code, then code and new password; back to log in, where the new password works.
    @Test
    public void forgottenPassword() {
        LoginActivity login = open(LoginActivity.class);
        // The forgot-password link on the login form opens ForgetActivity, which AppHost.next
        // returns.
        click(fragment(login, LoginFragment.class).getView(), R.id.tv_forgot_password);
        ForgetActivity forget = forgetWithCode(AppHost.next(login));
        // lastCode gives the latest code the server issued for PHONE.
        type(forget, R.id.et_v_code, AppServer.lastCode(PHONE));
        type(forget, R.id.et_new_password, "new12345");
        click(forget, R.id.tv_next_step);
        // Success shows as ForgetActivity finishing.
        AppHost.waitFor("the reset", forget::isFinishing);
        // The screen it started is a LoginActivity, where the new password must work.
        LoginActivity again = AppHost.next(forget);
        logIn(again, PHONE, "new12345");
    }

    // Forgotten password: a wrong code or a network failure keeps the user on the screen.
    @Test
    public void forgottenPasswordFailures() {
        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.et_phone, NEW_PHONE);
        click(forget, R.id.tv_next_step);
        // String.valueOf turns a missing toast into "null" instead of throwing, and contains
        // allows extra text around the message.
        AppHost.waitFor("the unknown phone told", () -> String.valueOf(AppHost.lastToast()).contains("该手机号未注册"));
        assertNull(AppServer.lastCode(NEW_PHONE));
        // The same ForgetActivity is reused, now with PHONE, to reach the code step.
        forgetWithCode(forget);
        type(forget, R.id.et_v_code, "000000");
        type(forget, R.id.et_new_password, "new12345");
        click(forget, R.id.tv_next_step);
        // showedToast searches every toast shown, not just the latest.
        AppHost.waitFor("the server's answer", () -> ShadowToast.showedToast("修改失败：验证码错误"));
        // With the server stopped, the next submit fails at the network level.
        AppServer.stop();
        click(forget, R.id.tv_next_step);
        AppHost.waitFor("the failure", () -> "网络连接异常".equals(AppHost.lastToast()));
        // Neither the rejected code nor the network failure may close the screen or start another.
        assertFalse(forget.isFinishing());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    // The mine tab offers log in when logged out; logged in, it shows the user and its entries open their screens.
    @Test
    public void mineTab() {
        // Opened without a login, the mine tab offers the log-in entry.
        MainActivity out = open(MainActivity.class);
        assertTrue(AppHost.describe(mine(out)).contains("登录/注册"));
        // Clicking the nickname while logged out opens LoginActivity, and logging in there returns
        // a MainActivity.
        out.findViewById(R.id.tv_nickname).performClick();
        LoginActivity login = logIn(AppHost.next(out), PHONE, PASSWORD);
        MainActivity main = AppHost.next(login);
        assertTrue(AppHost.describe(mine(main)).contains("我是合作方"));
        // Parallel arrays: the i-th entry must open the i-th screen.
        int[] entries = {R.id.tv_nickname, R.id.tv_record, R.id.iv_setting, R.id.iv_vip};
        Class<?>[] screens = {DetailedProfileActivity.class, RecordActivity.class, SettingActivity.class, PartnerActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i], AppHost.next(main).getClass());
        }
        RecyclerView services = main.findViewById(R.id.recycler_view_service);
        // The second service in the list, at index 1, opens LandlordActivity.
        services.getChildAt(1).performClick();
        assertEquals(LandlordActivity.class, AppHost.next(main).getClass());
    }

    // Nickname and gender reach the server; log out after the confirm dialog; logging in again brings them back.
    @Test
    public void profileNameGenderLogout() {
        logIn(open(LoginActivity.class), PHONE, PASSWORD);
        DetailedProfileActivity profile = open(DetailedProfileActivity.class);
        // clickItem clicks the row's inner rl_container, which opens the nickname dialog.
        clickItem(profile, R.id.si_nickname);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.clear_edit_view)).setText("新名字");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor("the rename", () -> ShadowToast.showedToast("修改成功"));
        assertEquals("新名字", right(profile, R.id.si_nickname));
        clickItem(profile, R.id.si_gender);
        // Item 1 of the gender list is picked; the row then reads 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The toast history is cleared so the next wait can only match the gender change's success
        // toast, not the rename's.
        ShadowToast.reset();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The row changes as soon as the choice is confirmed, before the server's answer is
        // awaited.
        assertEquals("女", right(profile, R.id.si_gender));
        AppHost.waitFor("the gender", () -> ShadowToast.showedToast("修改成功"));
        clickItem(profile, R.id.si_exit);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Login status clears as soon as the exit dialog is confirmed.
        assertFalse(user.getLoginStatus());
        AppHost.waitFor("the logout", () -> ShadowToast.showedToast("已退出登录，欢迎回来～"));
        logIn(open(LoginActivity.class), PHONE, PASSWORD);
        assertEquals("新名字", user.getName());
        assertEquals("女", user.getGender());
    }

    // Profile: an unknown gender confirmed without a pick stays unknown.
    @Test
    public void profileUnknownGender() {
        LoginActivity login = open(LoginActivity.class);
        View form = registerForm(login);
        type(form, R.id.et_phone, NEW_PHONE);
        click(form, R.id.tv_send_v_code);
        // completeRegistration itself waits for the issued code, so no countdown check is needed
        // here.
        completeRegistration(form, NEW_PHONE);
        DetailedProfileActivity profile = open(DetailedProfileActivity.class);
        // A newly registered account starts with gender 保密.
        assertEquals("保密", right(profile, R.id.si_gender));
        clickItem(profile, R.id.si_gender);
        // Confirming without picking an item still sends the request and gets the success toast.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor("the answer", () -> ShadowToast.showedToast("修改成功"));
        assertEquals("保密", right(profile, R.id.si_gender));
    }

    // Profile: change the phone in two steps; the new phone logs in.
    @Test
    public void profilePhone() {
        logIn(open(LoginActivity.class), PHONE, PASSWORD);
        // modifyPhone runs both steps; false skips the token expiries.
        ModifyActivity modify = modifyPhone(open(DetailedProfileActivity.class), false);
        AppHost.waitFor("the relogin", modify::isFinishing);
        assertEquals(NEW_PHONE, user.getPhoneNumber());
        // After the change the user is logged out and must log in with the new phone.
        assertFalse(user.getLoginStatus());
        logIn(AppHost.next(modify), NEW_PHONE, PASSWORD);
    }

    // Profile: change the password; the new one logs in, the old one not.
    @Test
    public void profilePassword() {
        logIn(open(LoginActivity.class), PHONE, PASSWORD);
        DetailedProfileActivity profile = open(DetailedProfileActivity.class);
        clickItem(profile, R.id.si_password);
        ModifyActivity modify = AppHost.next(profile);
        type(modify, R.id.et_original_password, PASSWORD);
        type(modify, R.id.et_new_password, "new12345");
        click(modify, R.id.tv_next_step);
        AppHost.waitFor("the change", modify::isFinishing);
        // A changed password logs the user out, and the screen that follows is a LoginActivity.
        assertFalse(user.getLoginStatus());
        logIn(AppHost.next(modify), PHONE, "new12345");
    }

    // Expired access tokens are refreshed and the calls go through (get_user_info, both phone steps).
    @Test
    public void tokenRefresh() {
        // Set before the login, so the tokens issued at login already carry the 3000 ms lifetime.
        AppServer.setAccessTokenTtlMillis(TOKEN_TTL);
        logIn(open(LoginActivity.class), PHONE, PASSWORD);
        String token = user.getToken();
        // expire waits until 3000 + 100 ms past now, so the access token from the login has
        // expired.
        expire();
        RecyclerView partnerList = open(PartnerActivity.class).findViewById(R.id.recycler_view);
        // The partner list must still load its 3 items with an expired access token.
        AppHost.waitFor("the partner's list", () -> partnerList.getAdapter().getItemCount() == 3);
        DetailedProfileActivity profile = open(DetailedProfileActivity.class);
        // A new token, with neither it nor the refresh token expired, shows that the refresh
        // happened.
        AppHost.waitFor("the refresh", () -> !user.getToken().equals(token) && !user.getTokenExpired() && !user.getRefreshTokenExpired());
        // The ****** text in the profile shows that user info loaded after the refresh.
        AppHost.waitFor("the user info", () -> AppHost.describe(profile).contains("******"));
        assertTrue(user.getLoginStatus());
        assertFalse(user.getTokenExpired() || user.getRefreshTokenExpired());
        assertFalse(profile.isFinishing());
        // true lets the token expire again before each of the two phone steps, so both must
        // refresh it.
        ModifyActivity modify = modifyPhone(profile, true);
        AppHost.waitFor("the relogin", modify::isFinishing);
        assertEquals(NEW_PHONE, user.getPhoneNumber());
    }

    /**
     * Walks the phone change from the profile: it opens ModifyActivity from the phone row, submits
     * NEW_PHONE, and waits for the code container to appear with the button reading 完成. It then
     * enters the issued code and submits. With expiring true, the access token expires before each
     * submit. The caller waits for the result.
     */
    private ModifyActivity modifyPhone(DetailedProfileActivity profile, boolean expiring) {
        clickItem(profile, R.id.si_phone_number);
        ModifyActivity modify = AppHost.next(profile);
        if (expiring) expire();
        type(modify, R.id.et_phone, NEW_PHONE);
        click(modify, R.id.tv_next_step);
        AppHost.waitFor("the code", () -> modify.findViewById(R.id.ll_v_code_container).getVisibility() == View.VISIBLE);
        assertEquals("完成", text(modify.getWindow().getDecorView(), R.id.tv_next_step));
        if (expiring) expire();
        type(modify, R.id.et_v_code, AppServer.lastCode(NEW_PHONE));
        click(modify, R.id.tv_next_step);
        return modify;
    }

    /**
     * Submits PHONE on the forgot screen and returns once the code container is visible and the
     * server has issued a code.
     */
    private ForgetActivity forgetWithCode(ForgetActivity forget) {
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.tv_next_step);
        AppHost.waitFor("the code", () -> forget.findViewById(R.id.ll_v_code_container).getVisibility() == View.VISIBLE);
        assertNotNull(AppServer.lastCode(PHONE));
        return forget;
    }

    /**
     * Fills and submits the login form, and returns once UserDataUtil reports a login.
     */
    private LoginActivity logIn(LoginActivity login, String phone, String password) {
        View form = fragment(login, LoginFragment.class).getView();
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_password, password);
        click(form, R.id.btn_login);
        AppHost.waitFor("the login", () -> user.getLoginStatus());
        return login;
    }

    /**
     * Waits for the server to issue a code for phone, then fills the code and matching passwords
     * and registers, returning once logged in.
     */
    private void completeRegistration(View form, String phone) {
        AppHost.waitFor("the code", () -> AppServer.lastCode(phone) != null);
        type(form, R.id.et_v_code, AppServer.lastCode(phone));
        type(form, R.id.et_password, "abc12345");
        type(form, R.id.et_password_confirm, "abc12345");
        click(form, R.id.btn_register);
        AppHost.waitFor("the registration", () -> user.getLoginStatus());
    }

    /**
     * TTL plus a 100 ms margin; for example, now at 10,000 gives end at 13,100, past the 3000 ms
     * lifetime of any token issued before now.
     */
    private static void expire() {
        long end = System.currentTimeMillis() + TOKEN_TTL + 100;
        AppHost.waitFor("the expiry", () -> System.currentTimeMillis() > end);
    }

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static View registerForm(LoginActivity login) {
        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.waitFor("the register page", () -> true);
        return fragment(login, RegisterFragment.class).getView();
    }

    private static Activity mine(MainActivity main) {
        // The tab bar is the second child of fl_container's parent; its third child is the mine
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fl_container).getParent()).getChildAt(1);
        tabs.getChildAt(2).performClick();
        AppHost.waitFor("the mine tab", () -> true);
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type; the AssertionError fails the test when
        // there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds, running the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        // The Activity overloads search the window's decor view, so any id in the window can be
        // reached.
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHost.waitFor("the click", () -> true);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void clickItem(Activity activity, int id) {
        // Clicks the row's inner rl_container view rather than the row itself.
        click(activity.findViewById(id), R.id.rl_container);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHost.waitFor("the dialog", () -> true);
    }

    private static String right(Activity activity, int id) {
        // Reads the row's right-hand tv_right text.
        return text(activity.findViewById(id), R.id.tv_right);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Tests login from the user tab, local phone checks, the handling of the loading dialog, and what
 * happens when the server refuses a stored token, all against TestHost's API server. The same
 * class holds static helpers that other tests in the package import. signUp, logIn, call and
 * detail set up or read server state over plain HTTP without any UI. click, type and start drive
 * screens the way a user and Android would. Each test starts logged out through @Before. @After
 * destroys any open screens and clears UserPrefs, so static login state does not carry into the
 * next test.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in from the user tab; a token the server refuses sends the next screen that needs login to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static {
        TestHost.start();
    }

    /**
     * Kept in fields so close() can destroy them even when an assertion fails partway; each stays
     * null in tests that never open it.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<? extends Activity> screen;

    @Before
    public void loggedOut() {
        startLoggedOut();
    }

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        UserPrefs.clearUserInfo();
    }

    @Test
    public void logInFromUserTab() throws Exception {
        // A fresh phone number for every test, so a registration never meets an existing user.
        String phone = signUp("abc123");
        main = openUserTab();
        TextView name = main.get().findViewById(R.id.tvNotLoginDes);
        click(main.get().findViewById(R.id.userLogin));
        // The click only sends an intent; start() checks that the intent targets LoginActivity and
        // builds that activity from it.
        screen = start(LoginActivity.class);
        type(screen.get(), R.id.phone_et, phone);
        type(screen.get(), R.id.pwd_et, "abc123");
        click(screen.get().findViewById(R.id.login_btn));

        // The name view keeps the logged-out text until the login result reaches the tab, so the
        // test waits for the text to change.
        TestHost.waitFor("the user tab to show the user", () -> !"尚未登录".equals(name.getText().toString()));
        assertEquals(detail().getString("nickName"), name.getText().toString());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserPrefs.getPhone());
        assertTrue(UserPrefs.isLoggedIn());
        assertTrue(screen.get().isFinishing());
        // the password is kept only as a salted hash
        Map<String, ?> kept = RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getAll();
        // Must be 32 hex characters, a colon, then 64 hex characters: 16 and 32 bytes written as
        // hex.
        assertTrue(String.valueOf(kept.get("pwd")).matches("[0-9a-f]{32}:[0-9a-f]{64}"));
        // Checked across every stored key, not just pwd, so the plain password appears nowhere in
        // the prefs.
        assertFalse(kept.toString().contains("abc123"));
    }

    @Test
    public void phoneFormatIsChecked() throws Exception {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Ten digits, one short of the eleven a phone number needs, so the screen rejects it
        // without finishing.
        type(screen.get(), R.id.phone_et, "1480013800");
        type(screen.get(), R.id.pwd_et, "abc123");
        click(screen.get().findViewById(R.id.login_btn));

        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());

        // an 11-digit number of a newer range (14, 16, 19) goes to the server
        type(screen.get(), R.id.phone_et, "19900138000");
        click(screen.get().findViewById(R.id.login_btn));
        // This number passes the local check. The refusal toast can only come from the server,
        // because the number was never registered.
        TestHost.waitFor("the server's refusal", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userWithoutNicknameOrAvatarIsNamedByPhone() throws Exception {
        UserInfo stored = new UserInfo(null, "13800138000", null, null, false);
        UserPrefs.saveUserInfo(stored);
        // The stored user has only a phone, so a JSON null nickName falls back to that phone. A
        // JSON null headPic comes back as Java null rather than the text "null".
        UserInfo user = UserInfo.getUserInfo(new JSONObject("{\"nickName\":null,\"headPic\":null,\"userId\":\"7\"}"));
        assertEquals("13800138000", user.getNickName());
        assertNull(user.getHeadPic());
    }

    @Test
    public void loadingDialogClosedWithBackIsNotReusedByTheNextScreen() throws Exception {
        String phone = signUp("abc123");
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.phone_et, phone);
        type(screen.get(), R.id.pwd_et, "wrong1");
        click(screen.get().findViewById(R.id.login_btn));
        // The latest dialog at this point is the loading dialog shown while the login request
        // runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Back closes the dialog while the wrong-password request is still in flight; the refusal
        // still arrives as a toast afterwards.
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        TestHost.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();

        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.phone_et, phone);
        type(screen.get(), R.id.pwd_et, "abc123");
        click(screen.get().findViewById(R.id.login_btn));
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next.isShowing());
        // The dialog's context wraps the activity that shows it, so its base context must be the
        // new screen and not the destroyed one.
        assertSame(screen.get(), ((ContextWrapper) next.getContext()).getBaseContext());
    }

    @Test
    public void refusedTokenLogsOutEverywhere() throws Exception {
        // Logged in through the API, so the app starts already holding a valid token.
        logIn(signUp("abc123"), "abc123");
        main = openUserTab();
        TextView name = main.get().findViewById(R.id.tvNotLoginDes);
        TestHost.waitFor("the user tab to show the user", () -> !"尚未登录".equals(name.getText().toString()));
        // call sends the stored token, so this ends the very session the app is using.
        call("DELETE", "/user/logout", null); // the server ends the session, e.g. after a login elsewhere
        click(main.get().findViewById(R.id.llHasLogin));
        // MyCenterActivity's requests now carry a token the server no longer accepts.
        screen = start(MyCenterActivity.class);

        TestHost.waitFor("the login screen", () -> {
            // Each call pops the next started intent, so polling skips any other screens until a
            // LoginActivity intent appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The user tab on the main screen is reset as well, not only the screen that got the
        // refusal.
        assertEquals("尚未登录", name.getText().toString());
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("系统检测到帐号登录异常，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers shared by this package's tests ----

    /** The main screen on its user tab (the host binds the MQTT service MainActivity asks for). */
    static ActivityController<MainActivity> openUserTab() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindMqttService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Switches to the user tab; idling the main looper runs the posted work, so the tab's
        // views are filled when this returns.
        main.get().findViewById(R.id.me_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Starts logged out. A login an earlier test left in UserPrefs (its cache outlives each test's app) made this
     * app's start send a token check; its reply, which stores a token, lands first.
     */
    static void startLoggedOut() {
        if (UserPrefs.isLoggedIn()) {
            UserPrefs.setToken("left over");
            // The placeholder token changes only when that reply is stored. Clearing before the
            // reply arrives would let it log the next test back in.
            TestHost.waitFor("the start's token check", () -> !"left over".equals(UserPrefs.getToken()));
        }
        UserPrefs.clearUserInfo();
    }

    /** Builds the activity the app started last, with its intent, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // Pops the most recently started intent, so each call consumes one start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with this intent, so its
        // extras reach the activity.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** A tap on a view bound through xUtils, which drops a click within 300 ms of the one before, as a user waits. */
    static void click(View view) throws InterruptedException {
        // 310 ms is just past the 300 ms window, so two helper clicks in a row are both accepted.
        Thread.sleep(310);
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new user registered through the server's API; its phone. */
    static String signUp(String password) throws Exception {
        // The remainder keeps at most eight digits and %08d pads it with zeros. For example,
        // nanoTime 1234567890123 gives 67890123, so the phone is 13967890123.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        // Asks the server for an SMS code first, so TestHost.api.smsCode has one to return for the
        // registration below.
        call("GET", "/sms/bar?regist=true&phone=" + phone, null);
        call("POST", "/user/regist", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"smsCode\":\"" + TestHost.api.smsCode(phone) + "\"}");
        return phone;
    }

    /** Logs in through the server's API and keeps token and user as the login screen does. */
    static void logIn(String phone, String password) throws Exception {
        JSONObject rs = new JSONObject(call("POST", "/user/login",
                "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}"));
        // Stores a nickname and phone with no avatar, as the login screen does.
        UserInfo user = new UserInfo(rs.getString("nickName"), phone, null, null, false);
        user.setUserId(rs.getString("userId"));
        UserPrefs.saveUserInfo(user);
        UserPrefs.setToken(rs.getString("token"));
    }

    /** The logged-in user as the server has it. */
    static JSONObject detail() throws Exception {
        return new JSONObject(call("GET", "/user/userdetail", null));
    }

    /** One API call with the stored token; the decrypted rs, or an AssertionError with the refusal. */
    static String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.api.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        // No token header while logged out, so signUp works from the clean state @Before leaves.
        if (UserPrefs.getToken() != null) c.setRequestProperty("token", UserPrefs.getToken());
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws on an error status, so only replies with a success status reach
        // the code check.
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A code other than "1" fails the test with the path and the server's rs, for example
        // "/user/login: " followed by the reason.
        if (!"1".equals(reply.getString("code"))) throw new AssertionError(path + ": " + reply.getString("rs"));
        // A successful rs is passed through DesUtil.decrypt before callers parse it as JSON.
        return DesUtil.decrypt(reply.getString("rs"));
    }
}

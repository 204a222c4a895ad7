/*
 * Drives MarketsActivity, and in one test MainActivity, against TestHost's server on a fixed
 * 360x640 dp screen. The helpers find the visible ViewPager page by its left offset, read row
 * names and add/remove icons from that page's list, and register or log in users over HTTP or
 * through LoginActivity. The tests cover the exchange tabs, a pull refresh that shows a selection
 * changed on the server, an add made while logged out that is applied after login, and a login
 * event that arrives before the tabs exist. For that early event, and after login, no EventBus log
 * line may name MarketsActivity. setUp logs out and binds the MQTT service, and tearDown clears
 * UserPrefs.
 */
package com.melvetra.goldfishspot.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Markets: a tab per exchange, each listing its quotes, with the add/remove toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketsActivityTest {

    static {
        TestHost.start();
    }

    /**
     * Used to build login intents and to read the activities the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        logOut();
        // Bound before every test because one test builds MainActivity.
        TestHost.bindMqttService();
    }

    @After
    public void tearDown() {
        UserPrefs.clearUserInfo();
    }

    @Test
    public void tabPerExchangeListsItsQuotesAndPullRefreshes() throws Exception {
        logIn(new Intent(app, LoginActivity.class), newUser());
        ActivityController<MarketsActivity> markets = Robolectric.buildActivity(MarketsActivity.class).setup();
        // The rows load asynchronously; texts compares whole lists, so both the order and the
        // count of names must match.
        waitForRows(markets, "黄金T+D", "白银T+D", "迷你黄金T+D");
        // The first child of tab_more holds one TextView per exchange, collected with NO_ID in
        // display order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) markets.get().findViewById(R.id.tab_more)).getChildAt(0);
        assertEquals(Arrays.asList("上海黄金交易所", "国际现货", "期货"), texts(tabs, View.NO_ID));
        // The remove icon marks a quote already in the user's selection and the add icon one that
        // is not, so a new user has the first two selected but not the third.
        assertEquals(R.mipmap.product_remove, icon(markets, "黄金T+D"));
        assertEquals(R.mipmap.product_add, icon(markets, "迷你黄金T+D"));

        // the selection changes on the server (another device); a pull shows it
        call("PUT", "/quotation/quotationSelected", "{\"quotation\":\"MAUTD\",\"selected\":1}", UserPrefs.getToken());
        TestHost.pull(page(markets).findViewById(R.id.swipeQuo));
        TestHost.waitFor("the pulled list", () -> icon(markets, "迷你黄金T+D") == R.mipmap.product_remove);

        // Selecting the second tab loads that exchange's own quotes.
        tabs.getChildAt(1).performClick();
        waitForRows(markets, "现货黄金", "现货白银", "美元指数");
        markets.pause().stop().destroy();
    }

    @Test
    public void addWhileLoggedOutIsAppliedAfterLoginAndHomeReloadsOnLeaving() throws Exception {
        String phone = newUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MarketsActivity> markets = Robolectric.buildActivity(MarketsActivity.class).setup();
        waitForRows(markets, "黄金T+D", "白银T+D", "迷你黄金T+D");
        // While logged out, the add icon starts LoginActivity instead of sending a request.
        TestHost.tap(row(markets, "迷你黄金T+D").findViewById(R.id.addQuo));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logs in with the intent the app sent, so whatever it carries reaches the login screen;
        // the add held back earlier then runs.
        logIn(login, phone);
        TestHost.waitFor("the pending add", () -> "添加自选成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.product_remove, icon(markets, "迷你黄金T+D"));
        // the first tab has no page before it: the refresh on login skips it rather than failing
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            // EventBus logs under this tag when a subscriber fails, naming the subscriber's class;
            // no entry may name MarketsActivity.
            assertTrue(item.msg, !item.msg.contains(MarketsActivity.class.getName()));
        }

        main.get().findViewById(R.id.me_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.get().findViewById(R.id.tvNotLoginDes);
        // Shows the first three and last four digits, so 13912345678 is shown as 139****5678.
        String shown = phone.substring(0, 3) + "****" + phone.substring(7);
        TestHost.waitFor("the user tab's name", () -> shown.equals(name.getText().toString()));
        main.get().findViewById(R.id.home_rl).performClick();
        // Switching back to home and closing the markets screen should make home load its quotes
        // again, now including the added market.
        markets.pause().stop().destroy();
        TestHost.waitFor("the home quotes with the new market", () -> {
            View dots = main.get().findViewById(R.id.radius_group_ll);
            // The pager is reached through the dots' parent, and both are missing until home's
            // quote area is built, so either may be null while polling.
            ViewGroup pager = dots == null ? null : ((View) dots.getParent()).findViewById(R.id.market_vp);
            return pager != null && texts(pager, R.id.name_tv).contains("迷你黄金T+D");
        });
        assertEquals(shown, name.getText().toString());
        main.pause().stop().destroy();
    }

    @Test
    public void loginBeforeTheMarketsArriveIsNoFailure() {
        // the login screen's event, queued on the main thread ahead of the markets reply that builds the tabs
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new UserInfo("金鱼", "13800138000", null, null, false)));
        ActivityController<MarketsActivity> markets = Robolectric.buildActivity(MarketsActivity.class).setup();
        waitForRows(markets, "黄金T+D", "白银T+D", "迷你黄金T+D");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, !item.msg.contains(MarketsActivity.class.getName()));
        }
        markets.pause().stop().destroy();
    }

    /** The current tab's page. */
    static View page(ActivityController<MarketsActivity> markets) {
        ViewPager pager = markets.get().findViewById(R.id.vp_tab_more);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The ViewPager lays pages side by side, so the current page's left edge is
            // currentItem × width: with item 1 and width W, the page at W. The recycleQuo check
            // skips children that are not pages.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && page.findViewById(R.id.recycleQuo) != null) {
                return page;
            }
        }
        return null;
    }

    static void waitForRows(ActivityController<MarketsActivity> markets, String... names) {
        TestHost.waitFor("rows " + Arrays.toString(names), () -> page(markets) != null
                && texts((ViewGroup) page(markets), R.id.quotationName).equals(Arrays.asList(names)));
    }

    static View row(ActivityController<MarketsActivity> markets, String name) {
        // The rows are the children of recycleQuo's first child; only rows currently laid out are
        // searched, and null means none of them has that name.
        ViewGroup rows = (ViewGroup) ((ViewGroup) page(markets).findViewById(R.id.recycleQuo)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.quotationName);
            if (label != null && name.equals(label.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static int icon(ActivityController<MarketsActivity> markets, String name) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons compare as
        // R.mipmap ids.
        return shadowOf(((ImageView) row(markets, name).findViewById(R.id.addQuo)).getDrawable()).getCreatedFromResId();
    }

    /** Texts of the TextViews with the given id (any TextView for NO_ID), in order. */
    static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A matching TextView is collected and not searched further; only other ViewGroups are
            // recursed into, which keeps depth-first order.
            if (child instanceof TextView && (id == View.NO_ID || child.getId() == id)) {
                texts.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) child, id));
            }
        }
        return texts;
    }

    /** A new user, registered on the server with an SMS code; password abc123. */
    static String newUser() throws IOException {
        // The random fraction times 1e8, cast to long, falls between 0 and 99999999 and is padded
        // to eight digits; 0.0042 gives 13900420000.
        String phone = String.format("139%08d", (long) (Math.random() * 1e8));
        call("GET", "/sms/bar?regist=true&phone=" + phone, null, null);
        call("POST", "/user/regist", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\",\"smsCode\":\""
                + TestHost.api.smsCode(phone) + "\"}", null);
        return phone;
    }

    static void call(String method, String path, String json, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(TestHost.api.baseUrl() + "/api" + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("token", token);
        }
        if (json != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(json.getBytes(UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), UTF_8);
        // Only the raw reply text is checked for a success code, and the reply is shown in the
        // failure message.
        assertTrue(reply, reply.contains("\"code\":\"1\""));
    }

    /** Logs in on the login screen started with the given intent. */
    static void logIn(Intent intent, String phone) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        ((EditText) login.get().findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.get().findViewById(R.id.pwd_et)).setText("abc123");
        login.get().findViewById(R.id.login_btn).performClick();
        // The login screen finishes only after a successful login, so its finishing marks success.
        TestHost.waitFor("the login", () -> login.get().isFinishing());
        login.pause().stop().destroy();
    }


    /** Logs out. A login left by an earlier test made the app check its token at start: its reply comes first. */
    static void logOut() {
        // Setting a placeholder token and waiting for the reply to replace it means clearUserInfo
        // runs last, so that reply cannot log this test back in.
        if (UserPrefs.isLoggedIn()) {
            UserPrefs.setToken("left over");
            TestHost.waitFor("the start's token check", () -> !"left over".equals(UserPrefs.getToken()));
        }
        UserPrefs.clearUserInfo();
    }
}

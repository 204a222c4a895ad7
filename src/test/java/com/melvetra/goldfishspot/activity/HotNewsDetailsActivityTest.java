/*
 * Checks the hot-news article screen. Opening it logs a view, and destroying it closes that log.
 * The more menu's favourite item goes through login first and then toggles, and sharing opens a
 * chooser and raises the server's share counter. A logout event while reading shows no session
 * warning, and a newly opened article gets a popup bound to itself. Each test starts logged out,
 * and tearDown dismisses the MoreMenuPopup for the current article before destroying it. login,
 * idle and call are static so other tests can log in directly, run the looper for real time, and
 * make raw API calls whose rs payload is decrypted with DesUtil.
 */
package com.melvetra.goldfishspot.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.ui.MoreMenuPopup;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A hot-news article: read statistics, the favourite menu (with login first) and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HotNewsDetailsActivityTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HotNewsDetailsActivity> article;

    @Before
    public void setUp() {
        UserPrefs.clearUserInfo();
    }

    @After
    public void tearDown() {
        if (article != null) {
            // The popup is dismissed before its activity is destroyed, so none of this article's
            // popups is left showing.
            MoreMenuPopup.getInstance(article.get()).dismiss();
            article.pause().stop().destroy();
        }
    }

    @Test
    public void articleCountsItsViewAndFavouritesAfterLoginAndShares() throws IOException {
        // The share counter is read before sharing; the wait below expects exactly one more.
        int shares = TestHost.api.statistic("share:Other");
        HotNewsDetailsActivity news = open("3");
        assertTrue(shadowOf(news.webView).getLastLoadedUrl().endsWith("/h5/hotNews/3"));
        // pendingCloseId holds the view log made on open; the assertion treats "0" as no log
        // having been made.
        String log = news.pendingCloseId;
        assertNotEquals("the view is counted", "0", log);

        View menu = MoreMenuPopup.getInstance(news).getContentView();
        news.findViewById(R.id.right_img).performClick();
        assertEquals("收藏", ((TextView) menu.findViewById(R.id.tvMoreCollect)).getText().toString());
        // Logged out, the favourite item starts login instead. The login intent is built into a
        // real screen and submitted, and the favourite then completes on its own.
        menu.findViewById(R.id.llMoreCollect).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        ((EditText) loginScreen.get().findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) loginScreen.get().findViewById(R.id.pwd_et)).setText("abc123");
        loginScreen.get().findViewById(R.id.login_btn).performClick();
        // The favourite toast appears only after login succeeds, and then the menu label changes
        // to the remove wording.
        TestHost.waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        loginScreen.pause().stop().destroy();
        assertEquals("取消收藏", ((TextView) menu.findViewById(R.id.tvMoreCollect)).getText().toString());

        news.findViewById(R.id.right_img).performClick();
        menu.findViewById(R.id.llMoreCollect).performClick();
        TestHost.waitFor("the removal", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", ((TextView) menu.findViewById(R.id.tvMoreCollect)).getText().toString());

        news.findViewById(R.id.right_img).performClick();
        menu.findViewById(R.id.llMoreShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/hotNews/3"));
        // The counter is raised asynchronously on the server, so it is polled.
        TestHost.waitFor("the share count", () -> TestHost.api.statistic("share:Other") == shares + 1);

        // Tearing down by hand closes the view log. article is nulled so the @After teardown does
        // not destroy the screen a second time.
        tearDown();
        article = null;
        // One second of real time gives the close request time to finish.
        idle(1000);
        // Closing the same log again returns false, which shows the screen had already closed it.
        assertFalse("closed already", call("PUT", "/news/hotNewsClose", "{\"id\":" + log + "}").getAsBoolean());
    }

    @Test
    public void logoutWhileReadingSendsNothing() throws IOException {
        login();
        open("2");

        // The stored user is cleared and a UserInfo(true) event is posted on the default EventBus;
        // two seconds of looping gives any queued reply time to arrive.
        UserPrefs.clearUserInfo();
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfo(true));
        idle(2000);
        // The session-error toast must not appear.
        assertFalse(ShadowToast.showedToast("系统检测到帐号登录异常，请重新登录"));
    }

    @Test
    public void nextArticleShowsItsOwnMenu() {
        open("2");
        tearDown();
        HotNewsDetailsActivity next = open("3");
        next.findViewById(R.id.right_img).performClick();
        // The latest popup's content belongs to the new activity, not to the one destroyed before
        // it.
        assertSame(next, shadowOf(app).getLatestPopupWindow().getContentView().getContext());
    }

    /** Logs the seed user in, as LoginCallback saves it. */
    static void login() throws IOException {
        // Logs in with the seed account. The token and userId from the reply are stored as the
        // app's login would store them, so later calls carry the token.
        JsonObject user = call("POST", "/user/login", "{\"phone\":\"13800138000\",\"password\":\"abc123\"}").getAsJsonObject();
        UserPrefs.setToken(user.get("token").getAsString());
        UserInfo info = new UserInfo();
        info.setUserId(user.get("userId").getAsString());
        info.setPhone("13800138000");
        UserPrefs.saveUserInfo(info);
    }

    /** Opens an article as a list row does and waits for its reply (the menu button shows). */
    private HotNewsDetailsActivity open(String id) {
        Intent intent = new Intent(app, HotNewsDetailsActivity.class).putExtra("hotNewsId", id)
                .putExtra("contentUrl", TestHost.api.baseUrl() + "/h5/hotNews/" + id);
        article = Robolectric.buildActivity(HotNewsDetailsActivity.class, intent).setup();
        TestHost.waitFor("the article", () -> article.get().findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
        return article.get();
    }

    /** Runs the main looper for the given real time. */
    static void idle(long millis) {
        // The deadline is in wall-clock time, not looper time, so the wait lasts as long as the
        // real time given.
        long until = System.currentTimeMillis() + millis;
        TestHost.waitFor(millis + " ms", () -> System.currentTimeMillis() > until);
    }

    /** A request to the server as the app makes it (with the saved token), its rs decrypted. */
    static JsonElement call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.api.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        // Without a saved token no token header is sent, just as for a logged-out app.
        if (UserPrefs.getToken() != null) {
            c.setRequestProperty("token", UserPrefs.getToken());
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        // The reply is a JSON envelope whose rs field is an encrypted string. Decrypting it and
        // parsing again gives the payload, such as a boolean for hotNewsClose or an object with a
        // list for favorites.
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
        return JsonParser.parseString(DesUtil.decrypt(reply.get("rs").getAsString()));
    }
}

/*
 * Checks the user tab of MainActivity against the test server, first logged out and then logged
 * in. setUp clears the stored login and binds the MQTT service. openUserTab builds the activity,
 * switches to the tab, runs the main looper and clears earlier activity starts, so assertOpens
 * sees only the intent its own click starts. The logged-in test logs in through LoginActivity
 * first, so the tab fills its header from /user/userdetail.
 */
package com.melvetra.goldfishspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.AboutUsActivity;
import com.melvetra.goldfishspot.activity.BaseClassroomActivity;
import com.melvetra.goldfishspot.activity.FeedBackActivity;
import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.activity.MsgRemainActivity;
import com.melvetra.goldfishspot.activity.MyCenterActivity;
import com.melvetra.goldfishspot.activity.RegisterActivity;
import com.melvetra.goldfishspot.activity.SetSystemActivity;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The user tab: its header logged out and logged in (/user/userdetail), the screen each link opens; About Us. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null until openUserTab runs, which is why tearDown checks it first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        UserPrefs.clearUserInfo();
        TestHost.bindMqttService();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutHeaderAndLinks() throws Exception {
        Activity activity = openUserTab();
        // Logged out, the header text shows the not-logged-in label and the logged-out block is
        // visible.
        assertEquals("尚未登录", ((TextView) activity.findViewById(R.id.tvNotLoginDes)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNotLogin).getVisibility());

        assertOpens(activity, R.id.userLogin, LoginActivity.class);
        assertOpens(activity, R.id.userRegister, RegisterActivity.class);
        // While logged out, the logged-in header area also leads to the login screen.
        assertOpens(activity, R.id.llHasLogin, LoginActivity.class);
        assertOpens(activity, R.id.baseClassroomLL, BaseClassroomActivity.class);
        assertOpens(activity, R.id.msgRemainLL, MsgRemainActivity.class);
        assertOpens(activity, R.id.setSystemLL, SetSystemActivity.class);
        assertOpens(activity, R.id.feedBackLL, FeedBackActivity.class);
        // The intent is kept so the About Us screen can be built from the same extras.
        Intent about = assertOpens(activity, R.id.userAboutUs, AboutUsActivity.class);
        ActivityController<AboutUsActivity> page = Robolectric.buildActivity(AboutUsActivity.class, about).setup();
        String url = shadowOf((WebView) page.get().findViewById(R.id.webView)).getLastLoadedUrl();
        // The screen loads a fixed H5 path, and the server answers that URL with the About Us
        // heading.
        assertTrue(url, url.endsWith("/app-h5/aboutUs/index_android.html"));
        assertTrue(TestHost.fetch(url).contains("<h1>关于我们</h1>"));
        page.pause().stop().destroy();
    }

    @Test
    public void loggedInHeaderComesFromUserDetail() throws Exception {
        // Logs in the way a user does, through the login screen's phone and password fields and
        // its button.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) login.get().findViewById(R.id.pwd_et)).setText("abc123");
        login.get().findViewById(R.id.login_btn).performClick();
        // isLoggedIn turns true only after the login reply has been stored.
        TestHost.waitFor("login", UserPrefs::isLoggedIn);
        login.pause().stop().destroy();

        // The tab is opened after the login, so it starts in the logged-in state.
        Activity activity = openUserTab();
        TextView name = activity.findViewById(R.id.tvNotLoginDes);
        // The same header text view now shows the user name from /user/userdetail once that reply
        // arrives.
        TestHost.waitFor("user detail", () -> "演示用户".equals(name.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.llNotLogin).getVisibility());
        // Logged in, the header opens the user centre instead of the login screen.
        assertOpens(activity, R.id.llHasLogin, MyCenterActivity.class);
    }

    private Activity openUserTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.me_rl).performClick();
        // Idling runs the tab switch's queued main-thread work before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started while the tab opens are dropped, so the next read returns the one a
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        return main.get();
    }

    /** xUtils drops a click that comes within 300 ms of the one before, so each waits that out as a user would. */
    private Intent assertOpens(Activity activity, int id, Class<?> screen) throws InterruptedException {
        // 310 ms is 10 ms past the ignored-click window.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
        // getNextStartedActivity returns the oldest unread start, so any other activity started
        // first fails this check.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

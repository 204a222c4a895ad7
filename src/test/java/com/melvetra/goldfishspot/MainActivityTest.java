/*
 * Robolectric tests that build the real MainActivity, drive it with clicks and back presses, and
 * read the results from shadows: the visible fragment, the latest toast and dialog, started
 * activities and the server's counters. The MqttService binder is registered before each test.
 * tearDown closes the update popup and destroys whatever activity the test built.
 */
package com.melvetra.goldfishspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvetra.goldfishspot.activity.SetSystemActivity;
import com.melvetra.goldfishspot.fragment.HomeFragment;
import com.melvetra.goldfishspot.fragment.InfoFragment;
import com.melvetra.goldfishspot.fragment.LiveFragment;
import com.melvetra.goldfishspot.fragment.UserFragment;
import com.melvetra.goldfishspot.ui.VersionUpdatePopup;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its bottom bar switches the tabs; two back presses within 2 s leave the app; at start it offers a
 * newer version, whose download must pass the package and signature check before it is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // Loads TestHost, so its servers run and the app's address properties are set before this
        // class touches the app.
        TestHost.start();
    }

    private ActivityController<MainActivity> controller;

    @Before
    public void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so a bind made while the activity starts
        // already finds the binder.
        TestHost.bindMqttService();
    }

    @After
    public void tearDown() {
        // Closes the popup that getInstance hands out, so it does not carry into the next test.
        VersionUpdatePopup.dismissInstance();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void bottomBarSwitchesTabs() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The screen starts on the home tab; each click below swaps exactly one fragment into
        // view, which shown() checks.
        assertEquals(HomeFragment.class, shown(main));

        main.findViewById(R.id.zx_rl).performClick();
        assertEquals(InfoFragment.class, shown(main));
        main.findViewById(R.id.zb_rl).performClick();
        assertEquals(LiveFragment.class, shown(main));
        main.findViewById(R.id.me_rl).performClick();
        assertEquals(UserFragment.class, shown(main));
        main.findViewById(R.id.home_rl).performClick();
        assertEquals(HomeFragment.class, shown(main));
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        // The flag is static, so a press left pending by an earlier test would make the first
        // press below exit.
        MainActivity.isExitPending = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press ends the process: the host's part, stopping System.exit, is done here.
        SecurityManager host = new SecurityManager() {
            // The empty check lets every other permission through, including the reset to null
            // below, which the default check would refuse.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that unwinds out of onBackPressed, so the
                // JVM running the tests keeps going.
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(host);
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Still true after the exception, so finish ran before System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsOfferedAndAForeignPackageRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // An installed 0.9.0, older than the server's; storage mounted and writable, as the user allowed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        // The downloaded file goes to external storage, so the permissions and the mounted state
        // are set before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Read before the activity starts, so the later check sees exactly one new download.
        int downloads = TestHost.api.statistic("download");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        VersionUpdatePopup popup = VersionUpdatePopup.getInstance(controller.get());
        // The offer depends on a server reply, so the looper keeps running until the popup shows.
        TestHost.waitFor("the update popup", popup::isShowing);
        View content = popup.getContentView();
        assertEquals("发现新版本", ((TextView) content.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.cancle_tv).getVisibility()); // level 1 may be declined

        content.findViewById(R.id.confirm_tv).performClick();
        // The download runs off the test thread; waiting for this toast ties the remaining checks
        // to its end.
        TestHost.waitFor("the refusal", () -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(downloads + 1, TestHost.api.statistic("download"));
        // A ProgressDialog was shown during the download and closed once the package was refused.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The package failed the package and signature check: deleted, and no installer started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "金鱼现货.apk").exists());
        // The queue of started activities is empty, so no installer intent went out.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsUpdateCheckShowsItsOwnPopupAfterTheOfferWasClosedWithBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        VersionUpdatePopup offer = VersionUpdatePopup.getInstance(controller.get());
        TestHost.waitFor("the update popup", offer::isShowing);
        View root = offer.getContentView().getRootView();
        // A down and an up of the back key, sent to the popup's root view, close it as a user's
        // back press would.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(offer.isShowing());

        ActivityController<SetSystemActivity> settings = Robolectric.buildActivity(SetSystemActivity.class).setup();
        settings.get().findViewById(R.id.llupd).performClick();
        TestHost.waitFor("the update popup on settings", () -> shadowOf(app).getLatestPopupWindow().isShowing());
        // The new popup belongs to the settings screen's Context, not to the MainActivity that the
        // earlier offer used.
        assertSame(settings.get(), shadowOf(app).getLatestPopupWindow().getContentView().getContext());
        settings.pause().stop().destroy();
    }

    /** The one tab fragment on screen. */
    private static Class<?> shown(MainActivity main) {
        // Fragment transactions started by a click are posted, so the looper runs first to commit
        // them.
        ShadowLooper.idleMainLooper();
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && f.isAdded() && !f.isHidden()) {
                // Fails if more than one added, visible fragment sits in content; the method
                // returns null when there is none.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}

/*
 * Runs the launcher in both modes, chosen by the saved version code: 0 shows the three-page guide,
 * while the current version goes straight to the splash. The splash asks the server for an ad;
 * while it shows, a seconds countdown on the main looper ends by opening MainActivity, and the
 * skip tap opens it at once. Guide launches report "open" and later launches "start" to the
 * server's counters. Every test sets controller, which tearDown uses, cancelling any splash timer
 * first so it cannot fire into the next test.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: the guide on a first launch, then the splash with the server's ad and its skip countdown. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<WelcomeActivity> controller;

    @After
    public void tearDown() {
        if (controller.get().timer != null) {
            controller.get().timer.cancel();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void guideStartOpensMainAndTheNextLaunchShowsTheSplash() {
        UserPrefs.setVersionCode(0); // as installed: no version recorded
        // Counts are taken before launch, so only an increase of one is checked, whatever earlier
        // runs reported.
        int opens = TestHost.api.statistic("open");
        int starts = TestHost.api.statistic("start");
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ViewPager guide = controller.get().findViewById(R.id.vpWelcome);
        assertEquals(3, guide.getAdapter().getCount());
        // The start button is on the last page, index 2; idling settles the page change before it
        // is tapped.
        guide.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.ivStart).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        TestHost.waitFor("open reported", () -> TestHost.api.statistic("open") == opens + 1);
        controller.pause().stop().destroy();

        // Passing the guide recorded the version, so this launch hides the guide and reports a
        // start instead of an open.
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.vpWelcome).getVisibility());
        TestHost.waitFor("start reported", () -> TestHost.api.statistic("start") == starts + 1);
    }

    @Test
    public void adCountsDownThenMain() {
        WelcomeActivity welcome = splashWithAd();
        // The label counts whole seconds: 3 at first, 1 after two seconds of looper time, and
        // MainActivity opens only once the third has passed.
        assertEquals("3s 跳过", ((TextView) welcome.findViewById(R.id.advert_tv)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1s 跳过", ((TextView) welcome.findViewById(R.id.advert_tv)).getText().toString());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tappingSkipOpensMainAtOnce() {
        WelcomeActivity welcome = splashWithAd();
        welcome.findViewById(R.id.time_tv).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Four seconds runs past where the three-second countdown would have ended.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next()); // the countdown's end opens nothing more
    }

    @Test
    public void withoutAdMainFollowsAfterThreeSeconds() {
        UserPrefs.setVersionCode(DeviceUtil.getVersionCode());
        // The ad request fails once, so the splash has no ad to show.
        TestHost.api.failNext("/percenter/pageJumpImg", 1);
        long start = System.currentTimeMillis();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestHost.waitFor("MainActivity", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // Wall-clock time is measured here: without an ad the wait lasts at least 3000 ms of real
        // time.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.GONE, controller.get().findViewById(R.id.advert_rl).getVisibility());
    }

    /** A launch after the guide was passed, waited on until the server's ad shows. */
    private WelcomeActivity splashWithAd() {
        // The current version code marks the guide as passed, so the splash is shown.
        UserPrefs.setVersionCode(DeviceUtil.getVersionCode());
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        TestHost.waitFor("the ad", () -> welcome.findViewById(R.id.advert_rl).getVisibility() == View.VISIBLE);
        return welcome;
    }

    private Intent next() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }
}

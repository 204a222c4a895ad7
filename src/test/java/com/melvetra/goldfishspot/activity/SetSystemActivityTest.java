/*
 * Opens SetSystemActivity, checks that its three push switches show what the server holds, flips
 * two of them, then opens the screen again to see the new values come back. It first waits for the
 * replies to requests made at app start, so they cannot land mid-test. open returns only after
 * livePush is set, which marks the server's settings as loaded, so the switches can be read at
 * once.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the push switches from /usersetting/push, each toggle saved with /usersetting/pushset, the version. */
@RunWith(RobolectricTestRunner.class)
public class SetSystemActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void switchesShowAndSaveThePushSettings() {
        // The app's start reports its push registration (consult ON, information OFF, live ON), and checks a kept
        // login's token; let their replies land first.
        int replies = UserPrefs.isLoggedIn() ? 2 : 1;
        TestHost.waitFor("the push registration", () -> ShadowLog.getLogsForTag("XUtilCallBack--").size() >= replies);

        ActivityController<SetSystemActivity> first = open();
        SetSystemActivity screen = first.get();
        // The version label shows the app's version name.
        assertEquals("1.0.0", ((TextView) screen.findViewById(R.id.tvVerson)).getText().toString());
        assertTrue(screen.consultSwitch.isChecked());
        assertFalse(screen.infoSwitch.isChecked());
        assertTrue(screen.liveSwitch.isChecked());

        // Each toggle saves on its own, so one toast per switch is awaited.
        screen.infoSwitch.setChecked(true);
        screen.liveSwitch.setChecked(false);
        TestHost.waitFor("both saved", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        first.pause().stop().destroy();

        // A fresh screen reads the settings back from the server: consult unchanged, information
        // now on, live now off.
        ActivityController<SetSystemActivity> again = open();
        assertTrue(again.get().consultSwitch.isChecked());
        assertTrue(again.get().infoSwitch.isChecked());
        assertFalse(again.get().liveSwitch.isChecked());
        again.pause().stop().destroy();
    }

    /** Opens settings and waits until its switches hold the server's values. */
    private static ActivityController<SetSystemActivity> open() {
        ActivityController<SetSystemActivity> c = Robolectric.buildActivity(SetSystemActivity.class).setup();
        TestHost.waitFor("the push settings", () -> c.get().livePush != null);
        return c;
    }
}

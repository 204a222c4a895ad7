/*
 * Throws an uncaught exception on a fresh thread and follows what the app's crash handling does
 * with it. The checks cover the process kill that Robolectric records, the crash screen started
 * with the trace as an extra, the text that screen shows, and the database row left behind. The
 * trace read from the intent is the reference for the other two checks, so the screen and the
 * stored row must hold exactly the same string.
 */
package com.melvetra.goldfishspot.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.CrashActivity;
import com.melvetra.goldfishspot.bean.CrashInfo;
import com.melvetra.goldfishspot.utils.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** A crash anywhere in the app opens the crash screen with the device report and the trace, and stores it. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void uncaughtExceptionOpensCrashScreen() throws Exception {
        // A separate thread lets the exception reach the default uncaught-exception handler
        // instead of failing the test thread itself.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // The handler runs on the dying thread before it ends, so join makes every effect below
        // visible before the assertions read it.
        crashing.join();

        // Robolectric only records the kill (ShadowProcess), so this JVM goes on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // getNextStartedActivity takes the first started intent, so the crash screen must be the
        // first activity started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        String trace = intent.getStringExtra("intent.EXTRA_STACK_TRACE");
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"));

        ActivityController<CrashActivity> screen = Robolectric.buildActivity(CrashActivity.class, intent).setup();
        String shown = ((TextView) screen.get().findViewById(R.id.textView)).getText().toString();
        assertTrue(shown, shown.startsWith("Date Time: "));
        assertTrue(shown, shown.contains("App Version: "));
        // The shown text is a header with the date and the app version followed by the trace, so
        // the trace must be at its very end.
        assertTrue(shown, shown.endsWith(trace));
        // Reads one stored crash row in the requested ID order and expects it to hold exactly the
        // trace the screen received.
        CrashInfo stored = DbHelper.getDb().selector(CrashInfo.class).orderBy("ID", true).findFirst();
        assertEquals(trace, stored.getContent());
        // The screen is taken through its full lifecycle so it does not stay alive into later
        // tests.
        screen.pause().stop().destroy();
    }
}

/*
 * Drives the app as a device would for a fixed span of real time. One loop alternates short sleeps
 * with equal spans of looper time, hands each activity start that names a class to launch, and
 * keeps the activity in front as top. Each screen gets one PNG 2.5 s after it appears, or earlier
 * when it is left, and one more is saved at the end.
 */
package com.melvetra.goldfishspot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric is the host. It starts the stand-in API server and a mosquitto
 * broker, creates the application, launches the manifest's launcher activity, and then does what Android does:
 * runs the main looper in real time, launches each activity the app starts, binds the declared MqttService.
 * On the first-run guide it swipes to the end and taps start, the one user action it takes.
 * It saves a PNG of each screen to target/screens/ and stops after -Dstart.seconds (default 15).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static {
        TestHost.start();
    }

    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void run() throws Exception {
        // start.seconds is read as seconds; the default 15 gives 15 000 ms of real time from here.
        long end = System.currentTimeMillis() + 1000 * Long.getLong("start.seconds", 15);
        screens.mkdirs();
        // Screens from an earlier run are deleted, so numbering from 01 covers this run only.
        for (File old : screens.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindMqttService();

        ActivityController<? extends Activity> top =
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A screen is saved 2500 ms after it appears; 0 marks the current screen as already saved.
        long shotAt = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // 50 ms of sleep followed by 50 ms of looper time keeps the app's clock roughly in
            // step with real time, so both server replies and posted delays arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The start is taken off the queue either way; one without a component class cannot be
            // built here and is dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // A screen left before its timed shot is saved on the way out.
                if (shotAt != 0) {
                    save(top.get());
                }
                // A finishing activity is torn down; any other is only stopped, as it would stay
                // in the back stack.
                if (top.get().isFinishing()) {
                    top.pause().stop().destroy();
                } else {
                    top.pause().stop();
                }
                top = launch(next);
                shotAt = System.currentTimeMillis() + 2500;
            } else if (shotAt != 0 && System.currentTimeMillis() > shotAt) {
                save(top.get());
                shotAt = 0;
                ViewPager guide = top.get().findViewById(R.id.vpWelcome);
                if (guide != null && guide.getAdapter() != null) {
                    System.out.println("[start] the first-run guide: swiping to its end and tapping start, as the user would");
                    // For a guide of 4 pages this jumps to index 3, the last; the looper then
                    // settles the page before the tap.
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                    shadowOf(Looper.getMainLooper()).idle();
                    top.get().findViewById(R.id.ivStart).performClick();
                }
            }
        }
        // The screen in front when time runs out is saved once more, even if it was saved already.
        save(top.get());
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] launching " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view, since createBitmap refuses a zero width or height. With the
        // qualifiers above the window is 360x640 dp at xhdpi, or 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter runs across all saves, giving names such as 01-<activity>.png in the order
        // the screens were taken.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + file + ": " + activity.getClass().getName());
    }
}

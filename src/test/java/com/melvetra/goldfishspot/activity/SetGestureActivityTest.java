/*
 * Sets a gesture lock by drawing it twice on SetGestureActivity's pad with synthetic touch events,
 * then follows the PersonalActivity it starts through a camera avatar and a rename in
 * ModifyActivity. No real camera or screen returns results: the test writes the photo file itself
 * and hands each result back with receiveResult. MediaScanner is set up under the media store
 * authority before the personal page opens. Native graphics mode gives the JPEG real pixels and
 * sizes when written and decoded. The second test checks that forget lets a new pattern be set.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Gesture lock set up (and set up afresh after "forget"), then the personal page: camera avatar, user name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetGestureActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void gestureOpensPersonalPageWithAvatarAndName() throws Exception {
        // Pattern "0124" is cells 0, 1, 2 and 4 of the 3x3 pad: the top row, then the centre.
        Intent next = setUp("0124");
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        ActivityController<PersonalActivity> personal = Robolectric.buildActivity(PersonalActivity.class, next).setup();
        ShadowActivity shadow = shadowOf(personal.get());

        // A camera that answers OK without writing its photo leaves the page as it was.
        click(personal.get(), R.id.iv_icon);
        // The result has no data and no photo was written, so the page must neither crash nor
        // finish.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertFalse(personal.get().isFinishing());

        // The camera writes its photo where the app asked; a 400x300 picture comes back as a 100x75 avatar.
        click(personal.get(), R.id.iv_icon);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The camera is launched through a chooser; its first initial intent is the capture intent
        // carrying the output Uri.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // EXTRA_OUTPUT is a file Uri here, so its path is where the photo must be written.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the 400x300 size matters; the pixels are blank.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Bitmap avatar = ((BitmapDrawable) ((ImageView) personal.get().findViewById(R.id.iv_icon)).getDrawable()).getBitmap();
        // Both sides shrink by 4, 400/4 = 100 and 300/4 = 75, so the aspect is kept.
        assertEquals(100, avatar.getWidth());
        assertEquals(75, avatar.getHeight());

        click(personal.get(), R.id.btn_modify);
        // ModifyActivity is built from the intent the page started for a result, and its result is
        // passed back by hand after it finishes.
        ShadowActivity.IntentForResult modifyIntent = shadow.getNextStartedActivityForResult();
        ActivityController<ModifyActivity> modify = Robolectric.buildActivity(ModifyActivity.class, modifyIntent.intent).setup();
        ((EditText) modify.get().findViewById(R.id.et_username)).setText("金鱼");
        click(modify.get(), R.id.btn_confirm_modify);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.get().isFinishing());
        shadow.receiveResult(modifyIntent.intent, shadowOf(modify.get()).getResultCode(), shadowOf(modify.get()).getResultIntent());
        assertEquals("金鱼", ((TextView) personal.get().findViewById(R.id.tv_username)).getText().toString());
        modify.pause().stop().destroy();
        personal.pause().stop().destroy();
    }

    @Test
    public void afterForgetANewGestureIsSetUp() throws Exception {
        // A saved lock must exist before its screen offers forget; setUp leaves one.
        setUp("0124");

        ActivityController<SetGestureActivity> lock = Robolectric.buildActivity(SetGestureActivity.class).setup();
        click(lock.get(), R.id.btn_fp_forget_pass);
        // setUp below sees the first-draw toast again, which shows forget left no gesture saved.
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        lock.pause().stop().destroy();

        Intent next = setUp("678");
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The host's media scanner, which Robolectric lacks: Android 11+ scans a file:// camera output of an app
     * targeting below API 30 into the media store. This one leaves the file's Uri as it is, as Android 10 does.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Gives back the file's own Uri under EXTRA_STREAM, so the app goes on reading the
            // path it wrote.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Draws the pattern twice on a new gesture screen (no gesture saved); gives the activity it then starts. */
    private static Intent setUp(String pattern) {
        ActivityController<SetGestureActivity> lock = Robolectric.buildActivity(SetGestureActivity.class).setup();
        View pad = lock.get().findViewById(R.id.gestureLock);
        draw(pad, pattern);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        draw(pad, pattern);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes the lock screen; the activity it started is taken from the application's
        // started list.
        assertTrue(lock.get().isFinishing());
        lock.pause().stop().destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger going down on the first point of the 3x3 pad, through the others, and up. */
    private static void draw(View pad, String pattern) {
        // Cells are squares spanning the pad's shorter side; a 900x1200 pad gets 300 px cells,
        // offset 150 on y to centre the grid.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        // One more step than points, repeating the last point for the up event: "678" gives down
        // at 6, moves at 7 and 8, up at 8.
        for (int i = 0; i <= pattern.length(); i++) {
            int point = pattern.charAt(Math.min(i, pattern.length() - 1)) - '0';
            // Point p sits at the middle of column p%3, row p/3; point 4 is column 1, row 1, the
            // centre.
            float x = (pad.getWidth() - 3 * cell) / 2 + cell * (point % 3 + 0.5f);
            float y = (pad.getHeight() - 3 * cell) / 2 + cell * (point / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart from one down time, so the pad sees a single continuous
            // gesture.
            MotionEvent e = MotionEvent.obtain(now, now + 20 * i, action, x, y, 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        // Draining the looper lets the pad's result reach the activity and show its toast before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button bound by xUtils, which drops a click within 300 ms of the one before. */
    private static void click(Activity screen, int id) throws InterruptedException {
        // 310 ms clears the 300 ms window, so back-to-back calls are never dropped.
        Thread.sleep(310);
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

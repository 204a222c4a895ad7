/*
 * Drives the chat screen end to end and checks that what was sent survives a restart. The test
 * sends a text, picks a photo by answering the picker's result intent, and records two voice clips
 * by touching the record button. It then rebuilds the screen and expects the four rows back from
 * the database in send order. noMessages empties the ChatMessage table and marks external storage
 * as mounted before each test, so the expected row list starts from nothing. idle drains the main
 * looper after each step so that posted UI work has finished. rows reduces each sent row in the
 * list's view tree to a string that can be compared.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.ChatMessage;
import com.melvetra.goldfishspot.utils.DbHelper;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** Local chat: a text, a picked photo and two voice messages, each in its own row, kept in the DB and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    static {
        TestHost.start();
    }

    @Before
    public void noMessages() throws Exception {
        // Removing every stored message keeps the four-row assertion exact, because the reopened
        // screen then shows only what this test sent.
        DbHelper.getDb().delete(ChatMessage.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void textPhotoAndVoiceMessagesAreKept() throws Exception {
        // The camera permission is granted on the application before the screen is built, so the
        // screen already finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity screen = chat.get();
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("明天金价怎么看？");
        screen.findViewById(R.id.btn_send).performClick();
        idle();
        // An empty input proves that the text was taken and sent, and it is also what makes the
        // next tap open the picker.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());

        // with the input empty the button reads 图片 and opens the picker; the host returns its pick
        Thread.sleep(310); // xUtils drops a click within 300 ms of the one before
        screen.findViewById(R.id.btn_send).performClick();
        // The picker must have been started for a result with request code 1. receiveResult then
        // hands the activity a path list under "result", the form the picker's reply takes here.
        IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals(1, toPicker.requestCode);
        // Only this path string matters later, where it is compared with the second stored
        // message's content.
        String photo = new File(screen.getCacheDir(), "photo.jpg").getPath();
        shadowOf(screen).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo))));
        idle();

        // This is the same 300 ms click guard as before the picker tap, waited out again before
        // the mode button is tapped.
        Thread.sleep(310);
        // Switching the input mode is what makes the hold-to-record button visible.
        screen.findViewById(R.id.btn_mode_keybord).performClick();
        View record = screen.findViewById(R.id.btn_rcd);
        assertEquals(View.VISIBLE, record.getVisibility());
        for (int i = 0; i < 2; i++) {
            // Each recording is a down followed by an up, and the popup must be visible between
            // them and gone after the up has been processed.
            press(record, MotionEvent.ACTION_DOWN, 100);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rcChat_popup).getVisibility());
            press(record, MotionEvent.ACTION_UP, 90);
            idle();
            assertEquals(View.GONE, screen.findViewById(R.id.rcChat_popup).getVisibility());
            // The two stored voice paths are asserted to differ below, and this short pause keeps
            // the two recordings apart in time.
            Thread.sleep(5);
        }
        // Destroying the activity and building a new one makes the list come from the database
        // rather than from the first screen's memory.
        chat.pause().stop().destroy();

        chat = Robolectric.buildActivity(ChatActivity.class).setup();
        idle();
        // Text, photo, voice, voice is the send order, and rows walks the list's views depth-first
        // to produce it.
        assertEquals(Arrays.asList("明天金价怎么看？", "photo", "voice", "voice"), rows(chat.get().findViewById(R.id.lv_chart)));
        // The indexes used below rely on findAll returning the messages in the order they were
        // sent.
        List<ChatMessage> kept = DbHelper.getDb().selector(ChatMessage.class).findAll();
        assertEquals(photo, kept.get(1).getContent());
        assertTrue(kept.get(2).getContent(), kept.get(2).getContent().endsWith(".amr"));
        assertNotEquals(kept.get(2).getContent(), kept.get(3).getContent());
        chat.pause().stop().destroy();
    }

    /**
     * Runs every task queued on the main looper right away, so clicks and results that post work
     * are finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View view, int action, float y) {
        // Builds a one-off event at x 10 whose down time equals its event time. It is dispatched
        // straight to the view and then recycled.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The sent rows, in order: a text row as its text, a photo row as "photo", a voice row as "voice". */
    private static List<String> rows(View view) {
        // A view whose id matches is recorded and never descended into. A non-group view with any
        // other id adds nothing, so only the three sent-row kinds appear in the result.
        List<String> rows = new ArrayList<>();
        if (view.getId() == R.id.tv_item_send_txt) {
            rows.add(((TextView) view).getText().toString());
        } else if (view.getId() == R.id.iv_send_image) {
            rows.add("photo");
        } else if (view.getId() == R.id.iv_send_voice) {
            rows.add("voice");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }
}

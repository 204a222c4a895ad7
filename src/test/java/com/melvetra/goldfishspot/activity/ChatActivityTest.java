package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Local chat: a text and a voice message, kept in the DB and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    static {
        TestHost.start();
    }

    @Before
    public void noMessages() throws Exception {
        DbHelper.getDb().delete(ChatMessage.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void textAndVoiceMessagesAreKept() throws Exception {
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity screen = chat.get();
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("明天金价怎么看？");
        screen.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());

        Thread.sleep(310); // xUtils drops a click within 300 ms of the one before
        screen.findViewById(R.id.btn_mode_keybord).performClick();
        View record = screen.findViewById(R.id.btn_rcd);
        assertEquals(View.VISIBLE, record.getVisibility());
        press(record, MotionEvent.ACTION_DOWN, 100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rcChat_popup).getVisibility());
        press(record, MotionEvent.ACTION_UP, 90);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.rcChat_popup).getVisibility());
        chat.pause().stop().destroy();

        chat = Robolectric.buildActivity(ChatActivity.class).setup();
        idle();
        List<String> shown = texts(chat.get().findViewById(R.id.lv_chart));
        assertEquals(2, shown.size());
        assertEquals("明天金价怎么看？", shown.get(0));
        assertTrue(shown.get(1), shown.get(1).endsWith(".amr"));
        chat.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View view, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The message texts of the sent rows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == R.id.tv_item_send_txt) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

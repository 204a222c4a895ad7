package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Upcoming live previews from /live/previews: a reload view after a failure, the list, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewActivityTest {
    static {
        TestHost.start();
    }

    @Test
    public void previews() {
        TestHost.api.failNext("/live/previews", 1);
        ActivityController<LivePreviewActivity> c = Robolectric.buildActivity(LivePreviewActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycleLPre);
        TestHost.waitFor("reload view", () -> find(list, "加载失败，点击重试") != null);

        find(list, "加载失败，点击重试").performClick();
        TestHost.waitFor("previews", () -> find(list, "非农前瞻：金价如何布局") != null);
        assertEquals(3, count(list, R.id.previewContent));
        assertEquals("新手课堂：读懂K线", ((TextView) find(list, "新手课堂：读懂K线")).getText().toString());
        TextView time = (TextView) ((ViewGroup) find(list, "非农前瞻：金价如何布局").getParent()).findViewById(R.id.previewTime);
        assertTrue(time.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        SwipeRefreshLayout swipe = c.get().findViewById(R.id.swipeLPre);
        pull(swipe);
        assertTrue(swipe.a());
        TestHost.waitFor("refresh done", () -> !swipe.a());
        assertEquals(3, count(list, R.id.previewContent));
        c.pause().stop().destroy();
    }

    private static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Drags the list down from its top, as a finger pulling to refresh. */
    private static void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f, h = swipe.getResources().getDisplayMetrics().density * 200;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 10 + h / 2, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10 + h, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 10 + h, 0));
    }
}

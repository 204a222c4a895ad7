/*
 * Drives LivePreviewActivity under Robolectric against TestHost's server. The first /live/previews
 * request is made to fail, so the list shows a reload row; a click on that row loads the previews,
 * and a pull on the SwipeRefreshLayout loads them again. count walks the view tree to count the
 * rendered preview rows, which checks that both loads give the same three items.
 */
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
        // Runs once when the class loads, before any test in it builds an activity.
        TestHost.start();
    }

    @Test
    public void previews() {
        // The later retry click is expected to succeed, so only the activity's first request to
        // this path may fail.
        TestHost.api.failNext("/live/previews", 1);
        ActivityController<LivePreviewActivity> c = Robolectric.buildActivity(LivePreviewActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycleLPre);
        // The failure arrives asynchronously, so the test polls until the reload row is in the
        // list.
        TestHost.waitFor("reload view", () -> TestHost.find(list, "加载失败，点击重试") != null);

        TestHost.find(list, "加载失败，点击重试").performClick();
        TestHost.waitFor("previews", () -> TestHost.find(list, "非农前瞻：金价如何布局") != null);
        assertEquals(3, count(list, R.id.previewContent));
        assertEquals("新手课堂：读懂K线", ((TextView) TestHost.find(list, "新手课堂：读懂K线")).getText().toString());
        TextView time = (TextView) ((ViewGroup) TestHost.find(list, "非农前瞻：金价如何布局").getParent()).findViewById(R.id.previewTime);
        // Only the shape of the time is checked, such as "07-04 20:30", so the test does not
        // depend on the server's clock or time zone.
        assertTrue(time.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        SwipeRefreshLayout swipe = c.get().findViewById(R.id.swipeLPre);
        TestHost.pull(swipe);
        // True right after the pull shows that the gesture started a reload rather than being
        // ignored.
        assertTrue(swipe.isRefreshing());
        TestHost.waitFor("refresh done", () -> !swipe.isRefreshing());
        // Still three after the refresh, not six, so the reload replaces the rows instead of
        // appending to them.
        assertEquals(3, count(list, R.id.previewContent));
        c.pause().stop().destroy();
    }

    /**
     * Counts the view itself when its id matches, then adds the counts of all its descendants. A
     * list of three rows, each holding one previewContent, gives 3. Only children attached to the
     * tree are seen, so rows recycled off screen are not counted.
     */
    private static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }


}

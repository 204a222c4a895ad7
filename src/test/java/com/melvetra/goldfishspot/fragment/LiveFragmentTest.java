/*
 * One long test walks the live tab of MainActivity against the test server. A failed /live/index
 * shows the reload row, and retrying shows the live header and the replay list. After another
 * viewer joins, a pull-to-refresh shows the raised online count. The live button asks for the
 * phone-state permission before opening the room, and a replay row and the preview link open their
 * own screens. All steps share one activity and one RecyclerView, and their order matters: the
 * failure is armed before the tab opens, and the viewer joins before the refresh.
 */
package com.melvetra.goldfishspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.LiveDetailsActivity;
import com.melvetra.goldfishspot.activity.LivePreviewActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tab 3: the live header and replays from /live/index, reload after a failure, refresh, and where taps lead. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    static {
        TestHost.start();
    }

    @Test
    public void liveTab() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindMqttService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // Armed before the tab click, so the tab's first /live/index request is the one that
        // fails.
        TestHost.api.failNext("/live/index", 1);
        a.findViewById(R.id.zb_rl).performClick();
        // Waits until the reload text shows up somewhere inside the live list.
        TestHost.waitFor("reload view", () -> TestHost.find(a.findViewById(R.id.recycleLive), "加载失败，点击重试") != null);
        RecyclerView live = a.findViewById(R.id.recycleLive);

        TestHost.find(live, "加载失败，点击重试").performClick();
        // tvLiving exists only once the header has been bound, so its presence marks a loaded
        // page.
        TestHost.waitFor("live header", () -> a.findViewById(R.id.tvLiving) != null);
        assertEquals("正在直播...", text(a, R.id.tvLiving));
        assertEquals("王明", text(a, R.id.tvTeaName));
        assertEquals("午间行情解读", text(a, R.id.tvLiveTitle));
        assertEquals("非农前瞻：金价如何布局", text(a, R.id.liveContent));
        // The start time shows as month-day hour:minute with two digits each.
        assertTrue(text(a, R.id.tvLivePreTime).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The adapter holds three entries, whether or not all of them are laid out.
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter) live.getAdapter()).getData().size());
        assertTrue(TestHost.find(live, "黄金周评") != null);

        // A viewer enters the live room; pulling to refresh shows the new count.
        int viewers = Integer.parseInt(text(a, R.id.tvOnLineCount));
        // Asks the server for the live room's detail directly, which counts as one more viewer;
        // only the 200 status is checked.
        enterLiveRoom();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLive);
        TestHost.pull(swipe);
        // The pull starts the refresh at once, and the wait ends when the reply has been bound and
        // the spinner stops.
        assertTrue(swipe.isRefreshing());
        TestHost.waitFor("refresh", () -> !swipe.isRefreshing());
        // The count must be exactly one more than before the pull, for example 12 becomes 13.
        assertEquals(String.valueOf(viewers + 1), text(a, R.id.tvOnLineCount));

        // With the phone-state permission denied, the live button requests the permission instead
        // of opening the room.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        a.findViewById(R.id.ivLive).performClick();
        // Robolectric records the permission request as a started activity with the request
        // action, and getNextStartedActivity consumes it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the same click opens the live room with liveType "1".
        a.findViewById(R.id.ivLive).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("liveType"));

        // The replay row is the parent of its title text view.
        View row = (View) TestHost.find(live, "美联储议息解读").getParent();
        // The row's top inside its parent plus that parent's top gives the scroll offset that
        // brings the row into view before the tap.
        live.scrollTo(0, ((View) row.getParent()).getTop() + row.getTop());
        TestHost.tap(row);
        Intent replay = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), replay.getComponent().getClassName());
        // A replay opens with liveType "0" and the replay's id as playedId.
        assertEquals("0", replay.getStringExtra("liveType"));
        assertEquals("2", replay.getStringExtra("playedId"));
        // The tap must have started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Scrolling back to the top brings the preview link back into view.
        live.scrollTo(0, 0);
        a.findViewById(R.id.llPreview).performClick();
        assertEquals(LivePreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
    }

    private static void enterLiveRoom() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.api.baseUrl() + "/api/live/detail?type=1").openConnection();
            // Only the status is checked; the response body is never read.
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * A missing view or one that is not a TextView throws here and fails the test.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


}

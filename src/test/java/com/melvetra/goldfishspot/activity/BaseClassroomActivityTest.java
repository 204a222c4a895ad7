/*
 * Drives BaseClassroomActivity and BaseClassroomDetailsActivity against the server, waiting on the
 * looper each time. It checks two-page loading, then a pull-to-refresh that must replace the data.
 * It then opens the first row's article and logs its open and close through the server's replies.
 * Finally it checks that the list, once resumed, shows that article's view count one higher.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.utils.DesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Basic classroom: /basicsclass/list paged with more and refresh; a row opens the article, counted open and closed. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassroomActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void listPagesRefreshesAndOpensCountedArticle() {
        ActivityController<BaseClassroomActivity> list = Robolectric.buildActivity(BaseClassroomActivity.class).setup();
        BaseClassroomActivity screen = list.get();
        // Page 1 holds three of the four articles; showing its end asks for page 2.
        TestHost.waitFor("both pages", () -> screen.classAdapter.getData().size() == 4 && !screen.hasMore);

        // Kept by reference: the refresh must replace the list, which the identity check below
        // proves.
        List<?> shown = screen.classAdapter.getData();
        TestHost.pull(screen.findViewById(R.id.swipeBClass));
        TestHost.waitFor("the refresh", () -> screen.classAdapter.getData() != shown && screen.classAdapter.getData().size() == 4);

        View row = screen.findViewById(R.id.tvBCTitle);
        // The view count is read from the same row as the title, which is the first row in the
        // list.
        int views = Integer.parseInt(((TextView) ((View) row.getParent()).findViewById(R.id.tvBCCheck)).getText().toString());
        TestHost.tap(row);
        // The tap only queues the start; the details screen is built from that intent below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseClassroomDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Paused and stopped, not destroyed, so it can be resumed later as it would be from the
        // back stack.
        list.pause().stop();

        ActivityController<BaseClassroomDetailsActivity> article = Robolectric.buildActivity(BaseClassroomDetailsActivity.class, open).setup();
        assertEquals(((TextView) row).getText().toString(), ((TextView) article.get().findViewById(R.id.title)).getText().toString());
        assertEquals(open.getStringExtra("url"), shadowOf((WebView) article.get().findViewById(R.id.webBCDetails)).getLastLoadedUrl());
        TestHost.waitFor("the open's log id", () -> article.get().pendingId != null);
        // Replies logged so far; the first entry at this index onward is the reply to the close.
        int replies = ShadowLog.getLogsForTag("XUtilCallBack--").size();
        article.pause().stop().destroy();
        // The server answers a close with whether that log was open.
        TestHost.waitFor("the close", () -> {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("XUtilCallBack--");
            // A "rs" field that decrypts to "true" means the log being closed was the one left
            // open.
            return logs.size() > replies && "true".equals(rsOf(logs.get(replies).msg));
        });

        // Back on the list, it reloads with the article's views counted.
        list.start().resume();
        // Reads the first row again, so the article must still be first after the reload; 12 views
        // before must read 13.
        TestHost.waitFor("the new count", () -> String.valueOf(views + 1).equals(((TextView) screen.findViewById(R.id.tvBCCheck)).getText().toString()));
        list.pause().stop().destroy();
    }

    private static String rsOf(String reply) {
        try {
            // A malformed reply or a missing rs field makes the test fail with an AssertionError
            // rather than a JSONException.
            return DesUtil.decrypt(new JSONObject(reply).getString("rs"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

}

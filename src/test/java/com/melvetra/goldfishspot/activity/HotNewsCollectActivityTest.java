/*
 * Checks the favourites list. Logged out, it starts the login screen and finishes when it comes
 * back still logged out. Logged in, it lists the favourites held on the server, shows a newly
 * added one after a pull to refresh, and deletes a row in edit mode. Server state is set with
 * HotNewsDetailsActivityTest.call, which sends requests with the saved token, and every existing
 * favourite is removed first. InfoFragmentTest.texts collects the titles in list order.
 */
package com.melvetra.goldfishspot.activity;

import static com.melvetra.goldfishspot.activity.HotNewsDetailsActivityTest.call;
import static com.melvetra.goldfishspot.fragment.InfoFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.fragment.InfoFragmentTest;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My favourite hot news: login first, the list, pull to refresh, edit mode and delete. */
@RunWith(RobolectricTestRunner.class)
public class HotNewsCollectActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void favouritesNeedLoginThenListRefreshAndDelete() throws IOException {
        UserPrefs.clearUserInfo();
        ActivityController<HotNewsCollectActivity> gate = Robolectric.buildActivity(HotNewsCollectActivity.class).setup();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Returning to the screen while still logged out makes it finish itself.
        gate.pause().stop().restart();
        assertTrue(gate.get().isFinishing());
        gate.pause().stop().destroy();

        HotNewsDetailsActivityTest.login();
        // Deleting every current favourite makes the list hold exactly what this test adds.
        for (JsonElement item : call("GET", "/news/favorites", null).getAsJsonObject().getAsJsonArray("list")) {
            call("POST", "/news/delFavorites", "{\"hotNewsId\":" + item.getAsJsonObject().get("id") + "}");
        }
        // The ids are sent as JSON strings, and the two added here are expected to show as the two
        // titles awaited below, in that order.
        call("POST", "/news/addFavorites", "{\"hotNewsId\":\"4\"}");
        call("POST", "/news/addFavorites", "{\"hotNewsId\":\"5\"}");
        ActivityController<HotNewsCollectActivity> screen = Robolectric.buildActivity(HotNewsCollectActivity.class).setup();
        View list = screen.get().findViewById(R.id.recycleCollect);
        TestHost.waitFor("the favourites", () -> texts(list, R.id.tvNewsTitle).equals(Arrays.asList("铜价创年内新高", "原油减产协议延长九个月")));

        // This favourite is added on the server behind the screen's back, so only the pull refresh
        // can show it; it is expected at index 0.
        call("POST", "/news/addFavorites", "{\"hotNewsId\":\"3\"}");
        TestHost.pull(screen.get().findViewById(R.id.swipeCollect));
        TestHost.waitFor("the refreshed list", () -> texts(list, R.id.tvNewsTitle).size() == 3);
        assertEquals("白银库存降至三个月低位", texts(list, R.id.tvNewsTitle).get(0));

        TextView edit = screen.get().findViewById(R.id.tbCollect).findViewById(R.id.right_menu);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        // Draining the looper lets the list rebind after the mode change, so the delete buttons
        // are shown.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first match in the list, so the row deleted is the first one,
        // the favourite added by the refresh.
        View delete = list.findViewById(R.id.btnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        TestHost.tap(delete);
        TestHost.waitFor("the removal", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the removal, the list is back to the original two titles in their original order.
        assertEquals(Arrays.asList("铜价创年内新高", "原油减产协议延长九个月"), texts(list, R.id.tvNewsTitle));
        edit.performClick();
        // Tapping the right menu again leaves edit mode and restores the label.
        assertEquals("编辑", edit.getText().toString());
        screen.pause().stop().destroy();
    }
}

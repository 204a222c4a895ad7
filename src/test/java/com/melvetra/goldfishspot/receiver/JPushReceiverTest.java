package com.melvetra.goldfishspot.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.activity.MsgRemainActivity;
import com.melvetra.goldfishspot.activity.TestActivity;
import com.melvetra.goldfishspot.bean.NotifyInfo;
import com.melvetra.goldfishspot.utils.DbHelper;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push: notifications are stored under their ids, listed on the messages screen (empty view before any), and open their targets. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noStoredMessages() throws Exception {
        DbHelper.getDb().delete(NotifyInfo.class);
    }

    @Test
    public void storedNotificationsListAndOpenTheirTargets() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7001, "金价异动", "现货黄金突破1290", "Market", "{\"quotationCode\":\"XAU\",\"quotationName\":\"现货黄金\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7002, "热点资讯", "美联储会议纪要", "HotNews", "{\"hotNewsId\":\"2\",\"contentUrl\":\"http://news/2\"}");

        ActivityController<MsgRemainActivity> list = Robolectric.buildActivity(MsgRemainActivity.class).setup();
        TextView title = list.get().findViewById(R.id.tv_msg_remain);
        assertEquals("金价异动", title.getText().toString());
        assertEquals("现货黄金突破1290", ((TextView) list.get().findViewById(R.id.tv_msg_des)).getText().toString());
        assertEquals("2024-05-06 09:30", ((TextView) list.get().findViewById(R.id.tv_msg_date)).getText().toString());
        TestHost.tap(title);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketDetailsActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("XAU", market.getStringExtra("code"));
        assertEquals("现货黄金", market.getStringExtra("name"));
        list.pause().stop().destroy();

        // Opening the second notification finds its row by the notification's id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 7002, null, null, null, null);
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(HotNewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2", news.getStringExtra("hotNewsId"));
    }

    @Test
    public void messagesScreenShowsItsEmptyViewUntilANotificationArrives() {
        ActivityController<MsgRemainActivity> list = Robolectric.buildActivity(MsgRemainActivity.class).setup();
        View swipe = list.get().findViewById(R.id.swipeMsgR);
        assertNotNull(TestHost.find(swipe, "暂无数据"));
        TestHost.pull(swipe);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestHost.find(swipe, "暂无数据"));
        assertNull(list.get().findViewById(R.id.tv_msg_remain));

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7003, "金价异动", "现货黄金突破1290", "Market", "{\"quotationCode\":\"XAU\"}");
        TestHost.pull(swipe);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestHost.find(swipe, "暂无数据"));
        assertEquals("金价异动", ((TextView) list.get().findViewById(R.id.tv_msg_remain)).getText().toString());
        list.pause().stop().destroy();
    }

    @Test
    public void testActivityShowsTheNotification() {
        Intent open = new Intent("jpush.testAction").addCategory("jpush.testCategory").setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "金价异动").putExtra(JPushInterface.EXTRA_ALERT, "现货黄金突破1290");
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class, open).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        assertEquals("Title : 金价异动  Content : 现货黄金突破1290", ((TextView) content.getChildAt(0)).getText().toString());
        screen.pause().stop().destroy();
    }

    /** Sends a push broadcast to the app as the push service does. */
    private void push(String action, int id, String title, String content, String module, String params) {
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        if (module != null) {
            intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, content).putExtra(JPushInterface.EXTRA_EXTRA,
                    "{\"module\":\"" + module + "\",\"params\":" + JSONObject.quote(params) + ",\"pushTime\":\"2024-05-06 09:30\"}");
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

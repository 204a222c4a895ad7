/*
 * Drives the info tab of MainActivity on a 360x640 dp screen against the test server. It covers
 * the tab strip and pager, and the flash news list with paging, refresh, retry and a push reminder
 * popup. It also covers the calendar's week strip and the hot news list with its banner. setUp
 * clears the login and binds the MQTT service; each test calls openInfo, which builds the
 * activity, switches to the tab and waits for the flash news list. tearDown dismisses any reminder
 * and destroys the activity. Views are always looked up from the window's decor view and re-read
 * inside waitFor conditions, and a list's footer or reload view is read as its last row.
 */
package com.melvetra.goldfishspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.CalendarDetailsActivity;
import com.melvetra.goldfishspot.activity.HotNewsCollectActivity;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.activity.OpinionDetailsActivity;
import com.melvetra.goldfishspot.ui.ReminderPopup;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The 资讯 tab: its three pages (flash news, financial calendar, hot news) and the favourites button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InfoFragmentTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is set only by openInfo, and tearDown uses it without a null check, so every test must
     * call openInfo.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        UserPrefs.clearUserInfo();
        TestHost.bindMqttService();
    }

    @After
    public void tearDown() {
        // Dismisses any reminder a test left open before the activity that showed it is torn down.
        ReminderPopup.dismiss();
        main.pause().stop().destroy();
    }

    @Test
    public void tabsShowTheirPagesAndTitlebarOpensFavourites() {
        openInfo();
        // The tab titles are text views with no id, so matching on NO_ID collects them in display
        // order.
        assertEquals(Arrays.asList("市场快讯", "金融日历", "热点新闻"), texts(view(R.id.tabInfo), View.NO_ID));
        // Page 0, the flash news list, first loads three rows.
        waitForRows(R.id.list_rv, R.id.content_tv, 3, "点击加载更多");

        // Tab position 2 selects the hot news page in the pager.
        tab(2).performClick();
        assertEquals(2, ((ViewPager) view(R.id.vpInfo)).getCurrentItem());
        waitForRows(R.id.recycleNews, R.id.tvNewsTitle, 3, "点击加载更多");

        // The title bar's right menu opens the favourites screen.
        view(R.id.titleBar_info).findViewById(R.id.right_menu).performClick();
        assertEquals(HotNewsCollectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flashNewsPagesRefreshesRetriesAndShowsPushReminder() {
        String industry = "/industryExpress/industryExpress";
        // Only the first flash news request fails, so the list opens with no rows and the retry
        // view as its only row.
        TestHost.api.failNext(industry, 1);
        openInfo();
        waitForRows(R.id.list_rv, R.id.content_tv, 0, "加载失败，点击重试");
        // Retrying loads the first three rows, and the next footer click loads the rest, five in
        // all.
        last(R.id.list_rv).performClick();
        waitForRows(R.id.list_rv, R.id.content_tv, 3, "点击加载更多");
        last(R.id.list_rv).performClick();
        waitForRows(R.id.list_rv, R.id.content_tv, 5, "没有更多数据");
        // Pulling to refresh starts again from the first page of three rows.
        TestHost.pull(view(R.id.refresh_srl));
        waitForRows(R.id.list_rv, R.id.content_tv, 3, "点击加载更多");
        // A failed second page keeps the three rows and shows the retry footer; the next click
        // asks again and reaches all five rows.
        TestHost.api.failNext(industry, 1);
        last(R.id.list_rv).performClick();
        waitForRows(R.id.list_rv, R.id.content_tv, 3, "加载失败，点击重试");
        last(R.id.list_rv).performClick();
        waitForRows(R.id.list_rv, R.id.content_tv, 5, "没有更多数据");

        // Sends a push-library custom message broadcast, limited to this package and its category,
        // with "industry_6" as the message. The app is expected to answer it with a reminder
        // popup.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "industry_6")
                .setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        // The popup appears asynchronously, so the test waits until one exists before reading it.
        TestHost.waitFor("the reminder", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow reminder = shadowOf(app).getLatestPopupWindow();
        assertTrue(reminder.isShowing());
        // Switching to tab 1, the calendar, hides the reminder.
        tab(1).performClick();
        assertFalse(reminder.isShowing());
    }

    @Test
    public void calendarWeekStripLoadsDaysRefreshesReloadsAndOpensDetails() {
        // Read once at the start, so the expected row count, the cell tag and the expected Sunday
        // all use the same day.
        LocalDate today = LocalDate.now();
        openInfo();
        ((ViewPager) view(R.id.vpInfo)).setCurrentItem(1, false);
        // getValue is 1 for Monday, so subtracting one indexes TODAY_ROWS; on a Thursday this
        // expects TODAY_ROWS[3] = 2 rows. The empty footer skips the footer check because calendar
        // lists have no footer text.
        waitForRows(R.id.recycleCal, R.id.tvCalTilte, TODAY_ROWS[today.getDayOfWeek().getValue() - 1], "");
        // Each day cell carries its ISO date as its tag, and today's cell has a solid
        // ColorDrawable highlight.
        View todayCell = cell(today.getDayOfWeek());
        assertEquals(today.toString(), todayCell.getTag());
        assertEquals(0xFF4A90E2, ((ColorDrawable) todayCell.getBackground()).getColor());

        // Clicking Thursday loads that day's two events in the order they are shown.
        cell(DayOfWeek.THURSDAY).performClick();
        waitForRows(R.id.recycleCal, R.id.tvCalTilte, 2, "");
        assertEquals(Arrays.asList("美联储利率决议", "美国第二季度GDP年化季率"), texts(view(R.id.recycleCal), R.id.tvCalTilte));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipeCal);
        // The pull starts the refresh at once, and when the refresh ends the day still shows its
        // two rows.
        TestHost.pull(swipe);
        assertTrue(swipe.isRefreshing());
        TestHost.waitFor("the refreshed day", () -> !swipe.isRefreshing());
        assertEquals(2, texts(view(R.id.recycleCal), R.id.tvCalTilte).size());

        // The next calendar request fails, so Sunday opens with no rows and the retry view.
        TestHost.api.failNext("/calendar/calendarList", 1);
        cell(DayOfWeek.SUNDAY).performClick();
        waitForRows(R.id.recycleCal, R.id.tvCalTilte, 0, "加载失败，点击重试");
        // Retrying loads Sunday's one event, whose previous value is shown as "----".
        last(R.id.recycleCal).performClick();
        waitForRows(R.id.recycleCal, R.id.tvCalTilte, 1, "");
        assertEquals("----", texts(view(R.id.recycleCal), R.id.tvCalPreVal).get(0));

        // Taps the first row's title; the details carry the event code and the date of this week's
        // Sunday.
        TestHost.tap(view(R.id.recycleCal).findViewById(R.id.tvCalTilte));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("OPEC_MEET", details.getStringExtra("code"));
        // LocalDate.with(SUNDAY) stays inside today's Monday-to-Sunday week, which matches the
        // strip's last cell.
        assertEquals(today.with(DayOfWeek.SUNDAY).toString(), details.getStringExtra("date"));
    }

    @Test
    public void hotNewsPagesWithBannerAndOpensArticlesAndBanners() {
        // a failed page stops the spinner, and the next load asks for that page again
        String hotNews = "/news/hotNews";
        // Counting from the current number of onError log entries means the waits below react only
        // to failures in this test.
        int failures = ShadowLog.getLogsForTag("onError").size();
        TestHost.api.failNext(hotNews, 1);
        openInfo();
        ((ViewPager) view(R.id.vpInfo)).setCurrentItem(2, false);
        // The failed first page is detected by one more onError entry rather than by a footer.
        TestHost.waitFor("the failed first page", () -> ShadowLog.getLogsForTag("onError").size() == failures + 1);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipeNews);
        // The failure must have stopped the spinner before the pull below can start a new load.
        assertFalse(swipe.isRefreshing());
        TestHost.pull(swipe);
        waitForRows(R.id.recycleNews, R.id.tvNewsTitle, 3, "点击加载更多");
        TestHost.api.failNext(hotNews, 1);
        // The second page fails; the next footer click asks for that page again and reaches five
        // rows.
        last(R.id.recycleNews).performClick();
        TestHost.waitFor("the failed second page", () -> ShadowLog.getLogsForTag("onError").size() == failures + 2);
        last(R.id.recycleNews).performClick();
        waitForRows(R.id.recycleNews, R.id.tvNewsTitle, 5, "没有更多数据");
        // The banner's first text view with no id is expected to carry the opinion title after a
        // prefix.
        assertEquals("专家观点：白银短线关注16.2支撑", texts(view(R.id.bannerNews), View.NO_ID).get(0));

        // Tapping the first row's container opens hot news 1 with its /h5/hotNews/1 page.
        TestHost.tap((View) view(R.id.recycleNews).findViewById(R.id.tvNewsTitle).getParent());
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(HotNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("hotNewsId"));
        assertTrue(article.getStringExtra("contentUrl").endsWith("/h5/hotNews/1"));

        ((ViewGroup) ((ViewGroup) view(R.id.bannerNews)).getChildAt(0)).getChildAt(0).performClick();
        // The hot news banner's first view opens opinion 2 rather than a news item.
        Intent opinion = shadowOf(app).getNextStartedActivity();
        assertEquals(OpinionDetailsActivity.class.getName(), opinion.getComponent().getClassName());
        assertEquals(2, opinion.getIntExtra("id", 0));
    }

    /** Rows of the calendar per weekday (Monday first), as the server's seed has them. */
    private static final int[] TODAY_ROWS = {1, 1, 1, 2, 2, 1, 1};

    /**
     * Builds the activity and switches to the info tab with zx_rl. Once list_rv exists, the pager
     * has created its first page.
     */
    private void openInfo() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.zx_rl).performClick();
        TestHost.waitFor("the info pager", () -> view(R.id.list_rv) != null);
    }

    private View view(int id) {
        // Returns null until the view exists, which the waitFor conditions rely on while pages are
        // still being created.
        return main.get().getWindow().getDecorView().findViewById(id);
    }

    private View tab(int position) {
        // The tab layout's first child holds one view per tab, so position indexes the tabs in
        // display order.
        return ((ViewGroup) ((ViewGroup) view(R.id.tabInfo)).getChildAt(0)).getChildAt(position);
    }

    private View cell(DayOfWeek day) {
        // Indexed by getValue() - 1, Monday first, so Sunday maps to llWeek.
        int[] cells = {R.id.llMon, R.id.llTue, R.id.llWed, R.id.llThur, R.id.llFri, R.id.llSat, R.id.llWeek};
        return view(cells[day.getValue() - 1]);
    }

    /** The list's last row: its footer, or its only row (the loading or reload view) while it has no data. */
    private TextView last(int list) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) view(list)).getChildAt(0);
        // An empty list gives null, which the waitForRows condition treats as not yet.
        View last = rows.getChildCount() == 0 ? null : rows.getChildAt(rows.getChildCount() - 1);
        // Single-child wrappers are unwrapped down to the text view; a row with several children
        // ends as null.
        while (last instanceof ViewGroup && ((ViewGroup) last).getChildCount() == 1) {
            last = ((ViewGroup) last).getChildAt(0);
        }
        return last instanceof TextView ? (TextView) last : null;
    }

    /** Waits for count rows and, unless footer is "", that last row's text. */
    private void waitForRows(int list, int row, int count, String footer) {
        // The footer is compared with contentEquals against the shown CharSequence. A missing last
        // row makes the condition false until it appears.
        TestHost.waitFor(count + " rows and \"" + footer + "\"", () -> texts(view(list), row).size() == count
                && (footer.isEmpty() || last(list) != null && footer.contentEquals(last(list).getText())));
    }

    /**
     * Searches depth-first. A TextView with the id is taken and not searched further, and with
     * View.NO_ID every text view without an id is gathered.
     */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

}

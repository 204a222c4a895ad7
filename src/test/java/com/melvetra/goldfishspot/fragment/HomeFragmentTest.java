/*
 * Drives MainActivity's home tab on a 360x640 dp screen against the test server. It covers the
 * quote pager built from the user's markets, one market tile's change text, and the expert opinion
 * list with its footer states and banner. Each test first logs out, waiting out any start-up token
 * check, and binds the MQTT service; it then builds the activity, which tearDown destroys. The
 * helpers re-read the view tree on every call, so the conditions given to waitFor see views that
 * were rebuilt between checks.
 */
package com.melvetra.goldfishspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.activity.MarketsActivity;
import com.melvetra.goldfishspot.activity.OpinionDetailsActivity;
import com.melvetra.goldfishspot.adapter.MarketGridAdapter;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home tab: the quote pager and the expert list with its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFragmentTest {

    static {
        TestHost.start();
    }

    /**
     * This is the path of the expert list request; failNext on it makes the next request fail so
     * that the retry footers can be reached.
     */
    private static final String EXPERTS = "/expertview/expertView";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null in tests that never build the activity, which is why tearDown checks it
     * first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Logging out before the activity is built keeps the home tab in its logged-out state in
        // every test.
        logOut();
        TestHost.bindMqttService();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void quotePagerShowsMyMarketsInPagesOfThree() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two laid-out pages are expected: one led by a market tile and one keyed "" by the add
        // tile. Prices can rebuild the pages in any order, so they are found by name rather than
        // by position.
        TestHost.waitFor("the quote pager", () -> pages().size() == 2 && pages().containsKey(""));
        ViewGroup dots = main.get().findViewById(R.id.radius_group_ll);
        // There is one indicator dot per pager page.
        assertEquals(2, dots.getChildCount());
        // Pages hold three tiles each, so the first page holds the first three markets in order.
        assertEquals(Arrays.asList("黄金T+D", "白银T+D", "现货黄金"), texts(pages().get("黄金T+D"), R.id.name_tv));

        // The first tile's click starts the details screen with the market's code and name as
        // extras.
        pages().get("黄金T+D").getChildAt(0).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("AUTD", details.getStringExtra("code"));
        assertEquals("黄金T+D", details.getStringExtra("name"));
        ActivityController<MarketDetailsActivity> chart = Robolectric.buildActivity(MarketDetailsActivity.class, details).setup();
        String url = shadowOf((WebView) chart.get().findViewById(R.id.context_web)).getLastLoadedUrl();
        // The chart URL carries the client date and ends with a count of 30 and the market code,
        // in that order.
        assertTrue(url, url.contains("/quotesManager/quotes/echart?clientDate=") && url.endsWith("&count=30&bCode=AUTD"));
        String page = TestHost.fetch(url);
        // The page the server returns for that URL shows the market name and a current price with
        // a decimal point.
        assertTrue(page, page.matches("(?s).*<h1>黄金T\\+D</h1><p>现价 \\d+\\.\\d+</p>.*"));
        chart.pause().stop().destroy();

        // The add tile opens the market list instead of a details screen.
        pages().get("").getChildAt(0).performClick();
        assertEquals(MarketsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flatMarketShowsItsChangeAsSignedAmountAndRate() {
        Market flat = new Market();
        flat.setQuotationCode("AUTD");
        flat.setOpenQuotation(280.5);
        flat.setCurrentPrices(280.5);
        // Open and current price are equal, so the change is 280.5 − 280.5 = 0.00 and the rate is
        // 0/280.5 = 0.00%, and the tile still puts a plus sign before the rate.
        View tile = new MarketGridAdapter(app, Arrays.asList(flat), 0).getView(0, null, new FrameLayout(app));
        assertEquals("0.00+0.00%", ((TextView) tile.findViewById(R.id.val2_tv)).getText().toString());
    }

    @Test
    public void expertListPagesRefreshesAndOpensRowsAndBanners() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first page has three rows and the load-more footer.
        waitForRows(3, "点击加载更多");
        assertEquals(Arrays.asList("黄金回调即是买点", "白银短线关注16.2支撑", "非农前瞻：数据或低于预期"), titles());

        // A footer click loads the next page, which brings the total to five rows and shows the
        // no-more-data footer.
        footer().performClick();
        waitForRows(5, "没有更多数据");
        // Pulling to refresh reloads from the first page, so the list is back to three rows.
        TestHost.pull(main.get().findViewById(R.id.swipeHome));
        waitForRows(3, "点击加载更多");

        // The tap goes to the first row's container, the title's parent, and opens opinion 1 with
        // its /h5/expertView/1 page.
        TestHost.tap((View) list().findViewById(R.id.tvRoomTilte).getParent());
        Intent opinion = shadowOf(app).getNextStartedActivity();
        assertEquals(OpinionDetailsActivity.class.getName(), opinion.getComponent().getClassName());
        assertEquals(1, opinion.getIntExtra("id", 0));
        assertTrue(opinion.getStringExtra("contentUrl").endsWith("/h5/expertView/1"));

        // Clicking the first view on the banner's first page opens hot news item "1".
        FrameLayout banner = main.get().findViewById(R.id.banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(HotNewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("hotNewsId"));
    }

    @Test
    public void failedPagesOfferReloadAndRetry() {
        // Only the first expert request fails, so the list opens with no rows and the retry view
        // as its only row.
        TestHost.api.failNext(EXPERTS, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForRows(0, "加载失败，点击重试");
        // The retry view loads the first page again.
        footer().performClick();
        waitForRows(3, "点击加载更多");

        // A failed second page keeps the three rows already shown and puts the retry footer after
        // them.
        TestHost.api.failNext(EXPERTS, 1);
        footer().performClick();
        waitForRows(3, "加载失败，点击重试");
        footer().performClick();
        // The retry asks for the second page again and reaches all five rows.
        waitForRows(5, "没有更多数据");
    }

    /** The quote pager's laid-out pages by their first tile's name ("" for the add tile); prices rebuild them in any order. */
    private Map<String, GridView> pages() {
        // The map is rebuilt on every call, because prices can replace the pager's pages between
        // calls.
        Map<String, GridView> pages = new HashMap<>();
        View dots = main.get().findViewById(R.id.radius_group_ll);
        // The pager is looked up inside the dots' parent. Until the dots exist, pager is null and
        // the map stays empty instead of throwing.
        ViewPager pager = dots == null ? null : ((View) dots.getParent()).findViewById(R.id.market_vp);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            // Pages with no children are not laid out yet and are skipped.
            if (page.getChildCount() > 0) {
                List<String> names = texts(page, R.id.name_tv);
                // The add tile has no name view, so its page is keyed by "". If two pages share a
                // first name, the later one replaces the earlier.
                pages.put(names.isEmpty() ? "" : names.get(0), page);
            }
        }
        return pages;
    }

    private ViewGroup list() {
        return main.get().findViewById(R.id.recycleHome);
    }

    private List<String> titles() {
        return texts(list(), R.id.tvRoomTilte);
    }

    /** The list's last row: its footer, or the only row (the loading/reload view) while it has no data. */
    private TextView footer() {
        // The list's first child is taken as the container of its rows.
        ViewGroup rows = (ViewGroup) list().getChildAt(0);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        // Single-child wrappers are unwrapped until a leaf is reached. A last row with several
        // children stops the walk and yields null.
        while (last instanceof ViewGroup && ((ViewGroup) last).getChildCount() == 1) {
            last = ((ViewGroup) last).getChildAt(0);
        }
        return last instanceof TextView ? (TextView) last : null;
    }

    private void waitForRows(int count, String footer) {
        // A null footer counts as not yet, so the wait goes on until both the row count and the
        // footer text match.
        TestHost.waitFor(count + " rows and \"" + footer + "\"", () -> titles().size() == count
                && footer() != null && footer.equals(footer().getText().toString()));
    }

    /**
     * Searches depth-first in child order. A child with the id must be a TextView, and its own
     * children are not searched.
     */
    static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                texts.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) child, id));
            }
        }
        return texts;
    }


    /** Logs out. A login left by an earlier test made the app check its token at start: its reply comes first. */
    static void logOut() {
        if (UserPrefs.isLoggedIn()) {
            // Only the start's token-check reply can replace this marker. Waiting for it to change
            // keeps that reply from arriving after clearUserInfo below.
            UserPrefs.setToken("left over");
            TestHost.waitFor("the start's token check", () -> !"left over".equals(UserPrefs.getToken()));
        }
        UserPrefs.clearUserInfo();
    }
}

/*
 * Fetches the list of exchanges and turns each one into a tab holding a QuotationFragment for that
 * exchange's id. MarketsCallback receives this activity, and showMarkets fills the parallel titles
 * and fragments lists before setupPager wires them to the ViewPager and TabLayout. A UserInfo
 * event refreshes the visible page and the page before it. Closing the activity posts a UserInfo
 * built from the stored nickname and phone.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.TabPagerAdapter;
import com.melvetra.goldfishspot.base.BaseSupportActivity;
import com.melvetra.goldfishspot.bean.MarketType;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.fragment.QuotationFragment;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_markets)
public class MarketsActivity extends BaseSupportActivity {
    static final String TAG = MarketsActivity.class.getSimpleName();
    @ViewInject(R.id.tab_more)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tab_more)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private String marketsUrl = ApiConfig.apiBaseUrl + "/quotation/quotationExchange";
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    List<MarketType> marketTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMarkets();
        viewPager.addOnPageChangeListener(new MarketsPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        // The event is built from UserPrefs, so receivers on the default bus get the stored
        // nickname and phone, with the other three fields null or false.
        EventBus.getDefault().post(new UserInfo(UserPrefs.getNickName(), UserPrefs.getPhone(), null, null, false));
        super.onDestroy();
    }

    private void loadMarkets() {
        HttpHelper.get(marketsUrl, null, new MarketsCallback(this));
    }

    /**
     * Titles and fragments are appended in the same loop, so index i of both lists belongs to
     * element i of marketTypes. A null list leaves the pager unset, and userInfoEvent then returns
     * early. The parameter hides the field of the same name, which stays unchanged here.
     */
    void showMarkets(List<MarketType> marketTypes) {
        if (marketTypes != null) {
            for (MarketType marketType : marketTypes) {
                titles.add(marketType.getExchangeName());
                Log.e(TAG, "marketTpe id-->" + marketType.getId());
                fragments.add(QuotationFragment.newInstance(marketType.getId()));
            }
            setupPager(titles);
        }
    }

    /**
     * The adapter receives the shared fragments list, and the tabs come from the adapter through
     * setupWithViewPager.
     */
    private void setupPager(final List<String> pagerTitles) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(pagerTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    // 用户信息事件：刷新当前页及前一页行情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfo event) {
        // Before setupPager has run there is no page to refresh; the pages load once the markets
        // arrive. The casts hold because showMarkets adds only QuotationFragment pages.
        if (pagerAdapter == null) {
            return;
        }
        // Example: on page 2 the refreshes hit pages 2 and 1. On page 0, previous is -1, so only
        // page 0 refreshes.
        int current = viewPager.getCurrentItem();
        int previous = current - 1;
        if (current > -1) {
            ((QuotationFragment) pagerAdapter.getItem(current)).onRefresh();
        }
        int next = previous + 1;
        if (previous > -1) {
            ((QuotationFragment) pagerAdapter.getItem(previous)).onRefresh();
        }
    }
}

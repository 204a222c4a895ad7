/*
 * Drives the home tab: a RecyclerView whose header holds an image banner and a swipeable market
 * pager with dot indicators, above a paged list of room points. onViewCreated puts a loading
 * placeholder in the list, inflates the header and requests both the markets and the first page.
 * HomeMarketCallback rebuilds the pager through initMarketPager, and the list is filled through
 * showRoomList. The fields pageNo, hasMore, markets and banners are shared with the callbacks and
 * listeners in this package. EventBus posts reload the markets on UserInfo, subscribe MQTT price
 * topics on Flags, and apply live prices from MqttMessage.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.MarketsActivity;
import com.melvetra.goldfishspot.adapter.MarketPagerAdapter;
import com.melvetra.goldfishspot.adapter.RoomPointAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.Flags;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.bean.RoomPoint;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.mqtt.MqttManager;
import com.melvetra.goldfishspot.ui.Titlebar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, Titlebar.MenuClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    private static String expertUrl = (ApiConfig.apiBaseUrl + "/expertview/expertView");
    private static final String quotationUrl = (ApiConfig.apiBaseUrl + "/quotation/quotationUserBack");
    private Banner banner;
    /**
     * Read by initBanner and by BannerClickListener, which maps a banner click back to an entry
     * here. Both rely on the same order.
     */
    List<BannerBean> banners = new ArrayList();
    /**
     * Replaced as a whole by HomeMarketCallback. The pager adapter, the MQTT subscriptions and the
     * live price updates all read this list.
     */
    List<Market> markets = new ArrayList();
    @ViewInject(R.id.tBarHome)
    private Titlebar titlebar;
    @ViewInject(R.id.market_vp)
    private ViewPager marketViewPager;
    private MarketPagerAdapter marketPagerAdapter;
    private LinearLayout radioGroup;
    @ViewInject(R.id.recycleHome)
    private RecyclerView recyclerView;
    @ViewInject(R.id.stick_head_ll)
    LinearLayout stickHeadLayout;
    RoomPointAdapter listAdapter;
    private View moreView;
    private View noDataView;
    /**
     * Number of the last page requested. loadRoomPoints increments it before sending, so 0 means
     * nothing has been requested yet and the first request asks for page 1.
     */
    int pageNo = 0;
    @ViewInject(R.id.swipeHome)
    SwipeRefreshLayout swipeRefresh;
    private View homeHeader;
    /**
     * Chooses the list footer in showRoomList: the tap-for-more view when true, the no-data view
     * when false.
     */
    boolean hasMore;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titlebar.setOnClickMenuListener(this);
        // The layout manager is set only when the view has none. The header is inflated for each
        // new view, so a recreated view gets its own header and pager.
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        initList();
        // Pull-to-refresh stays off until showRoomList builds the real list adapter and turns it
        // on.
        this.swipeRefresh.setEnabled(false);
        // The header is inflated against the list's parent for its layout params but is not
        // attached here. addHeaderView adds it to the adapter later.
        this.homeHeader = getActivity().getLayoutInflater().inflate(R.layout.header_home, (ViewGroup) this.recyclerView.getParent(), false);
        this.radioGroup = (LinearLayout) this.homeHeader.findViewById(R.id.radius_group_ll);
        // From here on, marketViewPager points to the pager inside this header instead of the one
        // injected from the fragment layout.
        this.marketViewPager = (ViewPager) this.homeHeader.findViewById(R.id.market_vp);
        loadMarkets();
        loadRoomPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfo info) {
        // Any UserInfo post, logged in or out, re-fetches the markets. On a non-null reply, the
        // pager is rebuilt.
        loadMarkets();
    }

    final void loadMarkets() {
        HttpHelper.get(quotationUrl, null, new HomeMarketCallback(this));
    }

    final void initBanner() {
        // Titles and image URLs are collected in banners order, so a banner's position maps back
        // to the same entry.
        List<String> phases = new ArrayList();
        List<String> images = new ArrayList();
        for (int i = 0; i < this.banners.size(); i++) {
            phases.add(this.banners.get(i).getTitle());
            images.add(this.banners.get(i).getAppBannerPic());
        }
        this.banner = (Banner) this.homeHeader.findViewById(R.id.banner);
        // Style 3 with a 4000 ms delay between slides.
        this.banner.setBannerStyle(3);
        this.banner.setDelayTime(4000);
        this.banner.setOnBannerClickListener(new BannerClickListener(this));
        this.banner.setBannerTitles(phases);
        // Images are loaded by ExpertBannerImageLoader. start() is called last, after the titles,
        // images, loader and click listener are in place.
        this.banner.setImages(images).setImageLoader(new ExpertBannerImageLoader(this)).start();
    }

    void showRoomList(List<RoomPoint> expertViews) {
        // The first branch runs when getData() already has entries or swipeRefresh.isRefreshing()
        // is true. Otherwise the adapter, header, listeners and refresh are set up once here.
        if (this.listAdapter.getData().size() != 0 || this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
            // pageNo 1 means a fresh first page, so the data is replaced; later pages are
            // appended. For example, after onRefresh sets pageNo to 0, loadRoomPoints sends 1 and
            // this call replaces the list.
            if (this.pageNo == 1) {
                this.listAdapter.setNewData(expertViews);
            } else {
                this.listAdapter.addData(expertViews);
            }
        } else {
            // Builds the real adapter from this page, replacing the placeholder set by initList or
            // showReloadView, and turns on pull-to-refresh.
            this.listAdapter = new RoomPointAdapter(expertViews);
            this.listAdapter.setEmptyView(super.createEmptyView((ViewGroup) this.recyclerView.getParent()));
            this.recyclerView.setAdapter(this.listAdapter);
            this.swipeRefresh.setEnabled(true);
            this.swipeRefresh.setOnRefreshListener(this);
            this.recyclerView.setHasFixedSize(true);
            this.listAdapter.openLoadAnimation();
            // Header and footer views are cleared before homeHeader is added, so the header
            // appears exactly once.
            this.listAdapter.removeAllFooterView();
            this.listAdapter.removeAllHeaderView();
            addHeaderView();
            this.recyclerView.addOnItemTouchListener(new ExpertItemClickListener(this));
            this.recyclerView.addOnScrollListener(new ExpertScrollListener(this));
        }
        // Footers are cleared on every call, so exactly one footer follows the list.
        this.listAdapter.removeAllFooterView();
        if (this.hasMore) {
            // moreView is inflated once and reused for every later page.
            if (this.moreView == null) {
                this.moreView = getActivity().getLayoutInflater().inflate(R.layout.clicked_more, (ViewGroup) this.recyclerView.getParent(), false);
            }
            this.listAdapter.addFooterView(this.moreView);
            this.moreView.setOnClickListener(new ExpertMoreClickListener(this));
            // Returns early so the no-data footer is not also added.
            return;
        }
        if (this.noDataView == null) {
            this.noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_no_data, (ViewGroup) this.recyclerView.getParent(), false);
        }
        this.listAdapter.addFooterView(this.noDataView);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadRoomPoints request page 1. Because the spinner is running,
        // showRoomList then replaces the list instead of appending.
        this.pageNo = 0;
        loadMarkets();
        loadRoomPoints();
    }

    final void loadRoomPoints() {
        Map<String, Object> param = new HashMap();
        // Incremented before the request, so pageNo names the page in flight; for example, from 2
        // it sends "3". The value is sent as a string.
        this.pageNo++;
        param.put("pageNo", "" + this.pageNo);
        HttpHelper.get(expertUrl, param, new ExpertDataCallback(this));
    }

    private void addHeaderView() {
        // Adds the header inflated in onViewCreated; there is one header instance per view.
        this.listAdapter.addHeaderView(this.homeHeader);
    }

    final void initMarketPager() {
        // A new adapter is built over the current markets list on each call, and the indicator
        // dots are rebuilt to match its page count.
        this.marketPagerAdapter = new MarketPagerAdapter(getContext(), this.markets);
        this.marketViewPager.setAdapter(this.marketPagerAdapter);
        this.marketPagerAdapter.setListener(new MarketColorAnimator(this));
        // Old dots are removed first, so a reload does not stack extra indicators.
        this.radioGroup.removeAllViews();
        for (int i = 0; i < this.marketPagerAdapter.getCount(); i++) {
            ImageView radioButton = new ImageView(getContext());
            // Dots are 16×16 px with 20 px side margins. The first dot is drawn as selected to
            // match page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(20, 0, 20, 0);
            radioButton.setLayoutParams(params);
            if (i == 0) {
                radioButton.setImageResource(R.drawable.selected_radius_home);
            } else {
                radioButton.setImageResource(R.drawable.indicator_home_bg);
            }
            this.radioGroup.addView(radioButton);
        }
        // onPageSelected keeps the dots in step with the visible page.
        this.marketViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onMenuClick(View view) {
        switch (view.getId()) {
            // Only the left menu button acts, opening MarketsActivity; other ids are ignored.
            case R.id.left_menu:
                startActivity(new Intent(getContext(), MarketsActivity.class));
                return;
            default:
                return;
        }
    }

    final void showReloadView() {
        // Replaces the list with an empty adapter whose empty view offers a reload. Tapping it is
        // handled by ExpertRefreshClickListener.
        this.listAdapter = new RoomPointAdapter(new ArrayList());
        View errorView = super.createReloadView((ViewGroup) this.recyclerView.getParent());
        errorView.setOnClickListener(new ExpertRefreshClickListener(this));
        this.listAdapter.setEmptyView(errorView);
        this.recyclerView.setAdapter(this.listAdapter);
    }

    final void initList() {
        // pageNo is reset so the next loadRoomPoints asks for page 1. The loading view shows until
        // data arrives.
        this.pageNo = 0;
        this.listAdapter = new RoomPointAdapter(new ArrayList());
        this.listAdapter.setEmptyView(super.createLoadingView((ViewGroup) this.recyclerView.getParent()));
        this.recyclerView.setAdapter(this.listAdapter);
    }

    final void showLoadFailure() {
        // The load-failure footer replaces any other footer. Tapping it goes through
        // HomeRetryClickListener, which requests the same page again.
        this.listAdapter.removeAllFooterView();
        View mLoadMoreErrorView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_failure, (ViewGroup) this.recyclerView.getParent(), false);
        mLoadMoreErrorView.setOnClickListener(new HomeRetryClickListener(this));
        this.listAdapter.addFooterView(mLoadMoreErrorView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void markedMqttEvent(MqttMessage message) {
        String mqttMsg = message.toString();
        // The payload is read as a flat JSON object of strings. "code" picks the market and
        // "price" carries the new price, which must parse as a double or parseDouble throws.
        Map<String, String> mqttMap = new Gson().fromJson(mqttMsg, new MapTypeToken().getType());
        for (int i = 0; i < this.markets.size(); i++) {
            Market market = this.markets.get(i);
            // Every market whose quotation code equals the message code is updated; markets
            // without a code are skipped.
            if (market.getQuotationCode() != null && market.getQuotationCode().equals(mqttMap.get("code"))) {
                market.setCurrentPrices(Double.parseDouble(mqttMap.get("price").toString()));
                market.isRealTime = true;
                // Prices are updated even while the fragment is hidden; only the pager redraw is
                // skipped then.
                if (!isHidden()) {
                    this.marketPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeMQTT(Flags flags) {
        // Nothing is subscribed while the MQTT client is not connected. Otherwise each market with
        // a code gets the topic "topic-" plus its code.
        if (MqttManager.getInstance().isConnected()) {
            for (Market market : this.markets) {
                if (market.getQuotationCode() != null) {
                    MqttManager.getInstance().subscribe("topic-" + market.getQuotationCode());
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dot at the selected page gets the selected drawable, and all others get the plain
        // one.
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) this.radioGroup.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.selected_radius_home);
            } else {
                imageView.setImageResource(R.drawable.indicator_home_bg);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

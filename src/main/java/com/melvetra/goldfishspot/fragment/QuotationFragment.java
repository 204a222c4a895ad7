/*
 * Shows one quotation list, chosen by the id passed to newInstance, and keeps its prices live over
 * MQTT. loadQuotations fetches the list for MarketListCallback, and renderMarkets either builds a
 * fresh MarketAdapter or replaces the rows, then posts a Flags event. subscribeMQTT, an EventBus
 * subscriber, answers that event by subscribing to one topic per quotation code, and
 * markedMqttEvent applies each incoming price to the matching rows. toggleSelected flips a row's
 * favorite flag and sends it with a JSON PUT, or opens LoginActivity when no user is logged in.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.adapter.MarketAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.Flags;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.mqtt.MqttManager;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 行情
 */
@ContentView(R.layout.fragment_quotation)
public class QuotationFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = QuotationFragment.class.getSimpleName();
    @ViewInject(R.id.swipeQuo)
    private SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.recycleQuo)
    private RecyclerView recyclerView;
    MarketAdapter adapter;
    /**
     * quotationUrl takes the list id as a query parameter, and selectedUrl receives the favorite
     * flag as a JSON body.
     */
    private String quotationUrl = ApiConfig.apiBaseUrl + "/quotation/quotation";
    private String selectedUrl = ApiConfig.apiBaseUrl + "/quotation/quotationSelected";
    private static final String ARGS_ID = "ID";
    String fragmentId;
    /**
     * Each loadQuotations adds one, and resetList and onRefresh set it back to 0.
     */
    int requestCount = 0;
    /**
     * -1 means no pending selection. Any other value is an index into adapter.getData().
     */
    int selectedIndex = -1;

    public static QuotationFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ARGS_ID, id);
        QuotationFragment fragment = new QuotationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes back under ARGS_ID as newInstance stored it; without arguments
        // getArguments() returns null and this throws.
        fragmentId = getArguments().getString(ARGS_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Added once per view: the listener reads the current adapter at tap time, so every list
        // rendered later in this view uses it.
        recyclerView.addOnItemTouchListener(new MarketItemClickListener(this));
        resetList();
        // Pull-to-refresh stays off until renderMarkets builds the first filled adapter.
        swipeRefresh.setEnabled(false);
        loadQuotations(fragmentId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, while adapter is still null;
        // isResumed is checked first so adapter is not touched then, and the size check keeps a
        // loading or empty list from triggering subscriptions.
        if (isResumed() && isVisibleToUser && adapter.getData().size() > 0) {
            // Fragment一切就绪, 通知subscribeMQTT去订阅
            EventBus.getDefault().post(new Flags());
        }
    }

    /**
     * The empty list here makes the next renderMarkets take its rebuild branch.
     */
    final void resetList() {
        requestCount = 0;
        adapter = new MarketAdapter(new ArrayList<Market>());
        View emptyView = super.createLoadingView((ViewGroup) recyclerView.getParent());
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    void renderMarkets(List<Market> data) {
        if (adapter.getData().size() == 0 && !swipeRefresh.isRefreshing()) {
            adapter = new MarketAdapter(data);
            adapter.setEmptyView(super.createEmptyView((ViewGroup) recyclerView.getParent()));
            recyclerView.setAdapter(adapter);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.openLoadAnimation();
            // The bind listener is set only on a rebuilt adapter; the update branch keeps that
            // adapter, and with it the listener.
            adapter.setListener(new MarketBindListener(this));
        } else {
            swipeRefresh.setRefreshing(false);
            adapter.setNewData(data);
            // selectedIndex must be a valid index into the new data. A pending selection still at
            // 0 is applied once the reload arrives, for example MarketsActivity's refresh on login.
            if (selectedIndex > -1 && isResumed()) {
                if (((Market) adapter.getData().get(selectedIndex)).getSelected() == 0) {
                    toggleSelected(selectedIndex);
                }
            }
        }
        // 每次渲染完成, 通知subscribeMQTT去订阅
        EventBus.getDefault().post(new Flags());
    }

    /**
     * Requires a logged-in user; otherwise LoginActivity opens and the row is left unchanged. The
     * flag is flipped locally before the request, 1 to 0 and any other value to 1, so a row at 0
     * is sent as selected 1. FavoriteMarketCallback receives the reply.
     */
    void toggleSelected(int position) {
        if (!UserPrefs.isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            Market market = (Market) adapter.getData().get(position);
            int selected = market.getSelected();
            market.setSelected(selected == 1 ? 0 : 1);
            Map<String, Object> params = new HashMap<>();
            params.put("quotation", market.getQuotationCode());
            params.put("selected", market.getSelected());
            HttpHelper.putJson(selectedUrl, HttpHelper.toJson(params), new FavoriteMarketCallback(this));
        }
    }

    /**
     * requestCount counts requests since the last reset: onViewCreated and onRefresh each reset it
     * to 0, so their load leaves it at 1.
     */
    public void loadQuotations(String id) {
        requestCount++;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpHelper.get(quotationUrl, params, new MarketListCallback(this));
    }

    /**
     * An empty adapter with a reload view; a tap there goes to a RetryClickListener holding this
     * fragment.
     */
    final void showEmptyView() {
        adapter = new MarketAdapter(new ArrayList<Market>());
        View emptyView = super.createReloadView((ViewGroup) recyclerView.getParent());
        emptyView.setOnClickListener(new RetryClickListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        requestCount = 0;
        loadQuotations(fragmentId);
    }

    /**
     * Each message is parsed as JSON into a string map with code and price entries, and is dropped
     * while the page is not visible. Every row whose quotation code equals code gets the parsed
     * price and is marked real-time, for example price 3.5 sets the current price to 3.5, and only
     * that row is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void markedMqttEvent(MqttMessage msg) {
        String strMsg = msg.toString();
        Map<String, String> message = new Gson().fromJson(strMsg, new MapTypeToken().getType());
        List<Market> marketList = adapter.getData();
        if (getUserVisibleHint()) {
            for (int i = 0; i < marketList.size(); i++) {
                Market market = marketList.get(i);
                if (market.getQuotationCode().equals(message.get("code"))) {
                    market.setCurrentPrices(Double.parseDouble(message.get("price").toString()));
                    market.isRealTime = true;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Does nothing while MQTT is disconnected, while this page is not visible, or while the list
     * is empty. Each row with a code subscribes to topic- followed by the code, for example code
     * AB gives topic-AB; rows without a code are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeMQTT(Flags trigger) {
        if (MqttManager.getInstance().isConnected()) {
            if (getUserVisibleHint() && adapter.getData().size() > 0) {
                for (Market market : (List<Market>) adapter.getData()) {
                    if (market.getQuotationCode() != null) {
                        MqttManager.getInstance().subscribe("topic-" + market.getQuotationCode());
                    }
                }
            }
        }
    }
}

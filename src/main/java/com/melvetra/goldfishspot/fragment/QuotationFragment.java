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
        SwipeRefreshLayout.a {
    private static final String TAG = QuotationFragment.class.getSimpleName();
    @ViewInject(R.id.swipeQuo)
    private SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.recycleQuo)
    private RecyclerView recyclerView;
    MarketAdapter adapter;
    private String quotationUrl = ApiConfig.apiBaseUrl + "/quotation/quotation";
    private String selectedUrl = ApiConfig.apiBaseUrl + "/quotation/quotationSelected";
    private static final String ARGS_ID = "ID";
    String fragmentId;
    /**
     * Each loadQuotations adds one, and resetList and b_() set it back to 0.
     */
    int requestCount = 0;
    /**
     * -1 means no pending selection. Any other value is an index into adapter.d().
     */
    int selectedIndex = -1;

    public static QuotationFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ARGS_ID, id);
        QuotationFragment fragment = new QuotationFragment();
        fragment.b(args);
        return fragment;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        fragmentId = b().getString(ARGS_ID);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(c()));
        }
        // Added once per view: the listener reads the current adapter at tap time, so every list
        // rendered later in this view uses it.
        recyclerView.a(new MarketItemClickListener(this));
        resetList();
        swipeRefresh.setEnabled(false);
        loadQuotations(fragmentId);
    }

    @Override
    public void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        if (i() && isVisibleToUser && adapter.d().size() > 0) {
            // Fragment一切就绪, 通知subscribeMQTT去订阅
            EventBus.getDefault().post(new Flags());
        }
    }

    final void resetList() {
        requestCount = 0;
        adapter = new MarketAdapter(new ArrayList<Market>());
        View emptyView = super.createLoadingView((ViewGroup) recyclerView.getParent());
        adapter.d(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The first branch follows the same rule as the other lists. Flags is posted after both
     * branches, so every new list gets subscribed.
     */
    void renderMarkets(List<Market> data) {
        if (adapter.d().size() == 0 && !swipeRefresh.a()) {
            adapter = new MarketAdapter(data);
            adapter.d(super.createEmptyView((ViewGroup) recyclerView.getParent()));
            recyclerView.setAdapter(adapter);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.l();
            adapter.setListener(new MarketBindListener(this));
        } else {
            swipeRefresh.setRefreshing(false);
            adapter.a(data);
            // selectedIndex must be a valid index into the new data. A pending selection still at
            // 0 is applied once the reload arrives, for example MarketsActivity's refresh on login.
            if (selectedIndex > -1 && i()) {
                if (((Market) adapter.d().get(selectedIndex)).getSelected() == 0) {
                    toggleSelected(selectedIndex);
                }
            }
        }
        // 每次渲染完成, 通知subscribeMQTT去订阅
        EventBus.getDefault().post(new Flags());
    }

    /**
     * When not logged in, this opens LoginActivity and changes nothing. Otherwise the flag flips
     * locally first and the new value is PUT: 1 becomes 0, and 0 or any other value becomes 1.
     */
    void toggleSelected(int position) {
        if (!UserPrefs.isLoggedIn()) {
            a(new Intent(c(), LoginActivity.class));
        } else {
            Market market = (Market) adapter.d().get(position);
            int selected = market.getSelected();
            market.setSelected(selected == 1 ? 0 : 1);
            Map<String, Object> params = new HashMap<>();
            params.put("quotation", market.getQuotationCode());
            params.put("selected", market.getSelected());
            HttpHelper.putJson(selectedUrl, HttpHelper.toJson(params), new FavoriteMarketCallback(this));
        }
    }

    public void loadQuotations(String id) {
        requestCount++;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpHelper.get2(quotationUrl, params, new MarketListCallback(this));
    }

    /**
     * Failed-load view: an empty adapter with the reload view, retried through RetryClickListener.
     */
    final void showEmptyView() {
        adapter = new MarketAdapter(new ArrayList<Market>());
        View emptyView = super.createReloadView((ViewGroup) recyclerView.getParent());
        emptyView.setOnClickListener(new RetryClickListener(this));
        adapter.d(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void b_() {
        requestCount = 0;
        loadQuotations(fragmentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void markedMqttEvent(MqttMessage msg) {
        String strMsg = msg.toString();
        Map<String, String> message = new Gson().fromJson(strMsg, new MapTypeToken().getType());
        List<Market> marketList = adapter.d();
        if (k()) {
            for (int i = 0; i < marketList.size(); i++) {
                Market market = marketList.get(i);
                if (market.getQuotationCode().equals(message.get("code"))) {
                    market.setCurrentPrices(Double.parseDouble(message.get("price").toString()));
                    market.isRealTime = true;
                    adapter.c(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeMQTT(Flags trigger) {
        if (MqttManager.getInstance().isConnected()) {
            if (k() && adapter.d().size() > 0) {
                for (Market market : (List<Market>) adapter.d()) {
                    if (market.getQuotationCode() != null) {
                        MqttManager.getInstance().subscribe("topic-" + market.getQuotationCode());
                    }
                }
            }
        }
    }
}

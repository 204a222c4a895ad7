/*
 * Shows live previews fetched over HTTP in a pull-to-refresh RecyclerView. onCreate installs an
 * empty adapter with a loading view and sends the request with a LivePreviewCallback bound to this
 * activity. showPreviews and showEmptyView then replace the adapter or swap its data.
 * Pull-to-refresh stays off until showPreviews first runs.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.LivePreviewAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.LivePreview;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_live_preview)
public class LivePreviewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = LivePreviewActivity.class.getSimpleName();
    @ViewInject(R.id.recycleLPre)
    private RecyclerView recyclerView;

    @ViewInject(R.id.swipeLPre)
    SwipeRefreshLayout swipeRefreshLayout;
    LivePreviewAdapter adapter;

    private String previewsUrl = ApiConfig.apiBaseUrl + "/live/previews";
    private List<LivePreview> previews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            swipeRefreshLayout.setEnabled(false);
        }
        initAdapter();
        loadPreviews();
    }

    void initAdapter() {
        retryCount = 0;
        adapter = new LivePreviewAdapter(new ArrayList<LivePreview>());
        adapter.setEmptyView(createLoadingView((ViewGroup) recyclerView.getParent()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Example: if the first answer holds zero items while nothing is refreshing, a new adapter
     * with the empty view replaces the loading one. A later pull makes isRefreshing true, so the
     * else branch stops the spinner and swaps in the new list.
     */
    void showPreviews(List<LivePreview> list) {
        // 首次加载：用数据重建适配器并开启下拉刷新；否则只刷新数据
        if (adapter.getData().size() == 0 && !swipeRefreshLayout.isRefreshing()) {
            adapter = new LivePreviewAdapter(list);
            adapter.setEmptyView(super.createEmptyView((ViewGroup) recyclerView.getParent()));
            recyclerView.setAdapter(adapter);

            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.openLoadAnimation();
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        }
    }

    void loadPreviews() {
        HttpHelper.get(previewsUrl, null, new LivePreviewCallback(this));
    }

    @Override
    public void onRefresh() {
        // previews is never handed to any adapter, so clearing it leaves the shown rows on screen
        // until the reply replaces them.
        previews.clear();
        loadPreviews();
    }

    /**
     * The new adapter holds no data, so the next showPreviews outside a refresh takes the
     * first-load branch again. Tapping the reload view runs LivePreviewRetryListener.
     */
    void showEmptyView() {
        adapter = new LivePreviewAdapter(new ArrayList<LivePreview>());
        View emptyView = super.createReloadView((ViewGroup) recyclerView.getParent());
        emptyView.setOnClickListener(new LivePreviewRetryListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }
}

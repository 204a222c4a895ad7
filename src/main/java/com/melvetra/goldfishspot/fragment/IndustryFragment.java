/*
 * Shows industry items as a paged list with a click-to-load-more footer and pull-to-refresh, and
 * shows a reminder popup when a pushed industry event arrives. loadPage increments page and sends
 * it as pageNo. IndustryDataCallback then sets hasNextPage and calls showIndustries, or on failure
 * calls showLoadFailure and showEmptyView. The adapter is swapped between three states: a loading
 * placeholder from initAdapter, a reload placeholder from showEmptyView, and a data adapter built
 * from the first rows. onResume and becoming visible each reload from page 1, but only while this
 * fragment is the one shown.
 */
package com.melvetra.goldfishspot.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.IndustryAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.Industry;
import com.melvetra.goldfishspot.bean.TextBean;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ReminderPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_industry)
public class IndustryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String logTag = IndustryFragment.class.getSimpleName();
    private static final String industryUrl = ApiConfig.apiBaseUrl + "/industryExpress/industryExpress";

    @ViewInject(R.id.list_rv)
    private RecyclerView listView;

    @ViewInject(R.id.refresh_srl)
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced rather than refilled by initAdapter, showEmptyView and the first showIndustries
     * call. The callbacks always reach the current instance through this field.
     */
    IndustryAdapter adapter;
    @ViewInject(R.id.line_v)
    private View divider;

    /**
     * Last page requested. loadPage increments it before sending, and initAdapter and every reload
     * reset it to 0.
     */
    int page = 0;

    /**
     * Set by IndustryDataCallback; it decides whether showIndustries adds the more footer or the
     * no-data footer.
     */
    boolean hasNextPage = true;

    /**
     * The first data, arriving when the adapter is empty and refreshLayout.isRefreshing() is
     * false, replaces the loading adapter and turns swipe refresh on. After that, page 1 replaces the rows and
     * later pages append.
     */
    void showIndustries(List<Industry> list) {
        // After initAdapter the adapter is empty and not refreshing, so the first batch builds a
        // new adapter. A pull-to-refresh sets refreshing, so its page 1 goes to setNewData
        // instead.
        if (adapter.getData().size() == 0 && !refreshLayout.isRefreshing()) {
            adapter = new IndustryAdapter(list);
            View noDataView = super.createEmptyView((ViewGroup) listView.getParent());
            adapter.setEmptyView(noDataView);
            listView.setAdapter(adapter);
            // Swipe refresh is enabled and its listener attached only here, so pull-to-refresh
            // becomes active once real data has arrived.
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(this);
            listView.setHasFixedSize(true);

            adapter.openLoadAnimation();
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
        } else {
            refreshLayout.setRefreshing(false);
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
        // Footers are cleared before one is added, so each call leaves a single footer.
        adapter.removeAllFooterView();
        if (hasNextPage) {
            // The more footer is whatever view contentView holds; it is inflated from clicked_more
            // only when that field is null.
            if (contentView == null) {
                contentView = getActivity().getLayoutInflater().inflate(R.layout.clicked_more,
                        (ViewGroup) listView.getParent(), false);
            }
            View moreView = contentView;

            adapter.addFooterView(moreView);
            moreView.setOnClickListener(new IndustryReloadClickListener(this));

        } else {
            if (headerView == null) {
                headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_no_data,
                        (ViewGroup) listView.getParent(), false);
            }
            adapter.addFooterView(headerView);
        }
    }

    public static IndustryFragment newInstance(int theme) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_tab", theme);
        IndustryFragment fragment = new IndustryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        initAdapter();
        // Stays disabled until showIndustries builds the data adapter, so no pull-to-refresh can
        // start on the loading placeholder.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.removeAllFooterView();
    }

    /**
     * Increments page before sending it as pageNo, so after a reset to 0 the request carries
     * pageNo=1. If starting the request throws, the exception is only logged and page stays
     * incremented.
     */
    final void loadPage() {
        Map<String, Object> params = new HashMap<>();
        page++;
        params.put("pageNo", "" + page);
        try {
            HttpHelper.get(industryUrl, params, new IndustryDataCallback(this));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only while the page is the one shown.
        if (getUserVisibleHint()) {
            page = 0;
            loadPage();
        }
    }

    /**
     * Leaving the tab dismisses the reminder popup, and showing a tab that is already resumed
     * reloads from page 1. Before the fragment is resumed, onResume does that load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            ReminderPopup.dismiss();
        }
        if (isVisibleToUser && isResumed()) {
            page = 0;
            loadPage();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadPage();
    }

    /**
     * Swaps in a fresh empty adapter whose empty view is the reload view. A click on it goes
     * through IndustryEmptyClickListener and restarts from page 1.
     */
    final void showEmptyView() {
        adapter = new IndustryAdapter(new ArrayList<>());
        View reloadView = super.createReloadView((ViewGroup) listView.getParent());
        reloadView.setOnClickListener(new IndustryEmptyClickListener(this));
        adapter.setEmptyView(reloadView);
        listView.setAdapter(adapter);
    }

    /**
     * Resets page to 0 and shows the loading view through an empty adapter. showIndustries treats
     * this empty, non-refreshing state as the first load.
     */
    final void initAdapter() {
        page = 0;
        adapter = new IndustryAdapter(new ArrayList<>());
        View loadingView = super.createLoadingView((ViewGroup) listView.getParent());
        adapter.setEmptyView(loadingView);
        listView.setAdapter(adapter);
    }

    /**
     * Replaces any footer with a freshly inflated load-failure view whose clicks go to
     * ResetClickListener.
     */
    final void showLoadFailure() {
        adapter.removeAllFooterView();
        View loadFailureView = getActivity().getLayoutInflater().inflate(
                R.layout.layout_load_failure, (ViewGroup) listView.getParent(), false);
        loadFailureView.setOnClickListener(new ResetClickListener(this));
        adapter.addFooterView(loadFailureView);
    }

    //收到行业推送时，在分隔线处弹出提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jpushEvent(TextBean event) {
        Log.i(logTag, "" + isHidden());
        // Only texts containing industry_ are handled. The text with every industry_ removed
        // becomes the id, so industry_42 gives 42.
        if (event.getText().indexOf("industry_") > -1) {
            // The event is dropped while this tab is not visible or its parent fragment is hidden,
            // so the popup only opens over a shown list.
            if (!getUserVisibleHint() || getParentFragment().isHidden()) {
                return;
            }
            String id = event.getText().replace("industry_", "");
            ReminderPopup.create(getContext()).show(divider, id);
        }
    }
}

/*
 * Lists the user's saved news items with pull-to-refresh and an edit toggle that shows delete
 * controls. An adapter showing a loading view comes first; showFavorites later swaps in a compact
 * adapter when the first data arrives and only replaces its data after that. A logged-out user is
 * sent to login from onCreate. justCreated lets onStart tell that first start from a return: a
 * return while still logged out finishes the screen, and a logged-in start fetches the list.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.HotNewsAdapter;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.Titlebar;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 热点资讯收藏
 */
@ContentView(R.layout.activity_hot_news_collect)
public class HotNewsCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Titlebar.MenuClickListener {

    private static final String TAG = HotNewsCollectActivity.class.getSimpleName();

    private static String favoritesUrl = ApiConfig.apiBaseUrl + "/news/favorites";
    private static final String deleteFavoriteUrl = ApiConfig.apiBaseUrl + "/news/delFavorites";

    @ViewInject(R.id.tbCollect)
    private Titlebar titlebar;//标题栏
    @ViewInject(R.id.recycleCollect)
    private RecyclerView recyclerView;//列表
    @ViewInject(R.id.swipeCollect)
    private SwipeRefreshLayout swipeRefresh;

    HotNewsAdapter adapter;
    /**
     * 此activity是否是新生成的
     */
    private boolean justCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justCreated = true;

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        setupTitlebar();

        initAdapter();
        if (!UserPrefs.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // First start: no finish, and the list is fetched if logged in. A later start while logged
        // out finishes, for example after backing out of login. A later start while logged in
        // fetches again.
        if (!justCreated && !UserPrefs.isLoggedIn()) {
            finish();
        } else {
            if (UserPrefs.isLoggedIn()) {
                fetchFavorites();
            }
        }
        justCreated = false;
    }

    private void initAdapter() {
        retryCount = 0;
        adapter = new HotNewsAdapter(new ArrayList<>());

        // The loading view shows while the placeholder adapter has no rows.
        adapter.setEmptyView(super.createLoadingView((ViewGroup) recyclerView.getParent()));
        recyclerView.setAdapter(adapter);
    }

    private void setupTitlebar() {
        titlebar.setOnClickMenuListener(this);
    }

    @Override
    public void onRefresh() {
        fetchFavorites();
    }

    @Override
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.right_menu:
                // Flips delete mode and rebinds every row. The text colour is set only when
                // switching back to 编辑.
                adapter.showDelete = !adapter.showDelete;
                if (adapter.showDelete) {
                    ((TextView) titlebar.findViewById(R.id.right_menu)).setText("取消");
                } else {
                    ((TextView) titlebar.findViewById(R.id.right_menu)).setText("编辑");
                    ((TextView) titlebar.findViewById(R.id.right_menu)).setTextColor(Color.parseColor("#F2DDAC"));
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 获取收藏列表
     */
    private void fetchFavorites() {
        try {
            HttpHelper.get(favoritesUrl, null, new HotNewsListCallback(this));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * 删除收藏
     *
     * @param hotNews 要删除的收藏资讯
     */
    void deleteFavorite(HotNews hotNews) {
        Map<String, Object> param = new HashMap<String, Object>();
        // Sends the item's id as hotNewsId; the callback also receives the item itself.
        param.put("hotNewsId", hotNews.getId());
        HttpHelper.postJson(deleteFavoriteUrl, HttpHelper.toJson(param), new HotNewsDeleteCallback(this, hotNews));
    }

    void showFavorites(List<HotNews> hotNewsList) {
        // The adapter is replaced only while it holds no rows and no refresh is running. On first
        // data the loading adapter gives way to a compact one with an empty view, and the refresh
        // and item-touch listeners are attached. Pull-to-refresh therefore starts working only
        // after this. Otherwise the spinner stops and the new list replaces the data.
        if (adapter.getData().size() == 0 && !swipeRefresh.isRefreshing()) {
            adapter = new HotNewsAdapter(hotNewsList);
            adapter.compact = true;
            adapter.setEmptyView(super.createEmptyView((ViewGroup) recyclerView.getParent()));

            recyclerView.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.openLoadAnimation();
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
            recyclerView.addOnItemTouchListener(new HotNewsItemListener(this));
        } else {
            swipeRefresh.setRefreshing(false);
            adapter.setNewData(hotNewsList);
        }
    }
}

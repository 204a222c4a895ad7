/*
 * Lists basic classroom articles page by page from the basicsclass list endpoint. All loads share
 * one page counter: onStart and pull-to-refresh reset it to 0, and loadPage adds one before each
 * request. So every fresh load asks for page 1, and each load-more asks for the next page. The
 * response goes to BaseClassroomListCallback, built with this activity. showClassList then
 * replaces or appends adapter data based on the same counter and adds a footer chosen by hasMore.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.BaseClassroomAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.BaseClassroom;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [Package]课堂 : 基础课堂 - 文章列表
 */
@ContentView(R.layout.activity_base_classroom)
public class BaseClassroomActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private final static String logTag = BaseClassroomActivity.class.getSimpleName();

    private static final String baseClassListUrl = ApiConfig.apiBaseUrl + "/basicsclass/list";

    BaseClassroomAdapter classAdapter;
    private View noDataView;
    private View loadMoreView;
    private int page = 0;// 获取数据的当前页面
    /**
     * Gates onLoadMoreRequested and chooses the footer. While it is true, each load-more request
     * fetches another page.
     */
    boolean hasMore = true;

    @ViewInject(R.id.swipeBClass)
    SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.recycleBClass)
    private RecyclerView classRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeRefresh.setOnRefreshListener(this);
        classRecycler.setLayoutManager(new LinearLayoutManager(this));

        setupAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes to the foreground, so the list reloads from page 1 and
        // page 1 replaces the old data.
        page = 0;
        loadPage();
    }

    /**
     * 上拉事件处理
     */
    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            loadPage();
        }
    }

    /**
     * 下拉事件处理
     */
    @Override
    public void onRefresh() {
        page = 0;
        loadPage();
    }

    /**
     * 页码加一后加载该页数据
     */
    final void loadPage() {
        Map params = new HashMap<>();
        // Incremented before the request, so page already holds the number of the page being
        // fetched. For example, after onRefresh page is 0, so this sends page=1 and shows the
        // spinner; the next load-more sends page=2.
        page++;
        params.put("page", "" + page);

        try {
            if (page == 1) {
                // 显示下拉刷新,表示正在请求刷新
                swipeRefresh.setRefreshing(true);
            }
            HttpHelper.get(baseClassListUrl, params, new BaseClassroomListCallback(this));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * 如果没有适配器，则初始化适配器
     */
    private void setupAdapter() {
        if (classAdapter == null) {
            // 设置适配器
            classAdapter = new BaseClassroomAdapter(new ArrayList<BaseClassroom>());
            classAdapter.openLoadAnimation();
            classRecycler.setAdapter(classAdapter);
            classAdapter.setOnLoadMoreListener(this);
            classRecycler.addOnItemTouchListener(new ClassroomItemClickListener(this));
        } else classAdapter.notifyDataSetChanged();
    }

    /**
     * 显示列表
     *
     * @param classList 课堂列表
     */
    void showClassList(final List<BaseClassroom> classList) {
        // Removing every footer first means only the footer added below, load-more or no-data, is
        // left.
        classAdapter.removeAllFooterView();

        //--------------------------------数据处理----------------------------------------------
        if (page == 1) {
            // Page 1 replaces the whole list and stops the refresh spinner that loadPage started;
            // later pages append.
            classAdapter.setNewData(classList);
            //设置下拉刷新结束
            swipeRefresh.setRefreshing(false);
        }
        if (page > 1) {

            classAdapter.addData(classList);
        }
        //--------------------------------布局处理----------------------------------------------
        if (hasMore) {
            // 还有更多数据
            if (loadMoreView == null) {
                // Inflated once against the RecyclerView's parent for layout params, without being
                // attached, and reused on later calls.
                loadMoreView = getLayoutInflater().inflate(R.layout.clicked_more, (ViewGroup) classRecycler.getParent(), false);
            }
            classAdapter.addFooterView(loadMoreView);
            loadMoreView.setOnClickListener(new ClassroomReloadListener(this));
        } else {
            // 没有更多数据
            if (noDataView == null) {
                noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, (ViewGroup) classRecycler.getParent(), false);
            }
            classAdapter.addFooterView(noDataView);
        }
    }
}

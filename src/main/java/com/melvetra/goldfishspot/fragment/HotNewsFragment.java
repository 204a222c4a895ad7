/*
 * Shows hot news as a paged list under a banner header. loadPage increments page and requests it.
 * HotNewsDataCallback writes hasNextPage and banners back, then calls showNews and loadBanner, so
 * those fields are shared with it. Page 1 replaces the rows and ends the refresh spinner, later
 * pages append, and the footer is either a click-to-load-more view or a no-data view. onResume,
 * becoming visible and pull-to-refresh all reset page to 0 before loading. The banner header is
 * added in onStart and removed in onStop.
 */
package com.melvetra.goldfishspot.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.HotNewsAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_news_hot)
public class HotNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String logTag = HotNewsFragment.class.getSimpleName();
    private static String hotNewsUrl = ApiConfig.apiBaseUrl + "/news/hotNews";

    public int tabIndex;

    @ViewInject(R.id.recycleNews)
    private RecyclerView newsList;

    @ViewInject(R.id.swipeNews)
    SwipeRefreshLayout refreshLayout;

    private Banner bannerView;

    private View bannerHeader;

    private View loadMoreView;

    private View noDataView;


    private List<String> bannerTitles;

    private List<String> bannerImages;

    HotNewsAdapter adapter;

    /**
     * Number of the last page requested. 0 means none has been requested yet; loadPage increments
     * it before sending, and HotNewsDataCallback decrements it on error.
     */
    int page = 0;
    /**
     * Written by HotNewsDataCallback from each response; it decides which footer showNews adds.
     */
    boolean hasNextPage = true;

    /**
     * Cleared before each page-1 request and refilled by HotNewsDataCallback; loadBanner rebuilds
     * the titles and images from it.
     */
    List<BannerBean> banners = new ArrayList<>();

    void showNews(List<HotNews> news){
        // Footers are removed first so that each call ends with exactly one footer.
        adapter.removeAllFooterView();
        if(page==1){
            adapter.setNewData(news);
            refreshLayout.setRefreshing(false);
            adapter.removeAllFooterView();
        }
        // With page still 0, neither branch runs, so rows appear only after loadPage has
        // incremented page.
        if(page>1){
            adapter.addData(news);
        }
        if(hasNextPage){
            // Both footer views are inflated once and then re-added on later pages.
            if(loadMoreView==null){
                loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.clicked_more,
                        (ViewGroup) newsList.getParent(), false);
            }
            adapter.addFooterView(loadMoreView);
            loadMoreView.setOnClickListener(new HotNewsMoreClickListener(this));
        }else{
            if(noDataView==null){
                noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_no_data,
                        (ViewGroup) newsList.getParent(), false);
            }
            adapter.addFooterView(noDataView);
        }
    }

    /**
     * The tab index is stored under args_tab and read back in onCreate.
     */
    public static HotNewsFragment newInstance(int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_tab", pageIndex);
        HotNewsFragment fragment = new HotNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = getArguments().getInt("args_tab");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 0;
        refreshLayout.setOnRefreshListener(this);
        if (newsList.getLayoutManager() == null) {
            newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        initAdapter();

        newsList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.removeAllFooterView();
    }

    /**
     * Builds the titles and images in the same order as banners, so title i goes with image i.
     * loadPage also calls this with an empty banners list before page 1 arrives. bannerHeader must
     * already be inflated, which addBannerHeader does in onStart.
     */
    public void loadBanner() {
        bannerTitles = new ArrayList<>();
        bannerImages = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            bannerTitles.add(banners.get(i).getTitle());
            bannerImages.add(banners.get(i).getAppBannerPic());
        }

        // Because bannerView is cleared just before, the banner is looked up in the header and its
        // style, delay and click listener are set again on every call.
        bannerView = null;
        if (bannerView == null) {
            bannerView = (Banner) bannerHeader.findViewById(R.id.bannerNews);
            //设置banner样式
            bannerView.setBannerStyle(3);
            //设置轮播时间
            bannerView.setDelayTime(4000);
            bannerView.setOnBannerClickListener(new HotNewsBannerClickListener(this));
        }

        bannerView.setBannerTitles(bannerTitles);

        bannerView.setImages(bannerImages)
                .setImageLoader(new BannerImageLoader(this))
                .start();
    }

    /**
     * The header is inflated only once but added on each onStart. onStop removes all headers, so
     * it is not stacked twice.
     */
    private void addBannerHeader(){
        if(bannerHeader==null){
            bannerHeader = getActivity().getLayoutInflater().inflate(R.layout.head_hot_news,
                    (ViewGroup) newsList.getParent(), false);
        }
        //获取头部View的对象
        adapter.addHeaderView(bannerHeader);
    }

    /**
     * Starts with an empty adapter that uses empty_view as its empty view, and shows the refresh
     * spinner until showNews handles page 1.
     */
    private void initAdapter() {

        adapter = new HotNewsAdapter(new ArrayList<>());

        adapter.openLoadAnimation();
        newsList.setAdapter(adapter);

        newsList.setHasFixedSize(true);

        adapter.setOnLoadMoreListener(this);

        newsList.addOnItemTouchListener(new HotNewsItemClickListener(this));

        refreshLayout.setRefreshing(true);

        adapter.removeAllFooterView();
        View noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) newsList.getParent(), false);
        adapter.setEmptyView(noDataView);
    }

    /**
     * Increments page before building the request. After a reset to 0 this asks for page 1; from
     * page 2, a more-click sends page=3. For page 1 the banner is cleared and redrawn empty at
     * once, until the response refills it. If starting the request throws, the exception is only
     * logged and page stays incremented.
     */
    final void loadPage() {
        //get hotNews
        Map<String, Object> params = new HashMap<>();
        page++;
        params.put("page", "" + page);
        Log.i(logTag, "" + page);
        try {
            if (page == 1) {
                banners.clear();
                loadBanner();
            }
            HttpHelper.get(hotNewsUrl, params, new HotNewsDataCallback(this));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onStart() {
        super.onStart();
        addBannerHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts paging, so coming back to this fragment reloads from page 1.
        page = 0;
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with addBannerHeader in onStart, which adds the header again.
        adapter.removeAllHeaderView();
    }

    /**
     * Becoming visible calls onResume, which restarts from page 1, but only when the fragment is resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onRefresh() {
        // banners is cleared here, and loadPage clears it again because page becomes 1.
        banners.clear();
        page = 0;
        loadPage();
    }
}

/*
 * Shows financial-calendar news for one day in a RecyclerView and reloads it when a day cell in
 * CalendarLinearLayout is tapped or the list is pulled to refresh. loadCalendar sends a GET with a
 * single date parameter and hands the response to a CalendarCallback that holds this fragment. The
 * adapter is swapped whole between three states: resetAdapter shows a loading view over an empty
 * list, showErrorAdapter shows a reload view over an empty list, and renderNews fills it. Both
 * empty states leave getData() empty, so the next renderNews after either one builds a fresh
 * adapter instead of updating the old one.
 */
package com.melvetra.goldfishspot.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.CalendarAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.CalendarNews;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.common.DateUtil;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.CalendarLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 金融日历
 */
@ContentView(R.layout.fragment_calendar)
public class CalendarFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, CalendarLinearLayout.OnCalendarClickListener {
    private static final String TAG = CalendarFragment.class.getSimpleName();
    /**
     * Endpoint for a day's calendar items; loadCalendar sends the day as the date query parameter.
     */
    private static final String CALENDAR_URL = ApiConfig.apiBaseUrl + "/calendar/calendarList";
    @ViewInject(R.id.recycleCal)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeCal)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.calendar)
    private CalendarLinearLayout calendarLayout;
    /**
     * Replaced by a new instance in resetAdapter, showErrorAdapter and the first branch of
     * renderNews, so code that needs the list must read this field at use time rather than keep an
     * old reference.
     */
    CalendarAdapter adapter;
    /**
     * Stays null until renderNews first adds the item touch listener; the null check there keeps
     * later adapter rebuilds from adding a second one to the same RecyclerView.
     */
    private OnItemClickListener headerClickListener;
    private static final String ARGS_TAB = "args_tab";
    public int tabIndex;
    //初始化和请求状态
    boolean dateSelected = false;
    /**
     * todayDate is what onRefresh reloads until a day cell is tapped; selectedDate is read only after
     * dateSelected becomes true.
     */
    String todayDate;
    String selectedDate;

    /**
     * The tab index travels in a Bundle under ARGS_TAB and is read back into tabIndex in onCreate.
     */
    public static CalendarFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt(ARGS_TAB, tabIndex);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments getArguments() returns null and
        // this line throws.
        tabIndex = getArguments().getInt(ARGS_TAB);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarLayout.setOnCalendarClickEvent(this);
        // Set only when absent, so a second onViewCreated keeps the existing layout manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Pull-to-refresh stays off during the first load; renderNews turns it on and registers
        // this fragment as the listener when it builds the filled adapter.
        swipeRefresh.setEnabled(false);
        resetAdapter();
        selectedDate = DateUtil.getCurrentDateTime();
        todayDate = DateUtil.getTodayDate();
        // The first request always asks for todayDate, whatever selectedDate was just set to.
        loadCalendar(todayDate);

    }

    /**
     * An empty getData() list with swipeRefresh.isRefreshing() false takes the first branch.
     * resetAdapter empties the list, so every date switch rebuilds the adapter here. An empty
     * response also leaves the list empty, so the next response lands here again.
     */
    void renderNews(List<CalendarNews> data) {
        if (adapter.getData().size() == 0 && !swipeRefresh.isRefreshing()) {
            adapter = new CalendarAdapter(data);
            // Once data has arrived, an empty result shows the view from createEmptyView in place
            // of the loading view that resetAdapter set.
            adapter.setEmptyView(super.createEmptyView((ViewGroup) recyclerView.getParent()));
            recyclerView.setAdapter(adapter);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.openLoadAnimation();
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
            if (headerClickListener == null) {
                headerClickListener = new CalendarItemClickListener(this);
                recyclerView.addOnItemTouchListener(headerClickListener);
            }
        } else {
            // Reached during a pull-to-refresh or when the list already holds rows: the indicator
            // stops and the rows are swapped on the current adapter, which keeps its setup.
            swipeRefresh.setRefreshing(false);
            adapter.setNewData(data);
        }
    }

    void loadCalendar(String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        HttpHelper.get(CALENDAR_URL, params, new CalendarCallback(this));
    }


    @Override
    public void onDateClick(View view, String anchorID) {
        // Resetting first shows the loading view while the request is in flight and empties the
        // list, which sends the response down the rebuild branch of renderNews.
        resetAdapter();
        // Every day cell stores its anchorID as the selected date and loads it, so onRefresh later
        // reloads that same date.
        switch (view.getId()) {
            case R.id.llMon:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llTue:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llWed:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llThur:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llFri:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llSat:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            case R.id.llWeek:
                dateSelected = true;
                selectedDate = anchorID;
                loadCalendar(selectedDate);
                break;
            default:
                break;
        }
    }

    /**
     * Only reachable after renderNews has registered this fragment as the refresh listener.
     */
    @Override
    public void onRefresh() {
        // onRefresh repeats the last tapped date, or today's date if no cell was tapped.
        if (dateSelected) {
            loadCalendar(selectedDate);
        } else {
            loadCalendar(todayDate);
        }
    }

    /**
     * Puts an empty adapter with the loading view in place; used on first show and on every date
     * tap.
     */
    final void resetAdapter() {
        adapter = new CalendarAdapter(new ArrayList<CalendarNews>());
        View emptyView = super.createLoadingView((ViewGroup) recyclerView.getParent());
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts an empty adapter with a reload view in place; a tap on that view goes to a
     * CalendarRefreshClickListener holding this fragment.
     */
    final void showErrorAdapter() {
        adapter = new CalendarAdapter(new ArrayList<CalendarNews>());
        View emptyView = super.createReloadView((ViewGroup) recyclerView.getParent());
        emptyView.setOnClickListener(new CalendarRefreshClickListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Lists the notifications stored in the local database, read through DbHelper, with
 * pull-to-refresh. initView must run before loadNotifications because showNotifications writes
 * into the adapter that initView creates. Every load, at startup or on a pull, re-reads all rows
 * and hands the result to the adapter. Item taps go to MsgRemainItemClickListener.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.NotifyInfoAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.NotifyInfo;
import com.melvetra.goldfishspot.ui.SpaceItemDecoration;
import com.melvetra.goldfishspot.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_msg_remain)
public class MsgRemainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = MsgRemainActivity.class.getSimpleName();

    @ViewInject(R.id.swipeMsgR)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recycleMsgR)
    private RecyclerView recyclerView;

    private List<NotifyInfo> notifications;
    NotifyInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set only if the RecyclerView does not already have one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        initView();
        loadNotifications();
    }

    /**
     * Reads every stored NotifyInfo row synchronously. On an exception the error is logged, the
     * spinner stops and the adapter keeps its previous contents.
     */
    private void loadNotifications() {
        try {
            notifications = DbHelper.getDb().selector(NotifyInfo.class).findAll();
            showNotifications(notifications);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showNotifications(List<NotifyInfo> notifications) {
        // Stopping the spinner here ends a pull started by onRefresh; at startup the spinner is
        // already off.
        adapter.setNewData(notifications);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initView() {
        adapter = new NotifyInfoAdapter(new ArrayList<NotifyInfo>());
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(60));
        // The empty view is inflated against the RecyclerView's parent without being attached, and
        // the adapter shows it while the list has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recyclerView.addOnItemTouchListener(new MsgRemainItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        // The null check covers the case where no read has stored a list yet, such as when the
        // first read threw.
        if (null != notifications)
            notifications.clear();
        loadNotifications();
    }
}

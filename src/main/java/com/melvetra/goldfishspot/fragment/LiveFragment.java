/*
 * Shows the live-stream page: a header describing the current broadcast and a list of played
 * recordings below it. loadLive sends a GET with no parameters, and LiveRequestCallback stores the
 * parsed LiveBean in liveBean, passes the recordings to renderPlayed and then calls bindLive. The
 * header is inflated once and re-added to each rebuilt adapter by bindHeader, which also refreshes
 * the header view fields that bindLive writes. Cover and played-row taps open LiveDetailsActivity,
 * the preview area opens LivePreviewActivity, and a failed first load shows a reload view handled
 * by LiveRetryClickListener.
 */
package com.melvetra.goldfishspot.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.LivePlayedAdapter;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.LiveBean;
import com.melvetra.goldfishspot.bean.LivePlayed;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播
 */
@ContentView(R.layout.fragment_live)
public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = LiveFragment.class.getSimpleName();
    private static final String LIVE_URL = ApiConfig.apiBaseUrl + "/live/index";
    @ViewInject(R.id.recycleLive)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeLive)
    SwipeRefreshLayout swipeRefresh;
    /**
     * These header view fields stay null until bindHeader runs from the rebuild branch of
     * renderPlayed; bindLive writes to them, so it has to come after that.
     */
    private CircleImageView teacherAvatar;
    private TextView teacherName;
    private TextView teacherIntro;
    private TextView onlineCount;
    private TextView liveTitle;
    private TextView previewTime;
    private TextView previewName;
    private ImageView liveCover;
    private LinearLayout previewLayout;
    private TextView personLabel;
    private TextView livingLabel;
    private TextView playedLabel;
    /**
     * Inflated on the first bindHeader and reused for every later adapter rebuild, so the same
     * view is added as the header each time.
     */
    private View liveHeader;
    LivePlayedAdapter adapter;
    /**
     * Filled by LiveDetailsClickListener and LivePlayedItemClickListener just before they request
     * READ_PHONE_STATE.
     */
    String[] permissions;
    /**
     * Set by LiveRequestCallback on each successful response and read by LiveDetailsClickListener
     * for the liveType extra.
     */
    LiveBean liveBean;
    private TextView previewLabel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Pull-to-refresh is off until renderPlayed builds the filled adapter and registers this
        // fragment as its listener.
        swipeRefresh.setEnabled(false);
        resetAdapter();
        loadLive();
    }

    /**
     * An empty getData() list with swipeRefresh.isRefreshing() false rebuilds the adapter and its
     * header. Otherwise the data goes to the current adapter and the refresh indicator stops. After
     * resetAdapter or a retry the list is empty, so the header is added again.
     */
    void renderPlayed(List<LivePlayed> data) {
        if (adapter.getData().size() == 0 && !swipeRefresh.isRefreshing()) {
            adapter = new LivePlayedAdapter(data);
            adapter.setEmptyView(super.createEmptyView((ViewGroup) recyclerView.getParent()));
            recyclerView.setAdapter(adapter);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView.setHasFixedSize(true);
            adapter.openLoadAnimation();
            adapter.removeAllFooterView();
            adapter.removeAllHeaderView();
            // bindHeader adds the header to the adapter assigned just above, so it must run after
            // the new adapter is in place.
            bindHeader();
            recyclerView.addOnItemTouchListener(new LivePlayedItemClickListener(this));
        } else {
            swipeRefresh.setRefreshing(false);
            adapter.setNewData(data);
        }
    }

    private void bindHeader() {
        if (liveHeader == null) {
            // attachToRoot is false: the parent only supplies layout parameters, and the adapter
            // attaches the view as its header.
            liveHeader = getActivity().getLayoutInflater().inflate(R.layout.head_live_fragment, (ViewGroup) recyclerView.getParent(), false);
        }
        // Lookups run on every call, but on the reused header they resolve to the same views each
        // time.
        previewTime = (TextView) liveHeader.findViewById(R.id.tvLivePreTime);
        liveCover = (ImageView) liveHeader.findViewById(R.id.ivLive);
        // The default image shows until bindLive starts the Glide load for the cover.
        liveCover.setImageResource(R.mipmap.default_img);
        liveCover.setScaleType(ImageView.ScaleType.FIT_XY);
        teacherAvatar = (CircleImageView) liveHeader.findViewById(R.id.ivLiveTea);
        teacherName = (TextView) liveHeader.findViewById(R.id.tvTeaName);
        liveTitle = (TextView) liveHeader.findViewById(R.id.tvLiveTitle);
        teacherIntro = (TextView) liveHeader.findViewById(R.id.tvTeaIntro);
        previewLayout = (LinearLayout) liveHeader.findViewById(R.id.llPreview);
        previewName = (TextView) liveHeader.findViewById(R.id.liveContent);
        onlineCount = (TextView) liveHeader.findViewById(R.id.tvOnLineCount);
        previewLabel = (TextView) liveHeader.findViewById(R.id.tvLivePre);
        personLabel = (TextView) liveHeader.findViewById(R.id.tvPerson);
        livingLabel = (TextView) liveHeader.findViewById(R.id.tvLiving);
        playedLabel = (TextView) liveHeader.findViewById(R.id.tvPlayed);
        liveCover.setOnClickListener(new LiveDetailsClickListener(this));
        previewLayout.setOnClickListener(new LivePreviewClickListener(this));
        adapter.addHeaderView(liveHeader);
    }

    /**
     * The live label gets the first text when the status equals CONNECTED and the second text for
     * any other status, including null.
     */
    void bindLive(LiveBean liveBean) {
        if ("CONNECTED".equals(liveBean.getStatus())) {
            livingLabel.setText("正在直播...");
        } else {
            livingLabel.setText("暂未开始...");
        }
        teacherName.setText(liveBean.getTeacherName());
        teacherIntro.setText(liveBean.getTeacherIntroduction());
        onlineCount.setText(liveBean.getonlineUserCount());
        liveTitle.setText(liveBean.getLiveName());
        previewTime.setText(liveBean.getpreviewTime());
        previewName.setText(liveBean.getPreviewName());
        personLabel.setText("在线");
        playedLabel.setText("精彩回放");
        previewLabel.setText("直播预告");
        // Each load shows its placeholder until the image arrives; the avatar load also turns off
        // Glide's fade-in with dontAnimate.
        Glide.with(getContext())
                .load(liveBean.getliveImg())
                .centerCrop()
                .placeholder(R.mipmap.default_fix_xy_img)
                .into(liveCover);
        Glide.with(getContext())
                .load(liveBean.getTeacherPic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.mipmap.default_icon)
                .into(teacherAvatar);
    }


    final void loadLive() {
        HttpHelper.get(LIVE_URL, null, new LiveRequestCallback(this));
    }

    /**
     * A pull sets the indicator running, so the response takes the update branch of renderPlayed
     * and only replaces the rows, while bindLive still refreshes the header.
     */
    @Override
    public void onRefresh() {
        loadLive();
    }

    final void resetAdapter() {
        adapter = new LivePlayedAdapter(new ArrayList<LivePlayed>());
        View emptyView = super.createLoadingView((ViewGroup) recyclerView.getParent());
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The reload view's tap goes to LiveRetryClickListener, which resets and reloads.
     */
    final void showErrorAdapter() {
        adapter = new LivePlayedAdapter(new ArrayList<LivePlayed>());
        View emptyView = super.createReloadView((ViewGroup) recyclerView.getParent());
        emptyView.setOnClickListener(new LiveRetryClickListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

}

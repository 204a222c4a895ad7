/*
 * Plays a live stream or a replay in an UpVideoView and shows the room and teacher details fetched
 * from the live detail endpoint. onCreate checks the network, wires the player and controls, and
 * requests the details. bindLiveDetails fills the views, and handleLiveStatus chooses live or
 * replay before going through onNetworkChecked to startPlayback. Two Handlers drive timing:
 * handler runs the progress and live-update runnables, and hideHandler runs the controller-hide
 * runnable three seconds out. Shared flags (liveOnline, needsReload, disconnected, fullScreen,
 * networkConfirmed) are set on one path and read on another, so playback, pause, completion and
 * full-screen changes must keep them consistent.
 */
package com.melvetra.goldfishspot.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.upyun.upplayer.widget.UpVideoView;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.LiveDetails;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.CircleImageView;
import com.melvetra.goldfishspot.ui.CollapsibleTextView;
import com.melvetra.goldfishspot.ui.NetworkWarningDialog;
import com.melvetra.goldfishspot.ui.Titlebar;
import com.melvetra.goldfishspot.utils.NetworkUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播详情页
 */
@ContentView(R.layout.activity_live_details)
public class LiveDetailsActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    static final String TAG = LiveDetailsActivity.class.getSimpleName();

    @ViewInject(R.id.tbLiveDetails)
    private Titlebar titlebar;

    // 直播间名称
    @ViewInject(R.id.tvDetailsName)
    private TextView nameView;
    // 老师头像
    @ViewInject(R.id.ivDetailsTea)
    private CircleImageView teacherAvatar;

    // 老师名
    @ViewInject(R.id.tvDetailsTeaName)
    private TextView teacherNameView;
    // 老师简介
    @ViewInject(R.id.tvDetailsTeaIntro)
    private TextView teacherIntroView;
    // 直播公告
    @ViewInject(R.id.tvAnnounce)
    private TextView announceView;
    // 播放容器
    @ViewInject(R.id.videoView)
    private UpVideoView videoView;
    // 控制台
    @ViewInject(R.id.rlController)
    private RelativeLayout controllerLayout;
    // 播放按钮
    @ViewInject(R.id.ibtnPlay)
    private ImageButton playButton;
    // 全屏按钮
    @ViewInject(R.id.ibtnScreen)
    private ImageButton screenButton;
    // 进度条
    @ViewInject(R.id.seekBar)
    private SeekBar seekBar;
    // 开始时间
    @ViewInject(R.id.tvVideoStart)
    private TextView startTimeView;
    // 总时间
    @ViewInject(R.id.tvVideoTotal)
    private TextView totalTimeView;

    // 视频容器
    @ViewInject(R.id.rlVideo)
    private RelativeLayout videoContainer;
    // 加载动画
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;

    // 无网络时提示组件
    @ViewInject(R.id.llNoNet)
    private LinearLayout noNetLayout;

    // 在线人数
    @ViewInject(R.id.tvOnLinePerson)
    private TextView onlineCountView;
    // 在线组件布局
    @ViewInject(R.id.flOnLine)
    private FrameLayout onlineLayout;
    // 老师介绍
    @ViewInject(R.id.ctvDes)
    private CollapsibleTextView descriptionView;

    // 未开播提示组件
    @ViewInject(R.id.llNoLive)
    private LinearLayout noLiveLayout;

    // 详情布局
    @ViewInject(R.id.llDetails)
    private LinearLayout detailsLayout;

    // 免流量弹窗
    private NetworkWarningDialog networkDialog;

    /**
     * Content view of the warning popup, fetched again on each showing so the button listeners can
     * be attached.
     */
    private View networkDialogView;

    // 直播类型
    private String liveType;
    // 视频播放地址
    private String videoPath;
    // 直播开启状态
    private boolean liveOnline;
    // 直播回放Id
    private String playedId;
    // 老师头像
    private String teacherImg;
    // 直播间状态
    private String status;


    // 初始高度
    private int portraitHeight;
    // 是否全屏
    private boolean fullScreen;
    // 网络连接状态
    private int networkState;
    // 断网状态下隐藏控制台
    private boolean disconnected;
    // 是否确认免流量
    private boolean networkConfirmed;
    // 播放结束后重新加载视频
    private boolean needsReload;

    // 直播在线总人数
    private String onlineCount;

    /**
     * Checked by liveFlushEvent: null means the details are requested again, otherwise only
     * playback restarts.
     */
    LiveDetails liveDetails;

    // 直播详情接口
    private String liveDetailUrl = ApiConfig.apiBaseUrl + "/live/detail";

    // 进度更新
    Handler handler = new Handler();

    // 监听进度条变化
    private Runnable progressRunnable = new LiveRefreshRunnable(this);


    // 3秒钟后隐藏控制台
    Handler hideHandler = new Handler();

    /**
     * Posted on hideHandler with a 3000 ms delay from startPlayback and updateProgress, and
     * removed on each touch-down on the video, so a tap is not followed by an earlier queued hide.
     */
    private Runnable hideRunnable = new LiveTickRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before the details request, so the no-network panel appears at once when the
        // network type is 0.
        checkNetwork();
        playedId = getIntent().getStringExtra("playedId");
        liveType = getIntent().getStringExtra("liveType");
        // Details stay hidden until bindLiveDetails shows them.
        detailsLayout.setVisibility(View.GONE);
        // Taken before any full-screen change, so setFullScreen can restore the portrait height.
        portraitHeight = videoContainer.getLayoutParams().height;
        videoView.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // The spinner stays until onPrepared sees a positive duration, the progress moves past 0,
        // or a disconnected live room hides it.
        showLoading();
        loadLiveDetails(liveType);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    // 检查网络环境
    private void checkNetwork() {
        // Type 0 is treated as no network: the retry panel replaces the controller and title.
        // Other types leave the views as they are.
        networkState = NetworkUtil.getNetworkType();
        if (networkState == 0) {
            noNetLayout.setVisibility(View.VISIBLE);
            controllerLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        }
    }

    @Event(value = R.id.llFlush)
    private void liveFlushEvent(View v) {
        // Retry button. Type 0 only shows a toast. Type 1 hides the panel, then re-requests the
        // details when none have arrived or restarts playback. Any other type restores the
        // controls and opens the warning dialog instead of playing.
        networkState = NetworkUtil.getNetworkType();
        if (networkState == 0) {
            ToastUtil.show("请检查您的网络配置");
        } else if (networkState == 1) {
            showLoading();
            noNetLayout.setVisibility(View.GONE);
            // For live, the video view is hidden until startPlayback makes it visible again.
            if (liveOnline) {
                videoView.setVisibility(View.GONE);
            }

            if (liveDetails == null) {
                loadLiveDetails(liveType);
            } else {
                startPlayback(liveOnline);
            }
        } else {
            noNetLayout.setVisibility(View.GONE);
            controllerLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            showNetworkDialog();
        }
    }

    // 绑定直播详情
    void bindLiveDetails(LiveDetails liveDetails) {
        // The details layout is shown even for a null liveDetails, but the views, status and
        // videoPath are filled only for a non-null value.
        detailsLayout.setVisibility(View.VISIBLE);
        if (liveDetails != null) {
            status = liveDetails.getStatus();
            teacherImg = liveDetails.getTeacherImg();
            nameView.setText(liveDetails.getLiveName());
            teacherNameView.setText(liveDetails.getTeacherName());
            videoPath = liveDetails.getLiveStream();
            onlineCountView.setText(liveDetails.getOnlineUserCount());
            announceView.setText(liveDetails.getLiveAnnouncement());
            teacherIntroView.setText(liveDetails.getTeacherIntroDuction());
            descriptionView.setContent(liveDetails.getTeacherDetail(), TextView.BufferType.NORMAL);
            Glide.with(this).load(teacherImg).centerCrop().placeholder(R.mipmap.default_icon).into(teacherAvatar);
            // Uses the liveType field from the intent, not a value from the reply.
            handleLiveStatus(liveType, liveDetails.getOnlineUserCount());
        }
    }

    /**
     * liveType must be non-null, since a switch on a null String throws NullPointerException. Type
     * "0" (replay) sets the path without starting. Type "1" (live) needs a non-null status:
     * "DISCONNECTED" shows the no-live panel and returns before any playback, and "CONNECTED"
     * hides the time labels, play button and seek bar and shows the online count. Unknown types
     * and other statuses reach onNetworkChecked.
     */
    private void handleLiveStatus(String liveType, String onlineUserCount) {
        switch (liveType) {
            case "0":
                liveOnline = false;
                videoView.setVideoPath(videoPath);
                break;
            case "1":
                onlineCount = onlineUserCount;
                liveOnline = true;
                if (status.equals("DISCONNECTED")) {
                    hideLoading();
                    disconnected = true;
                    showControls(disconnected);
                    noLiveLayout.setVisibility(View.VISIBLE);
                    controllerLayout.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    return;
                } else if (status.equals("CONNECTED")) {
                    if (!TextUtils.isEmpty(onlineCount) && !onlineUserCount.equals("")) {
                        onlineCountView.setText(onlineUserCount);

                    }
                    startTimeView.setVisibility(View.GONE);
                    totalTimeView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.VISIBLE);
                }
                noNetLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        onNetworkChecked(liveOnline);
    }

    private void loadLiveDetails(String parameter) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", parameter);
        // playedId is added only for type "0"; the parameter must be non-null because equals is
        // called on it.
        if (parameter.equals("0")) {
            parameters.put("playedId", playedId);
        }
        HttpHelper.get(liveDetailUrl, parameters, new LiveDetailsCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the progress runnable is removed here; the live-update and hide runnables keep
        // their posts.
        stopProgressUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // liveOnline keeps its default false until handleLiveStatus sets it, so a start before the
        // details arrive takes the replay branch. A replay resumes at the seek-bar position left
        // when onStop paused it.
        if (liveOnline) {
            startPlayback(liveOnline);
        } else {
            // 按进度条的进度跳转
            seekToProgress();
            startPlayback(liveOnline);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any positive progress, set by code or by the user, hides the spinner; progress 0 leaves
        // it.
        if (progress > 0) {
            hideLoading();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses and stops progress updates while the thumb is dragged; onStopTrackingTouch then
        // seeks and resumes.
        pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekToProgress();
        startPlayback(liveOnline);
    }

    private void seekToProgress() {
        // The seek bar's max is the value from getDuration, so its progress is a position in the
        // same units and goes straight to seekTo. For example, progress 30000 of max 120000 seeks
        // a quarter of the way in.
        int progress = seekBar.getProgress();
        videoView.seekTo(progress);
        playButton.setBackgroundResource(R.mipmap.live_play);
        handler.post(progressRunnable);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN toggles the controls, and any pending hide is cancelled first.
        // Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideHandler.removeCallbacks(hideRunnable);
            if (controllerLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls(disconnected);
            }
        }
        return false;
    }

    private void showControls(boolean disconnect) {
        // While the live room is disconnected, the controls are never shown.
        if (!disconnect) {
            controllerLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    final void hideControls() {
        controllerLayout.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nwCancle:
                networkDialog.dismiss();
                break;
            // Confirming stores the choice in UserPrefs, so later play taps skip the network check
            // through the isPlayVideoForData branch.
            case R.id.nwConfirm:
                networkConfirmed = true;
                UserPrefs.setPlayVideoForData(networkConfirmed);
                startPlayback(liveOnline);
                networkDialog.dismiss();
                break;
            case R.id.ibtnPlay:
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    // After a completion, needsReload restarts playback without the network check;
                    // otherwise the stored preference decides whether to play at once or check
                    // first.
                    if (needsReload) {
                        startPlayback(liveOnline);
                    } else if (UserPrefs.isPlayVideoForData()) {
                        startPlayback(liveOnline);
                    } else {
                        onNetworkChecked(liveOnline);
                    }
                }
                break;
            case R.id.ibtnScreen:
                // The flag is flipped here, but setFullScreen picks its branch from the requested
                // orientation.
                fullScreen = !fullScreen;
                setFullScreen(fullScreen);
                break;
            default:
                break;
        }
    }

    private void onNetworkChecked(boolean liveOnline) {
        // isNetworkAvailable is true for types 0 and 1, so only other types open the warning
        // dialog; those two types play at once.
        if (!isNetworkAvailable()) {
            showNetworkDialog();
        } else {
            startPlayback(liveOnline);
        }
    }

    private void showNetworkDialog() {
        // Playback is paused only if the dialog reports it is showing after showAt. The cancel and
        // confirm buttons are wired to onClick on every call.
        networkDialog = NetworkWarningDialog.getInstance(this);

        networkDialog.showAt(titlebar);

        if (networkDialog.isShowing()) {
            pausePlayback();
        }
        networkDialogView = networkDialog.getContentView();
        networkDialogView.findViewById(R.id.nwCancle)
                .setOnClickListener(this);
        networkDialogView.findViewById(R.id.nwConfirm)
                .setOnClickListener(this);
    }


    private boolean isNetworkAvailable() {
        networkState = NetworkUtil.getNetworkType();
        return networkState == 1 || networkState == 0;
    }


    private void startPlayback(boolean liveOnline) {
        // Each call turns the spinner on, turns auto-start on and sets the play button's playing
        // image. After a completion has released the player, needsReload is cleared and the path
        // is set again.
        showLoading();
        // 开启自动播放
        videoView.setAutoStart(true);
        // 设置视频比例
        videoView.setAspectRatio(3);
        // 单击播放按钮时切换为暂停按钮
        playButton.setBackgroundResource(R.mipmap.live_play);
        // 播放完成后，重新加载视频
        if (needsReload) {
            needsReload = false;
            videoView.setVideoPath(videoPath);
        }
        // 如果为直播，3秒后隐藏控制台
        if (liveOnline) {
            // Live posts the hide after 3000 ms and LiveUpdateRunnable after 1000 ms, and sets the
            // path on every call. Replay instead takes the seek-bar max from the current duration
            // and starts progress updates.
            hideHandler.postDelayed(hideRunnable, 3000);
            handler.postDelayed(new LiveUpdateRunnable(this), 1000);
            controllerLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
            videoView.start();
        } else {
            seekBar.setMax(videoView.getDuration());
            videoView.start();
            startProgressUpdates();
        }
    }

    private void pausePlayback() {
        // Sets the paused image, the same one used by onCompletion and resetPlayer.
        playButton.setBackgroundResource(R.mipmap.live_toggle);
        // 移除进度条变化监听器
        stopProgressUpdates();
        videoView.pause();
    }

    private void setFullScreen(boolean fullScreen) {
        // isLand is true when the requested orientation is not landscape, so the branch depends
        // only on the current request. The landscape branch sets the full-screen flag, sizes the
        // container to the display's pixel width and height and hides the title bar. The portrait
        // branch clears the flag, sets the layout flags on the decor view and restores full width
        // with portraitHeight.
        boolean isLand = getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (isLand) {
            // 全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // 获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            videoContainer.setLayoutParams(linearParams);
            titlebar.setVisibility(View.GONE);
            screenButton.setBackgroundResource(R.mipmap.full_screen);
            videoView.getTrackInfo();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 竖排
            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, portraitHeight);
            videoContainer.setLayoutParams(portraitParams);
            titlebar.setVisibility(View.VISIBLE);
            screenButton.setBackgroundResource(R.mipmap.live_screen);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait instead of closing the activity.
        if (fullScreen) {
            fullScreen = !fullScreen;
            setFullScreen(fullScreen);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses and removes progress updates whenever the activity stops; onStart resumes
        // playback.
        pausePlayback();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // needsReload makes the next startPlayback set the video path again, because resetPlayer
        // releases the player. The steps run in this order: rewind and pause, update the labels,
        // stop progress, leave full screen, then release.
        needsReload = true;
        playButton.setBackgroundResource(R.mipmap.live_toggle);
        seekBar.setProgress(0);
        videoView.seekTo(0);
        videoView.pause();
        updateProgress();
        stopProgressUpdates();
        if (fullScreen) {
            fullScreen = !fullScreen;
            setFullScreen(fullScreen);
        }
        resetPlayer();
    }

    private void resetPlayer() {
        videoView.release(true);
        playButton.setBackgroundResource(R.mipmap.live_toggle);
        // Both time labels read 00:00 until the next onPrepared.
        startTimeView.setText("00:00");
        totalTimeView.setText("00:00");
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // time is the duration in whole seconds, split into parts with hours taken mod 24. For
        // example, 3725000 gives 3725 s, so hours 1, minutes 2 and seconds 5 show as "1:02:05"
        // with a start of "00:00:00"; 754000 gives "12:34". A duration of 0 or less leaves the
        // seek bar and labels alone, but the controller is still shown.
        int duration = videoView.getDuration();
        if (duration > 0) {
            hideLoading();
            seekBar.setMax(duration);
            seekBar.setProgress(0);
            int time = duration / 1000;
            long seconds = time % 60;
            long minutes = (time / 60) % 60;
            long hours = (time / 3600) % 24;
            if (hours > 0) {
                startTimeView.setText("00:00:00");
                totalTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                startTimeView.setText("00:00");
                totalTimeView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
            }
        }
        controllerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Rechecks the network so that a type-0 result brings up the retry panel; returning true
        // reports the error as handled.
        checkNetwork();
        switch (what) {
            default:
                break;
        }
        return true;
    }

    private void startProgressUpdates() {
        // An exception from posting is logged under TAG instead of being thrown.
        try {
            handler.post(progressRunnable);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    final void updateProgress() {
        // Each call also queues another hide after 3000 ms.
        hideHandler.postDelayed(hideRunnable, 3000);
        int currentTime = videoView.getCurrentPosition();
        // Only positions strictly between 0 and the duration move the bar and the label. The time
        // is rounded to the nearest second: 61500 ms gives 61.5, which rounds to 62 and shows as
        // "01:02".
        if (currentTime > 0 && currentTime < videoView.getDuration()) {
            seekBar.setProgress(currentTime);
            int time = Math.round(currentTime / 1000f);
            long seconds = time % 60;
            long minutes = (time / 60) % 60;
            long hours = (time / 3600) % 24;
            if (hours > 0) {
                startTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                startTimeView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
            }
        }
    }
}

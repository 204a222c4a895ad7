/*
 * Runs the launch screen and picks one of two paths from the version code. When the installed
 * version is newer than the one UserPrefs holds, it inflates three guide pages into the ViewPager,
 * reports an open statistic and waits for the start button on the last page. Otherwise it requests
 * the jump-page advert, reports a start statistic, schedules timerTask after three seconds and
 * animates the logo and names, growing name2View's width in twentieths on shrinkHandler. Tapping
 * time_tv skips straight to MainActivity, and onDestroy stops the width loop and the timer.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.ViewListPagerAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.AdvertBean;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.NetworkUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动窗口
 */

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
    /**
     * All three endpoints are built once from ApiConfig.apiBaseUrl plus a fixed path.
     */
    private static final String startStatUrl = ApiConfig.apiBaseUrl + "/percenter/statistic/start";
    private static final String pageJumpUrl = ApiConfig.apiBaseUrl + "/percenter/pageJumpImg";
    private static final String openStatUrl = ApiConfig.apiBaseUrl + "/percenter/statistic/open";
    private static final String logTag = WelcomeActivity.class.getSimpleName();
    @ViewInject(R.id.logo_iv)
    ImageView logoView;
    @ViewInject(R.id.name1_iv)
    ImageView name1Image;
    @ViewInject(R.id.name2_view)
    View name2View;
    @ViewInject(R.id.advert_rl)
    RelativeLayout advertLayout;
    @ViewInject(R.id.advert_iv)
    ImageView advertImage;
    @ViewInject(R.id.advert_tv)
    TextView advertText;
    /**
     * Full target width of name2View, saved before the view is shrunk so the growth loop knows
     * when to stop.
     */
    int name2Width;
    Timer timer;
    AdvertBean advert;
    @ViewInject(R.id.vpWelcome)
    private ViewPager guidePager;
    /**
     * Set when the user taps time_tv; package-visible so helper classes in this package can read
     * it.
     */
    boolean skipped;
    private View guideOne;
    private View guideTwo;
    private View guideThree;
    int pageIndex = 1;
    // 引导页图片资源
    private Integer[] guideImages = {
            R.mipmap.guide_teacher,
            R.mipmap.guide_live,
            R.mipmap.guide_info
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int versionCode = DeviceUtil.getVersionCode();
        // A stored version code lower than the installed one, for example 3 against 4, selects the
        // guide path; equal or higher selects the animated splash.
        if (versionCode > UserPrefs.getVersionCode()) {
            //当前版本号高于已记录的版本号时显示引导页
            guideOne = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.guide_one, null);
            guideTwo = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.guide_two, null);
            guideThree = LayoutInflater.from(WelcomeActivity.this).inflate(
                R.layout.guide_three, null);
            reportOpen();
            initGuidePages();
        } else {
            loadPageJump();
            //上报启动统计
            reportStart();
            timer = new Timer();
            // timerTask is a field initialiser, so it already exists when onCreate schedules it;
            // the timer fires once after 3000 ms.
            timer.schedule(timerTask, 3000);
            name1Image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_wel_name1));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_wel);
            logoView.startAnimation(animation);

            // Reads the width from the layout params, not the measured width, so it is the value
            // set in the layout before drawing; a width of 200 starts the view at 10.
            name2Width = name2View.getLayoutParams().width;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (name2Width / 20), name2View.getLayoutParams().height);
            name2View.setLayoutParams(params);
            // Starts the width loop 50 ms later on shrinkHandler, which runs on the main thread
            // where layout params may be changed.
            shrinkHandler.postDelayed(shrinkRunnable, 50);
        }
    }


    /**
     * 初始化引导页
     */
    private void initGuidePages() {
        logoView.setVisibility(View.GONE);
        name1Image.setVisibility(View.GONE);
        name2View.setVisibility(View.GONE);

        guidePager.setVisibility(View.VISIBLE);
        guidePager.addView(guideOne);
        guidePager.addView(guideTwo);
        guidePager.addView(guideThree);
        List<View> views = new ArrayList<View>();
        views.add(guideOne);
        views.add(guideTwo);
        views.add(guideThree);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(this, views);
        guidePager.setAdapter(adapter);
        ImageView ivStart = (ImageView) guideThree.findViewById(R.id.ivStart);
        ivStart.setOnClickListener(new WelcomeEnterClickListener(this));
    }

    /**
     * Fetches the jump-page advert with no query params; the response goes to WelcomeAdCallback.
     */
    private void loadPageJump() {
        HttpHelper.get(pageJumpUrl, null, new WelcomeAdCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending width step so the loop stops touching a destroyed view; timer is
        // null on the guide path, hence the check.
        shrinkHandler.removeCallbacks(shrinkRunnable);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 上报应用启动统计
     */
    private void reportStart() {
        // The start report sends the device serial, carrier, network type and version name as one
        // JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("isStart", true);
        params.put("deviceNumber", DeviceUtil.getSerial());
        params.put("carrierOperator", DeviceUtil.getCarrierName());
        params.put("networkType", NetworkUtil.getNetworkTypeName());
        params.put("version", DeviceUtil.getVersionName());

        HttpHelper.postJson(startStatUrl, HttpHelper.toJson(params), new WelcomeEmptyCallback(this));
    }

    private void reportOpen() {
        // The open report, sent only on the guide path, carries the upload channel instead of
        // carrier and network data.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNumber", DeviceUtil.getSerial());
        params.put("uploadChannel", DeviceUtil.getChannel());
        params.put("version", DeviceUtil.getVersionName());

        HttpHelper.postJson(openStatUrl, HttpHelper.toJson(params), new WelcomeBaseCallback(this));
    }

    /**
     * delayed is in seconds; 5 becomes a 5000 ms countdown ticking once per second.
     */
    void startCountdown(int delayed) {
        CountDownTimer countDownTimer = new WelcomeSkipTimer(this, delayed * 1000L, 1000);

        //启动
        countDownTimer.start();
    }

    /**
     * Bound to time_tv by xUtils; finishing after starting MainActivity keeps back from returning
     * to the launch screen.
     */
    @Event(R.id.time_tv)
    private void timeEvent(View view) {
        skipped = true;
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    TimerTask timerTask = new WelcomeSkipTask(this);

    /**
     * Grows name2View by one twentieth of name2Width every 50 ms until it reaches the saved width;
     * with 200 it goes 10, 20, … 200, about 19 steps or 950 ms.
     */
    private Runnable shrinkRunnable = new Runnable() {
        @Override
        public void run() {
            int width = name2View.getLayoutParams().width;
            // Stops once the width is at or past name2Width; a width that is not a multiple of 20
            // can end slightly above it, as the step is rounded down.
            if (width < name2Width) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width + (name2Width / 20), name2View.getLayoutParams().height);
                name2View.setLayoutParams(params);
                shrinkHandler.postDelayed(this, 50);
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor during activity construction, so it is tied
     * to the main thread's looper; it only runs posted runnables.
     */
    Handler shrinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Handler delegated to WelcomeAdHandler, built during construction with this activity.
     */
    Handler jumpHandler = new WelcomeAdHandler(this);
}

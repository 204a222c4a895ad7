/*
 * Gives plain activities shared helpers on top of the start-up done in onCreate. showDialog hides
 * the soft keyboard before showing the LoadingDialog that getInstance returns for this activity.
 * The create*View methods inflate loading, empty and reload placeholders that the caller must add
 * to a parent itself. Subclasses depend on onCreate having run, because EventBus registration and
 * view injection happen there.
 */
package com.melvetra.goldfishspot.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.ui.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

/**
 * Base for plain activities. It keeps portrait only, injects views, hides the soft keyboard on
 * start, and pairs EventBus register in onCreate with unregister in onDestroy.
 */
public class BaseActivity extends Activity {
    public int retryCount = 0;
    public boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏显示
        EventBus.getDefault().register(this);//注册EventBus
        x.view().inject(this);//初始化view容器

        //键盘自动关闭
        //Activity主窗口与软键盘的交互模式，SOFT_INPUT_STATE_ALWAYS_HIDDEN:隐藏软键盘。
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Keep the two paired.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void btnEventBus(final String msg) {}
    /**
     * 展示dialog
     */
    public void showDialog(String msg) {
        // getSystemService can return null, hence the check. The decor view's token targets this
        // whole window, and flag 0 hides the keyboard with no extra conditions.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        LoadingDialog.getInstance(this).show();
    }

    /**
     * 展示dialog
     */
    public void showDialog() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        LoadingDialog.getInstance(this).show();
    }

    /**
     * 加载loading界面
     */
    public View createLoadingView(ViewGroup rv) {
        // attachToRoot is false, so rv only supplies layout params; the returned view is not yet
        // in the hierarchy and the caller must add it.
        View view = getLayoutInflater().inflate(R.layout.layout_loading, rv, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        Animation load = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        // A linear interpolator keeps the rotation speed constant, so each repeat of the spin runs
        // into the next without slowing down.
        LinearInterpolator lin = new LinearInterpolator();
        load.setInterpolator(lin);
        imageView.startAnimation(load);
        return view;
    }

    /**
     * 加载emptyview界面
     */
    public View createEmptyView(ViewGroup viewGroup) {
        return getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
    }

    /**
     * 加载重试界面
     */
    public View createReloadView(ViewGroup viewGroup) {
        return getLayoutInflater().inflate(R.layout.layout_reload, viewGroup, false);
    }
}

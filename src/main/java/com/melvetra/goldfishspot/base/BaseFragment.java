package com.melvetra.goldfishspot.base;

import android.os.Bundle;
import android.support.v4.b.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melvetra.goldfishspot.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

/**
 * Base for fragments. It injects views once, pairs EventBus register in d(Bundle) with unregister
 * in r(), and builds loading, empty and reload placeholder views.
 */
public class BaseFragment extends q {
    public View contentView;

    /**
     * Set by a(LayoutInflater, ...) so a(View, Bundle) does not inject a second time.
     */
    private boolean injected = false;//是否已存入view容器
    public View headerView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);//存入view容器
    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Fallback for when a(LayoutInflater, ...) was not run, for example when a subclass
        // overrides it without calling super.
        if (!injected) { //如果尚未注入view则在此注入
            x.view().inject(this, l());
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void r() {
        super.r();
        // Matches the register call in d(Bundle). Keep the two paired.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty by default. Subclasses override it to act on String messages on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(final String msg) {}

    /**
     * 加载loading界面
     */
    public View createLoadingView(ViewGroup viewGroup) {
        // Like BaseActivity.createLoadingView: the view is not attached to viewGroup, and the
        // caller adds it.
        View view = d().getLayoutInflater().inflate(R.layout.layout_loading, viewGroup, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        Animation load = AnimationUtils.loadAnimation(c(), R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        load.setInterpolator(lin);
        imageView.startAnimation(load);

        return view;
    }

    /**
     * 加载emptyview界面
     */
    public View createEmptyView(ViewGroup viewGroup) {
        return d().getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
    }

    /**
     * 加载重试界面
     */
    public View createReloadView(ViewGroup viewGroup) {
        return d().getLayoutInflater().inflate(R.layout.layout_reload, viewGroup, false);
    }
}

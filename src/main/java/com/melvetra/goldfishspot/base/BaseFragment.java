package com.melvetra.goldfishspot.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Base for fragments. It injects views once, pairs EventBus register in onCreate with unregister
 * in onDestroy, and builds loading, empty and reload placeholder views.
 */
public class BaseFragment extends Fragment {
    public View contentView;

    /**
     * Set by onCreateView so onViewCreated does not inject a second time.
     */
    private boolean injected = false;//是否已存入view容器
    public View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);//存入view容器
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fallback for when onCreateView was not run, for example when a subclass
        // overrides it without calling super.
        if (!injected) { //如果尚未注入view则在此注入
            x.view().inject(this, getView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Keep the two paired.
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_loading, viewGroup, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        Animation load = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        load.setInterpolator(lin);
        imageView.startAnimation(load);

        return view;
    }

    /**
     * 加载emptyview界面
     */
    public View createEmptyView(ViewGroup viewGroup) {
        return getActivity().getLayoutInflater().inflate(R.layout.empty_view, viewGroup, false);
    }

    /**
     * 加载重试界面
     */
    public View createReloadView(ViewGroup viewGroup) {
        return getActivity().getLayoutInflater().inflate(R.layout.layout_reload, viewGroup, false);
    }
}

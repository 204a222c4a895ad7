/*
 * Gives FragmentActivity subclasses the same start-up as BaseActivity: a portrait lock, EventBus
 * registration undone in onDestroy, xUtils view injection, and the soft keyboard hidden when the
 * window opens.
 */
package com.melvetra.goldfishspot.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

public class BaseSupportActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        EventBus.getDefault().register(this);
        x.view().inject(this);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. The two must stay paired.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void btnEventBus(final String msg) {

    }
}

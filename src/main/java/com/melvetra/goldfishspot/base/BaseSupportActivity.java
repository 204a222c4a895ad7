package com.melvetra.goldfishspot.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.b.s;
import android.view.WindowManager;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.l;
import org.xutils.x;

/**
 * Same setup as BaseActivity, but extends s. It has no dialog or placeholder helpers.
 */
public class BaseSupportActivity extends s {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        org.greenrobot.eventbus.c.a().a(this);
        x.view().inject(this);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the c.a().a(this) call in onCreate. The two must stay paired.
        org.greenrobot.eventbus.c.a().b(this);
    }

    @l(a = ThreadMode.MAIN)
    public void btnEventBus(final String msg) {

    }
}

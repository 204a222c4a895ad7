/*
 * Enter button handler. It records the current app version code in the user prefs before leaving,
 * then opens the main screen and finishes the welcome activity so Back does not return to it.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.view.View;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

class WelcomeEnterClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeEnterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserPrefs.setVersionCode(DeviceUtil.getVersionCode());
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

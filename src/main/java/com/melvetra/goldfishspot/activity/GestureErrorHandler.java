/*
 * On messages whose what is 1, sets the gesture screen's tip to warn that five failures force the
 * password to be set again; other codes are ignored.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Handler;
import android.os.Message;

class GestureErrorHandler extends Handler{
    final SetGestureActivity activity;
    GestureErrorHandler(SetGestureActivity activity){
        this.activity =activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.gestureTipView.setText("5次失败后，需要重新设置密码");
        }
    }
}

/*
 * Timer task that, when run, clears MainActivity.isExitPending so the next back press warns again
 * instead of exiting.
 */
package com.melvetra.goldfishspot;

import java.util.TimerTask;

/**
 * 重置退出
 * */
class ExitResetTask extends TimerTask {
    final MainActivity activity;

    ExitResetTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.isExitPending = false;
    }
}

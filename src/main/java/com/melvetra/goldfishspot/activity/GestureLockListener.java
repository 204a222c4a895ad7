/*
 * Receives each completed gesture and runs either setup or unlock. With no saved pattern, the
 * first entry is held in ApiConfig.pendingGesture, and a second entry has to match it before it is
 * stored under "pwd" in the activity's prefs. A mismatch discards the first entry and closes the
 * screen. With a saved pattern, a match opens the personal screen, while each miss counts toward
 * five failures, after which the stored pattern is erased.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.ui.GestureLockViewGroup;
import com.melvetra.goldfishspot.utils.ToastUtil;

class GestureLockListener implements GestureLockViewGroup.GestureListener {
    final SetGestureActivity activity;

    GestureLockListener(SetGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(final String passWord) {
        //  第一次设置密码
        if (TextUtils.isEmpty(activity.savedPwd)) {
            // ApiConfig.pendingGesture is a static field that holds the first entry between passes,
            // so it outlives this activity.
            if (TextUtils.isEmpty(ApiConfig.pendingGesture)) {
                ApiConfig.pendingGesture = passWord;
                ToastUtil.show(activity, "请再次输入密码");
                activity.resetGesture();
            } else {
                if (passWord.equals(ApiConfig.pendingGesture)) {
                    // commit writes synchronously, so the pattern is stored before the screen is
                    // closed.
                    activity.prefs.edit().putString("pwd", passWord).commit();
                    // Cleared as on a mismatch, so a later setup (after "forget") starts from its
                    // own first entry.
                    ApiConfig.pendingGesture = null;
                    ToastUtil.show(activity, "手势密码设置成功");
                    activity.resetGesture();
                    activity.finish();
                    activity.startActivity(new Intent(activity, PersonalActivity.class));
                }
                // 设置失败
                else {
                    ApiConfig.pendingGesture = null;
                    ToastUtil.show(activity, "输入密码不一致，设置失败，请重新设置");
                    activity.resetGesture();
                    activity.finish();
                }
            }
            // 密码已存在
        } else {
            // 验证成功
            if (activity.savedPwd.equals(passWord)) {
                activity.startActivity(new Intent(activity, PersonalActivity.class));
                activity.resetGesture();
                activity.finish();
            } else {
                // A message with what 1 asks the activity's handler to show the failure tip.
                Message message = new Message();
                message.what = 1;
                activity.handler.sendMessage(message);
                activity.failCount++;
                // failCount is raised before this check, so the fifth consecutive miss lands here.
                // It is then reset to 0 so a new pattern starts with a fresh count.
                if (activity.failCount == 5) {
                    ToastUtil.show(activity, "连续解锁五次失败，请重新登录设置");
                    activity.prefs.edit().remove("pwd").commit();
                    activity.failCount = 0;
                    activity.resetGesture();
                    activity.finish();
                } else {
                    // Remaining tries are 5 minus failCount, so after the second miss the toast
                    // offers 3 more.
                    ToastUtil.show(activity, "密码错误，还可以再试" + String.valueOf(5 - activity.failCount) + "次");
                    activity.resetGesture();
                }
            }
        }
    }
}

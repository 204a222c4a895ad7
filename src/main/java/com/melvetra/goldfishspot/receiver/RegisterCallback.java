/*
 * Callback for the push-settings POST from JPushReceiver; it keeps the receiver and, on success,
 * only runs JsonCallback's own handling.
 */
package com.melvetra.goldfishspot.receiver;

import com.melvetra.goldfishspot.http.JsonCallback;

/**
 * 上报推送设置的回调
 */
 class RegisterCallback extends JsonCallback<String> {
    final JPushReceiver receiver;
     RegisterCallback(JPushReceiver receiver) {
         super();
        this.receiver=receiver;
     }

     @Override
     public void onSuccess(String s) {
         super.onSuccess(s);
         if (mJsonStr!=null) {
         }
     }
}

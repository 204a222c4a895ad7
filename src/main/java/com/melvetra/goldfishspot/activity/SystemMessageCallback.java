/*
 * Shows the response string as a toast with every double quote removed, so "\"saved\"" becomes
 * saved; a null result string shows nothing.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

class SystemMessageCallback extends JsonCallback<String> {
    final SetSystemActivity activity;

    SystemMessageCallback(SetSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (mJsonStr != null) {
            ToastUtil.show(mJsonStr.replace("\"", ""));
        }
    }
}

/*
 * Handles the reply to an invitation code that was submitted from the user tab's dialog.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.widget.EditText;

import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

class InviteCodeCallback extends JsonCallback<String> {
    final EditText editText;
    final InviteCodeDialogListener listener;

    InviteCodeCallback(InviteCodeDialogListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // When the reply says login is needed, LoginActivity is started from the owning
        // UserFragment.
        if (this.isNeedLogin) {
            this.listener.fragment.startActivity(new Intent(this.listener.fragment.getActivity(), LoginActivity.class));
        } else {
            // Otherwise the reply text, with double quotes stripped, is shown as a toast and the
            // input field is cleared.
            ToastUtil.show(this.mJsonStr.replace("\"", ""));
            this.editText.setText("");
        }
    }
}

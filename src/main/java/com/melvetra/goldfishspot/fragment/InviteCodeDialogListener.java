/*
 * Reacts to the invitation code dialog on the user tab. The confirm button checks the entry and
 * sends it to the server, and the ignore button closes the dialog.
 */
package com.melvetra.goldfishspot.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.MyNicknameActivity;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ExclusiveCodeDialog;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class InviteCodeDialogListener implements ExclusiveCodeDialog.OnCodeClickListener {
    final UserFragment fragment;

    InviteCodeDialogListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeClick(View view, EditText editText) {
        switch (view.getId()) {
            case R.id.confirmCode:
                // An empty entry shows a prompt to enter the code and sends nothing.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.show("请输入邀请码");
                    return;
                } else if (editText.getText().length() != 4) {
                    ToastUtil.show("邀请码必须为 4 位数");
                    return;
                } else {
                    try {
                        Map<String, Object> map = new HashMap();
                        map.put("exclusiveCode", editText.getText().toString());
                        // The code is sent as the JSON body {"exclusiveCode": ...} in a PUT to the
                        // nickname update URL. InviteCodeCallback handles the reply and clears
                        // this field.
                        HttpHelper.putJson(MyNicknameActivity.updateNicknameUrl, HttpHelper.toJson(map), new InviteCodeCallback(this, editText));
                        // The dialog closes right after the request is queued, before any reply.
                        // If toJson or putJson throws, the catch skips this line and the dialog
                        // stays open.
                        ExclusiveCodeDialog.dismissDialog();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            case R.id.ignoreCode:
                ExclusiveCodeDialog.dismissDialog();
                return;
            default:
                return;
        }
    }
}

/*
 * Saves the user's exclusive invite code. When save is tapped, a code whose length is not exactly
 * 4 gets a toast and nothing is sent. Otherwise a loading dialog opens and the code is sent by PUT
 * to MyNicknameActivity.updateNicknameUrl under the key exclusiveCode, with InviteCodeCallback
 * handling the reply.
 */
package com.melvetra.goldfishspot.activity;

import android.view.View;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ClearEditText;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改邀请码
 */
@ContentView(R.layout.activity_invite_code)
public class InviteCodeActivity extends BaseActivity {

    @ViewInject(R.id.etInviteCode)
    private ClearEditText inviteCodeInput;


    @Event(value = R.id.tvSave)
    private void saveEvent(View view) {
        String inviteCode = inviteCodeInput.getText().toString();
        if (inviteCode.length() != 4) {
            ToastUtil.show("手机邀请码为4位数");
            return;
        }
        showDialog(getResources().getString(R.string.is_loading));
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("exclusiveCode", inviteCode);

        HttpHelper.putJson(MyNicknameActivity.updateNicknameUrl, HttpHelper.toJson(parameters), new InviteCodeCallback(this));
    }
}

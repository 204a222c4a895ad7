/*
 * Validates a phone number and password from the login form. It then posts them as JSON with
 * device details and the JPush registration ID, showing a progress dialog while LoginCallback
 * waits for the reply. The register and forgot-password buttons open their screens and finish this
 * one. The two validators are public and static, so other screens can call them.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ClearEditText;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @ViewInject(R.id.phone_et)
    ClearEditText phoneEdit;
    @ViewInject(R.id.pwd_et)
    ClearEditText passwordEdit;

    public static String loginUrl = ApiConfig.apiBaseUrl + "/user/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows one toast:
     * empty phone, bad phone format, empty password, then bad password format. The request is
     * built only when all four pass. An exception while encoding or sending is logged.
     */
    @Event(R.id.login_btn)
    private void loginEvent(View btn) {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.show(getResources().getString(R.string.login_phone_et_not_empty));
        } else if (!isValidPhone(phoneEdit.getText().toString())) {
            ToastUtil.show("请输入正确手机号");
        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtil.show("请输入密码");
        } else if (!isValidPassword(passwordEdit.getText().toString())) {
            ToastUtil.show("密码需为6~18个半角字符，可为字母、数字，区分大小写");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phoneEdit.getText().toString());
            params.put("password", passwordEdit.getText().toString());
            params.put("loginEquip", "ANDROID");
            params.put("loginOS", DeviceUtil.getReleaseVersion());
            params.put("loginModel", DeviceUtil.getModel());
            params.put("loginIp", DeviceUtil.getIpAddress());
            params.put("loginMAC", DeviceUtil.getMacAddress());
            params.put("registrationId", JPushInterface.getRegistrationID(getApplicationContext()));
            try {
                showDialog("正在登录...");
                HttpHelper.postJson(loginUrl, HttpHelper.toJson(params),
                        new LoginCallback(this));
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
        }
    }

    /**
     * Matches when the whole string is 6 to 18 characters, each from the bracketed set of letters,
     * digits and ASCII and full-width punctuation. For example, "abc123" passes, "abc12" fails at
     * 5 characters, and "abc 123" fails because a space is not in the set.
     */
    public static boolean isValidPassword(final String password) {
        Pattern p = Pattern.compile("^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]{6,18}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 注册事件
     */
    @Event(R.id.register_btn)
    private void registerEvent(View btn) {
        // finish removes the login screen from the back stack, so Back from registration does not
        // return here.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Event(R.id.forget_pwd_btn)
    private void forgetPwdEvent(View btn) {
        Intent forgetPwdIntent = new Intent(this, ForgetPwdActivity.class);
        // MyCenterActivity opens the same screen with the modifyPwd extra instead of forgetPwd.
        forgetPwdIntent.putExtra("forgetPwd", UserInfo.forgetPwd);
        startActivity(forgetPwdIntent);
        finish();
    }

    /**
     * Accepts exactly 11 digits starting with 13 to 19. For example, "13812345678" and
     * "19912345678" pass, while "12812345678" and "1381234567" fail.
     */
    public static boolean isValidPhone(String num) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(num);
        return m.matches();
    }
}

/*
 * Resets a password with an SMS code. The code button validates the phone, requires it to equal
 * the stored phone when a user is logged in, and requests a code. The confirm button validates all
 * fields and sends a PUT with the phone, the new password and the code. An SMS content observer is
 * registered in onCreate and unregistered in onDestroy, and it is given the handler. handleFlags
 * uses the two intent flags read in onCreate to choose what follows a reset: logging out or
 * opening login.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.sms.SmsCodeObserver;
import com.melvetra.goldfishspot.ui.ClearEditText;
import com.melvetra.goldfishspot.ui.ShadeTextView;
import com.melvetra.goldfishspot.ui.Titlebar;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码界面
 */
@ContentView(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();
    private static String smsUrl = ApiConfig.apiBaseUrl + "/sms/bar";
    private static String resetPasswordUrl = ApiConfig.apiBaseUrl + "/user/resetpassword";

    @ViewInject(R.id.cetPhoneF)
    private ClearEditText phoneInput;
    @ViewInject(R.id.cetCodeF)
    ClearEditText codeInput;
    @ViewInject(R.id.cetPwdF)
    private ClearEditText passwordInput;
    @ViewInject(R.id.btnCodeF)
    Button codeButton;
    @ViewInject(R.id.tbPwd)
    private Titlebar titlebar;//标题栏

    /**
     * Defaults of 110 and 120 apply when the extras are missing; they are only compared against
     * the UserInfo constants.
     */
    int modifyPwdFlag;
    int forgetPwdFlag;
    private String activityName;
    private SmsCodeObserver smsObserver;//短信监听
    /**
     * Public and passed to SmsCodeObserver in onCreate.
     */
    public Handler handler = new ForgetPwdCodeHandler(this);

    /**
     * Runs 90000 ms in 1000 ms ticks, giving 90 ticks. It is created with the activity and
     * cancelled in onDestroy.
     */
    CountDownTimer countDownTimer = new ForgetPwdCountdownTimer(this, 90 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从上一个activity获取数据，根据flags判断返回登录还是个人中心
        final Intent intent = getIntent();
        if (intent != null) {
            modifyPwdFlag = intent.getIntExtra("modifyPwd", 110);
            // The title is replaced with aty_name only when the modify flag matches.
            if (modifyPwdFlag == UserInfo.modifyPwd) {
                activityName = intent.getStringExtra("aty_name");
                ((ShadeTextView) titlebar.findViewById(R.id.title)).setText(activityName);
            }
            forgetPwdFlag = intent.getIntExtra("forgetPwd", 120);
        }
        smsObserver = new SmsCodeObserver(handler, this);
        //注册内容观察者
        getContentResolver().registerContentObserver(
                Uri.parse("content://sms"), true, smsObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling here keep the observer and the timer from outliving the
        // activity.
        getContentResolver().unregisterContentObserver(smsObserver);
        countDownTimer.cancel();
    }

    /**
     * 验证码按钮状态置空；
     */
    final void resetCodeButton() {
        // Restores the enabled and clickable state, the default text and the default background,
        // undoing whatever disabled the button.
        codeButton.setEnabled(true);
        codeButton.setText(this.getResources().getString(R.string.login_code_btn_text));
        codeButton.setClickable(true);
        Drawable btnBg = ContextCompat.getDrawable(this, R.drawable.login_btn_bg);
        codeButton.setBackground(btnBg);
    }

    /**
     * 获取验证码
     *
     * @param view 验证码按钮
     */
    @Event(R.id.btnCodeF)
    private void btnCodeEvent(final View view) {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!isValidPhone(phoneInput.getText().toString())) {
            ToastUtil.show("请输入正确手机号");
            return;
        }
        //手机号是否已登录的判断
        if (UserPrefs.isLoggedIn()) {
            if (!phoneInput.getText().toString().equals(UserPrefs.getPhone())) {
                ToastUtil.show("您输入的手机号与登录手机号不匹配，请确认后再试");
                return;
            }
        }

        /**
         * 发送验证码请求
         */
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phoneInput.getText().toString());
        // The string "true" is sent under unregist along with the phone. Any exception from the
        // request is only printed.
        params.put("unregist", "true");
        try {
            HttpHelper.getWithStamp(smsUrl, params, new SendCodeCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证密码格式
     */
    public static boolean isValidPassword(String password) {
        // Accepts 6 to 18 characters, each from the bracketed set; abc123 passes and the
        // 5-character abc12 fails.
        String regex = "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]{6,18}$";
        return Pattern.compile(regex).matcher(password).matches();
    }

    /**
     * 忘记密码界面确认金按钮
     *
     * @param view
     */
    @Event(R.id.btnConfirmF)
    private void confirmEvent(final View view) {

        // The checks run in order: phone present, phone pattern, code present, password present,
        // password pattern. The first failure toasts and stops.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtil.show("请填写手机号");
            return;
        }
        if (!isValidPhone(phoneInput.getText().toString())) {
            ToastUtil.show("请正确填写手机号");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (!isValidPassword(passwordInput.getText().toString())) {
            ToastUtil.show("密码需为6~18个半角字符，可为字母、数字，区分大小写");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phoneInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("smsCode", codeInput.getText().toString());
        try {
            // The progress dialog is shown before the request is sent.
            showDialog("正在修改...");
            HttpHelper.putJson(resetPasswordUrl, HttpHelper.toJson(params), new ForgetPwdCallback(this));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage().toString());
        }
    }

    /**
     * 通过从另一个activity获取的flag,判断直接返回登录界面或者退出到个人中心
     */
    final void handleFlags(int modify, int forget) {
        Log.e(TAG, "modifyPwd: " + modify + "forgetPwd: " + forget);
        // The two checks are independent, so if both flags matched, the user would be logged out
        // and the login screen would also open.
        if (modify == UserInfo.modifyPwd) {
            fetchUserInfo();
        }
        if (forget == UserInfo.forgetPwd) {
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            finish();
        }
    }

    /**
     * 修改密码成功后退出到登录状态去
     */
    private void fetchUserInfo() {
        // Logs out the stored phone, not the typed one, by sending a DELETE to MyCenterActivity's
        // logout URL.
        showDialog(this.getResources().getString(R.string.is_loading));
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("phone", UserPrefs.getPhone());
        HttpHelper.delete(MyCenterActivity.logoutUrl, param, new ResetPwdCallback(this));
    }

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhone(String cellphone) {
        // Same rule as FeedBackActivity.isValidPhone: 11 digits starting 13 to 19.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(cellphone).matches();
    }

}

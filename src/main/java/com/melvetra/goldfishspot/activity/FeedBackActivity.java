/*
 * Collects feedback text and a phone number, validates both, and posts them as JSON to the
 * feedback endpoint. A logged-in user's phone is filled in on create. The title bar's back arrow
 * either leaves at once or asks for confirmation through a dialog.
 */
package com.melvetra.goldfishspot.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.http.HttpHelper;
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
 * 反馈界面
 */
@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity implements Titlebar.MenuClickListener {

    private static final String feedbackUrl = ApiConfig.apiBaseUrl + "/percenter/feedback";

    @ViewInject(R.id.tbFeed)
    private Titlebar titlebar;// 标题栏
    @ViewInject(R.id.etFeedb)
    private EditText feedbackInput;// 反馈内容
    @ViewInject(R.id.etPhoneNum)
    private EditText phoneInput;// 手机号码
    AlertDialog.Builder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题栏返回事件
        dialogBuilder = new AlertDialog.Builder(this);
        titlebar.setOnClickMenuListener(this);

        if (UserPrefs.isLoggedIn()) {
            phoneInput.setText(UserPrefs.getPhone());
        }
    }

    /**
     * 发送事件
     *
     * @param view
     */
    @Event(R.id.btnFeedb)
    private void sendEvent(View view) {
        // The checks run in order: empty text, fewer than 10 characters, empty phone, phone
        // pattern, more than 150 characters. The first failure shows a toast and stops. A
        // 9-character entry gets the same message as an empty one, and 10 to 150 characters
        // passes.
        if (TextUtils.isEmpty(feedbackInput.getText())) {
            ToastUtil.show("请填写反馈内容，不少于十个字");
            return;
        } else if (feedbackInput.getText().length() < 10) {
            ToastUtil.show("请填写反馈内容，不少于十个字");
            return;
        } else if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtil.show("请填写手机号");
            return;
        }
        if (!isValidPhone(phoneInput.getText().toString())) {
            ToastUtil.show("请正确填写手机号");
            return;
        }

        // The length limit is checked after the phone, so a 200-character entry with a bad phone
        // reports the phone first.
        if (feedbackInput.getText().length() > 150) {
            ToastUtil.show("最多填入150字");
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("phone", phoneInput.getText().toString());
        param.put("feedback", feedbackInput.getText().toString());
        // The JSON body holds the keys phone and feedback; the callback is given this activity.
        HttpHelper.postJson(feedbackUrl, HttpHelper.toJson(param), new FeedBackCallback(this));
    }

    @Override
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // Empty feedback finishes at once, even if a phone was typed. Any feedback text
                // leads to the confirmation dialog.
                if (TextUtils.isEmpty(feedbackInput.getText())) {
                    finish();
                } else if (feedbackInput.getText().length() > 0 || phoneInput.getText().length() > 0) {
                    // The one builder made in onCreate is reused, and its title and buttons are
                    // set again on each press.
                    dialogBuilder.setTitle("内容还未提交，确认返回吗？")
                            .setPositiveButton("确定", new FeedBackFinishListener(this))
                            .setNegativeButton("取消", new FeedBackCancelListener(this)).create()
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidPhone(String cellphone) {
        // Eleven digits starting 13 to 19. 13812345678 and 19912345678 match; numbers starting 12,
        // or with ten digits, do not.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(cellphone).matches();
    }
}

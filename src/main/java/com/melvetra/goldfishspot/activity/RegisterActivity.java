/*
 * Registers a new account with a phone number, an SMS code and a password. The code button checks
 * the phone number and the network, then asks the SMS endpoint for a sign-up code.
 * RegisterSendCodeCallback, RegisterCountdownTimer and RegisterCodeHandler each get this activity
 * and can call resetCodeButton. While the screen exists, an SmsCodeObserver watches the SMS
 * content provider and reports through the same handler; onDestroy unregisters it and cancels the
 * countdown. The register button checks each field in turn and stops at the first failure with a
 * toast. Once all checks pass, it posts a UserRegistDto with device details and the push
 * registration ID.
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
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.bean.UserRegistDto;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.sms.SmsCodeObserver;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.utils.NetworkUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.ui.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	static final String TAG = RegisterActivity.class.getSimpleName();
	private static String smsUrl = ApiConfig.apiBaseUrl + "/sms/bar";
	private static String registUrl = ApiConfig.apiBaseUrl + "/user/regist";
	private SmsCodeObserver smsObserver;

	@ViewInject(R.id.code_btn)
	Button codeButton;

	private boolean countingDown = false;

	@ViewInject(R.id.phone_et)
	ClearEditText phoneEdit;

	@ViewInject(R.id.code_et)
	ClearEditText codeEdit;

	@ViewInject(R.id.pwd_et)
	ClearEditText pwdEdit;

	@Event(R.id.code_btn)
	private void btnEvent(View view) {
		// An empty number gets its own message before the format check runs.
		if ("".equals(phoneEdit.getText().toString())) {
			ToastUtil.show(getResources().getString(R.string.login_phone_et_not_empty));

		} else {
			if (!isValidPhone(phoneEdit.getText().toString())) {
				ToastUtil.show(getResources().getString(R.string.login_phont_et_not_format));

			} else {
				int networkType = NetworkUtil.getNetworkType();
				// A network type of 0 is treated as no connection, so no request is sent and the
				// user is told to check the network settings.
				if (0 == networkType) {
					ToastUtil.show("获取验证码失败，无法注册，请检查您的网络设置");
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("phone", phoneEdit.getText().toString());
					// "regist" set to the string "true" marks the code request as being for
					// sign-up.
					params.put("regist", "true");
					try {
						// Any exception thrown while sending is only logged, with no toast to the
						// user.
						HttpHelper.get(smsUrl, params, new RegisterSendCodeCallback(this));
					} catch (Exception e) {
						Log.e("Exception", e.getMessage());
					}

				}

			}
		}

	}

	// 密码为6~18位，可含字母、数字及常用中英文符号
	public static boolean isValidPassword(String str) {
		// Accepts 6 to 18 characters from letters, digits and the listed half- and full-width
		// symbols; for example, "abc123" passes and "abc12" fails on length. The pattern is
		// compiled again on every call.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]{6,18}$");
		return pattern.matcher(str).matches();

	}

	public static boolean isValidPhone(String str) {

		// Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then 8 more digits.
		// For example, "13812345678" matches, while "12812345678" and any 10-digit number fail.
		Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		smsObserver = new SmsCodeObserver(handler, this);
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the observer does not outlive the activity.
		this.getContentResolver().unregisterContentObserver(smsObserver);
		// Cancelling stops further ticks from reaching the code button after the screen is gone.
		countDownTimer.cancel();
	}

	/**
	 * 90000 ms total with a 1000 ms interval, so the countdown ticks once a second for 90 seconds.
	 */
	CountDownTimer countDownTimer = new RegisterCountdownTimer(this ,90000, 1000);

	public Handler handler = new RegisterCodeHandler(this);

	/**
	 * Restores the code button to its enabled, clickable state with its original label and
	 * background. It is package-private, so other classes in this package that hold the activity
	 * can call it.
	 */
	final void resetCodeButton() {

		codeButton.setEnabled(true);
		codeButton.setText(getResources().getString(R.string.login_code_btn_text));
		codeButton.setClickable(true);

		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.login_btn_bg);
		codeButton.setBackground(drawable);
	}

	/**
	 * Agreement starts accepted; each tap on the image flips it and swaps the icon.
	 */
	private boolean agreed = true;

	@ViewInject(R.id.zr_img)
	ImageView agreeImage;

	@Event(R.id.zr_img)
	private void agreeEvent(View view) {
		agreed = !agreed;
		if (!agreed) {
			agreeImage.setImageResource(R.mipmap.rect);
		} else {
			agreeImage.setImageResource(R.mipmap.regist_agree);
		}
	}

	@Event(R.id.agreement_tv)
	private void agreementEvent(View view) {
		Intent intent = new Intent(this, AgreementActivity.class);
		this.startActivity(intent);

	}

	/**
	 * 提交注册
	 */
	@Event(R.id.register_btn)
	private void eventRegister(View view) {

		final String url = ApiConfig.apiBaseUrl + "/user/regist";

		if (TextUtils.isEmpty(phoneEdit.getText())) {
			ToastUtil.show("请输入手机号");
			return;
		} else {
			if (!this.isValidPhone(phoneEdit.getText().toString())) {
				ToastUtil.show("请输入正确手机号");
				return;
			}
		}

		if (TextUtils.isEmpty(codeEdit.getText())) {
			ToastUtil.show("请输入验证码");
			return;
		}

		if (TextUtils.isEmpty(pwdEdit.getText())) {
			ToastUtil.show("请输入密码");
			return;
		} else {
			// Uses the same 6 to 18 character rule as isValidPassword, so the toast text is the
			// only feedback on which characters failed.
			if (!this.isValidPassword(pwdEdit.getText().toString())) {
				ToastUtil.show("密码需为6~18个半角字符，可为字母、数字，区分大小写");
				return;
			}
		}

		// Registration stays blocked until the terms image is back in its agreed state.
		if (!agreed) {
			ToastUtil.show("请阅读并同意《用户服务与使用条款》");
			return;
		}

		// The progress dialog appears only after every check passes, so a validation failure never
		// opens it.
		showDialog("正在注册...");

		// Field values are read again here. The DTO gets the password, phone, OS release, model,
		// IP address, MAC address, typed code and push registration ID, in that constructor order.
		UserRegistDto bean = new UserRegistDto(
				pwdEdit.getText().toString(),
				phoneEdit.getText().toString(),
				DeviceUtil.getReleaseVersion(),
				DeviceUtil.getModel(),
				DeviceUtil.getIpAddress(),
				DeviceUtil.getMacAddress(),
				codeEdit.getText().toString(),
				JPushInterface.getRegistrationID(getApplicationContext())
		);
		try {
			HttpHelper.postJson(url, HttpHelper.toJson(bean), new RegisterSuccessCallback(this));
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}

	}
}

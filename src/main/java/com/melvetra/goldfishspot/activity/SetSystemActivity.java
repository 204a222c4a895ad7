/*
 * Settings screen for push notification switches and app update checks. onCreate sends the
 * device's push registration ID to the push endpoint through SystemSettingsCallback and shows the
 * current version name. After bindSwitches runs, each switch carries its server key as its tag, so
 * onCheckedChanged sends that key with "ON" or "OFF" to the push-setting endpoint. The update row
 * queries the app-version endpoint with the current version. The back key is consumed while
 * VersionUpdatePopup is showing, and onDestroy dismisses that shared popup.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.utils.DeviceUtil;
import com.melvetra.goldfishspot.ui.VersionUpdatePopup;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_system)
public class SetSystemActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	static final String TAG = SetSystemActivity.class.getSimpleName();

	/**
	 * Public and non-final, so other classes can read or reassign this URL.
	 */
	public static String APP_VERSION_URL = ApiConfig.apiBaseUrl + "/percenter/appversion";

	@ViewInject(R.id.tvVerson)
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.uploadRegistrationId();

		versionView.setText(DeviceUtil.getVersionName());

	}

	@ViewInject(R.id.llupd)
	LinearLayout updLayout;

	@ViewInject(R.id.consult_switch)
	Switch consultSwitch;

	@ViewInject(R.id.info_switch)
	Switch infoSwitch;

	@ViewInject(R.id.live_switch)
	Switch liveSwitch;


	String consultPush;
	String infoPush;
	String livePush;

	/**
	 * Each tag is the key sent to the server when its switch changes; a switch without a tag would
	 * make onCheckedChanged throw on getTag().toString().
	 */
	final void bindSwitches(){
		consultSwitch.setOnCheckedChangeListener(this);
		consultSwitch.setTag("consultPush");

		infoSwitch.setOnCheckedChangeListener(this);
		// The key is sent to the server exactly as spelled here.
		infoSwitch.setTag("infomationPush");

		liveSwitch.setOnCheckedChangeListener(this);
		liveSwitch.setTag("livePush");

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared popup instance so it does not stay shown after the screen is gone.
		VersionUpdatePopup.dismissInstance();
	}

	private String pushUrl = ApiConfig.apiBaseUrl + "/usersetting/push";
	private String pushSetUrl = ApiConfig.apiBaseUrl + "/usersetting/pushset";
	private boolean pushEnabled = false;
	private String pushState = "OFF";

	private void uploadRegistrationId() {

		Map<String, Object> params = new HashMap<String, Object>();
		// Here the registration ID goes out as a GET parameter, while updateSetting sends it in a
		// JSON PUT body.
		params.put("registrationId", JPushInterface.getRegistrationID(getBaseContext()));
		HttpHelper.get(pushUrl, params, new SystemSettingsCallback(this));

	}

	//设置推送的个人信息
	private void updateSetting(String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("registrationId", JPushInterface.getRegistrationID(getApplicationContext()));
		// The switch key and its value travel with the registration ID, for example
		// {"registrationId": ..., "livePush": "OFF"}.
		params.put(key, value);
		HttpHelper.putJson(pushSetUrl, HttpHelper.toJson(params), new SystemMessageCallback(this));
	}


	boolean settingsLoaded = false;

	@Event(R.id.llupd)
	private void  updEvent(View view){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", DeviceUtil.getVersionName());
		HttpHelper.get(APP_VERSION_URL, params, new PhoneVersionCallback(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// getInstance(this) is called on every back press. While the popup is showing, the
			// press is reported as handled and the activity stays open.
			if (VersionUpdatePopup.getInstance(this).isShowing()) {
				flag = true;
			} else {
				// Otherwise finish() closes the screen and false is returned.
				this.finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}


	int counter = 0;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		final String key = buttonView.getTag().toString();
		// The listener also fires on programmatic setChecked calls, so setting a switch from
		// loaded data sends an update as well.
		updateSetting(key, flag ? "ON" : "OFF");

	}
}

/*
 * Hosts the gesture lock grid. onCreate reads the stored pattern under "pwd" from the private
 * "gestureLockSP" preferences into savedPwd, then attaches a GestureLockListener that is given
 * this activity. The listener and GestureErrorHandler can reach savedPwd, failCount, the tip view
 * and resetGesture. The forget button removes the stored pattern, asks the user to log in again
 * and closes the screen.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.ui.GestureLockViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_gesture)
public class SetGestureActivity extends BaseActivity {

	SharedPreferences prefs;

	String savedPwd;

	/**
	 * Starts at 0 for each new activity instance, so failed attempts are not kept across screens.
	 */
	int failCount = 0;

	Handler handler = new GestureErrorHandler(this);

	@ViewInject(R.id.gesture_tv)
	TextView gestureTipView;

	@ViewInject(R.id.gestureLock)
	private GestureLockViewGroup gestureLock; // 九宫格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = this.getSharedPreferences("gestureLockSP", Context.MODE_PRIVATE);
		// savedPwd is null when no pattern has been stored yet.
		savedPwd = prefs.getString("pwd", null);

		this.setupGestureListener();

	}

	@Event(R.id.btn_fp_forget_pass)
	private void btnEvent(View view) {
		// commit writes synchronously, so the pattern is already removed before the toast shows
		// and the screen finishes.
		prefs.edit().remove("pwd").commit();
		Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
		finish();

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void btnEventBus(String state) {

	}

	private void setupGestureListener() {
		gestureLock.setOnGestureLockViewListener(new GestureLockListener(this));
	}

	final void resetGesture() {
		// The null check makes the call do nothing when the grid view was not injected.
		if (null != gestureLock) {

			gestureLock.reset();
		}
	}

}

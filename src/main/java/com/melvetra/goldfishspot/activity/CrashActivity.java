/*
 * Shows a crash report: device details built by AppInfo, followed by the stack trace read from the
 * launching intent. The device part is coloured green and the trace red, and the trace is then
 * stored as a CrashInfo record. btnEventBus overrides the base handler so that any posted string
 * appears as a short toast.
 */
package com.melvetra.goldfishspot.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.AppInfo;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.CrashInfo;
import com.melvetra.goldfishspot.utils.DbHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 崩溃界面
 */
@ContentView(R.layout.activity_crash)
public class CrashActivity extends BaseActivity {

    @ViewInject(R.id.textView)
    TextView crashText;

    String  crashInfo;//崩溃信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // crashInfo must be set here, before saveCrash, because saveCrash stores this field.
        crashInfo = AppInfo.getCrashStackTrace(getIntent());
        String deviceReport = AppInfo.buildDeviceReport();
        SpannableString spannableString = new SpannableString(deviceReport + crashInfo);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.GREEN);
        // Span ends are exclusive, so the green span covers exactly the report characters.
        spannableString.setSpan(foregroundColorSpan1, 0, deviceReport.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.RED);
        // Red starts where the green report ends. A 120-character report is green over 0–119 and
        // red from 120 to the end.
        spannableString.setSpan(foregroundColorSpan2, deviceReport.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        crashText.setText(spannableString);
        saveCrash();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 保存崩溃信息
     */
    public void saveCrash(){
        try {
            // A failed save is only printed, and the screen still shows the report.
            DbHelper.getDb().save(new CrashInfo(crashInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void btnEventBus(String event){
        Toast.makeText(this,event,Toast.LENGTH_SHORT).show();
    }
}

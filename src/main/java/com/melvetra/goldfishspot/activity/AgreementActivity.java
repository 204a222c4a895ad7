/*
 * Makes the agreement TextView scroll by touch; onCreate sets no text, only the movement method.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [APP]活动 : 滚动文本
 */
@ContentView(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {
    /**
     * The TextView scrolls by itself through ScrollingMovementMethod, so no ScrollView has to wrap
     * it.
     */
    @ViewInject(R.id.tvAgreement)
    private TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置可滚动
        agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}

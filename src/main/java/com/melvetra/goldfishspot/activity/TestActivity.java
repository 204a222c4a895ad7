/*
 * Shows the title and alert text of a push notification passed in the Intent extras, using a
 * single TextView built in code without a layout resource. When the Intent has no extras, it shows
 * a default label instead.
 */
package com.melvetra.goldfishspot.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView mTitle = new TextView(this);

        mTitle.setText("用户自定义打开的Activity");

        // getExtras() returns null when nothing was attached. A key missing from an existing
        // bundle becomes the text "null" in the concatenation.
        if (null != getIntent() && null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            mTitle.setText("Title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "  Content : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        }

        addContentView(mTitle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}

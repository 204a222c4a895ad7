/*
 * Lets the user edit a username passed in the username extra and hands it back to the calling
 * screen. Back just finishes. Confirm puts the edited text under md_username, sets result code
 * 100, shows a toast and finishes.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_modify)
public class ModifyActivity extends BaseActivity {
    private String username;
    @ViewInject(R.id.et_username)
    private EditText usernameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves username null, and setText then shows an empty field.
        username = getIntent().getStringExtra("username");

        usernameEdit.setText(username);
    }


    @Event({R.id.btn_back, R.id.btn_confirm_modify})
    private void btnEventBus(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm_modify:
                // The Intent is never started; it only carries the md_username extra for
                // setResult.
                Intent intent = new Intent(ModifyActivity.this, PersonalActivity.class);
                intent.putExtra("md_username", usernameEdit.getText().toString());
                setResult(100, intent);
                Toast.makeText(ModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void btnEventBus(Intent intent) {

    }
}

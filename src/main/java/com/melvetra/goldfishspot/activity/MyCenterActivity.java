/*
 * Shows the signed-in user's avatar, nickname and invite code, and offers password change,
 * nickname change, avatar upload, invite-code entry and logout. Each onStart requests fresh user
 * details when UserPrefs reports a login. The UserInfo event handler fills the views and saves the
 * data back to UserPrefs, or opens the login screen when the event marks a logout. Avatar changes
 * go through the image picker with request code 200 and a multipart upload; invite codes go
 * through ExclusiveCodeDialog and a JSON PUT.
 */
package com.melvetra.goldfishspot.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.fragment.UserFragment;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.CircleImageView;
import com.melvetra.goldfishspot.ui.ExclusiveCodeDialog;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_center)
public class MyCenterActivity extends BaseActivity implements ExclusiveCodeDialog.OnButtonClickListener {
    @ViewInject(R.id.civMyCenter)
    CircleImageView avatarView;
    @ViewInject(R.id.tvNickName)
    TextView nicknameView;
    @ViewInject(R.id.tvInviteCode)
    private TextView inviteCodeView;

    private static final String updateHeadPicUrl = ApiConfig.apiBaseUrl + "/user/updateuserheadpic";
    public static final String logoutUrl = ApiConfig.apiBaseUrl + "/user/logout";

    /**
     * The picker allows one image, with crop and camera enabled, and uses one colour for its
     * buttons, status bar and title background. AvatarImageLoader serves as its ImageLoader and
     * receives this activity.
     */
    private ImageLoader imgSelCallback = new AvatarImageLoader(this);
    ImgSelConfig imgSelConfig = new ImgSelConfig.Builder(imgSelCallback)
            .multiSelect(false)
            .btnTextColor(Color.parseColor("#0a1735"))
            .statusBarColor(Color.parseColor("#0a1735"))
            .backResId(R.mipmap.ic_fh)
            .title("选择图片")
            .titleColor(Color.WHITE)
            .titleBgColor(Color.parseColor("#0a1735"))
            .needCrop(true)
            .needCamera(true)
            .maxNum(1)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loading in onStart rather than onCreate re-reads the details each time the screen becomes
     * visible, for example after returning from the nickname screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadUserInfo();
    }

    @Event(R.id.rlUpdPassword)
    private void goUpdPassword(View view) {
        // This opens the same screen as forgot-password, marked by the modifyPwd extra and titled
        // through aty_name.
        Intent forgetPwdIntent = new Intent(getBaseContext(), ForgetPwdActivity.class);
        forgetPwdIntent.putExtra("modifyPwd", UserInfo.modifyPwd);
        forgetPwdIntent.putExtra("aty_name", "修改密码");
        startActivity(forgetPwdIntent);
    }

    @Event(R.id.rlUpdNickname)
    private void goUpdNickname(View view) {
        startActivity(new Intent(getBaseContext(), MyNicknameActivity.class));
    }

    @Event(R.id.rlUpdImg)
    private void goUpdImg(View view) {
        // From API 23, only the CAMERA grant is checked. If it is missing, storage-read and camera
        // permissions are both requested with request code 1, and the picker does not open on this
        // tap; a later tap opens it once CAMERA is granted. Below API 23 the picker opens at once,
        // and its result returns to onActivityResult under request code 200.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
                return;
            }
        }
        ImgSelActivity.startActivity(this, imgSelConfig, 200);
    }

    @Event(R.id.rlUpdInviteCode)
    private void goUpdInviteCode(View view) {
        // 修改邀请码
        ExclusiveCodeDialog.getInstance((Context) this).showAt(avatarView);
        ExclusiveCodeDialog.getInstance((Context) this).setOnButtonClickListener((ExclusiveCodeDialog.OnButtonClickListener) this);
    }

    @Override
    public void onButtonClick(View v, final EditText editText) {
        switch (v.getId()) {
            case R.id.ignoreCode:
                ExclusiveCodeDialog.dismissDialog();
                break;
            case R.id.confirmCode:
                // Only the length is checked: empty text gets one toast and any length other than
                // 4 gets another, so "12345" is rejected and "ab12" is sent. The code goes under
                // exclusiveCode in a PUT to the nickname screen's user-detail URL. The finally
                // block closes the dialog whether or not starting the request threw.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.show("请输入邀请码");
                } else if (editText.getText().length() != 4) {
                    ToastUtil.show("邀请码必须为 4 位数");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("exclusiveCode", editText.getText().toString());
                    try {
                        showDialog("正在加载，请稍候...");
                        HttpHelper.putJson(MyNicknameActivity.updateNicknameUrl, HttpHelper.toJson(params), new TextSaveCallback(this, editText));
                    } catch (Exception e) {
                    } finally {
                        ExclusiveCodeDialog.dismissDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks accept only the picker reply: request code 200 from goUpdImg, a
        // confirmed pick and a non-null Intent. Each path under result is uploaded separately,
        // although the picker config allows one image.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                uploadHeadPic(path);
            }
        }
    }

    private void uploadHeadPic(String path) {
        // The file field carries the local path from the picker, and AvatarUploadCallback receives
        // the reply.
        Map<String, String> params = new HashMap<>();
        params.put("file", path);
        try {
            showDialog(getResources().getString(R.string.is_loading));
            HttpHelper.postMultipart(updateHeadPicUrl, params, new AvatarUploadCallback(this));
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e));
        }
    }

    final void loadUserInfo() {
        try {
            if (UserPrefs.isLoggedIn()) {
                Map<String, Object> params = new HashMap<>();
                params.put("phone", UserPrefs.getPhone());
                HttpHelper.get(UserFragment.userDetailUrl, params, new UserInfoRefreshCallback(this));
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * 更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfo info) {
        // A null event is ignored. On a non-logout event, an empty invite code shows the
        // placeholder label, and the avatar loads only when headPic is set, so a missing picture
        // keeps the current image. Every non-logout event is saved to UserPrefs.
        if (null != info && info.isLogout) {
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            finish();
        } else if (null != info && !info.isLogout) {
            nicknameView.setText(info.getNickName());
            inviteCodeView.setText(TextUtils.isEmpty(info.getExclusiveCode()) ? "邀请码" : info.getExclusiveCode());
            if (info.getHeadPic() != null) {
                Glide.with(this).load(info.getHeadPic()).asBitmap().placeholder(R.mipmap.default_icon).into(avatarView);
            }
            UserPrefs.saveUserInfo(info);
        }
    }

    @Event(R.id.logoutButton)
    private void logout(View view) {
        // Only a confirmation dialog is shown here; this method sends no request itself.
        try {
            new AlertDialog.Builder(this).setMessage("确认退出吗？")
                    .setPositiveButton("确定", new ConfirmDialogClickListener(this))
                    .setNegativeButton("返回", new EmptyDialogClickListener(this)).show();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * 退出登录
     */
    final void requestLogout() {
        try {
            // Logout is a DELETE with the stored phone as its parameter, sent while the loading
            // dialog is shown; LogoutCallback receives the reply.
            showDialog(getResources().getString(R.string.is_loading));
            Map<String, Object> params = new HashMap<>();
            params.put("phone", UserPrefs.getPhone());
            HttpHelper.delete(logoutUrl, params, new LogoutCallback(this));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }
}

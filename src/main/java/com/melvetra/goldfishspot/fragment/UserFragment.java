/*
 * Runs the user tab: it shows either a logged-out panel or the user's name and avatar, and routes
 * taps on its menu entries to other activities. Profile data is fetched when the view is created
 * and each time the tab is shown again, but only while logged in. UserInfoCallback passes the
 * result to userInfoEvent, which also receives UserInfo posted on EventBus. When the profile asks
 * for it, the invitation code dialog is shown and wired to InviteCodeDialogListener. Click
 * handlers are bound to the listed view ids through xUtils @Event annotations.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.AboutUsActivity;
import com.melvetra.goldfishspot.activity.BaseClassroomActivity;
import com.melvetra.goldfishspot.activity.FeedBackActivity;
import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.activity.MsgRemainActivity;
import com.melvetra.goldfishspot.activity.MyCenterActivity;
import com.melvetra.goldfishspot.activity.RegisterActivity;
import com.melvetra.goldfishspot.activity.SetSystemActivity;
import com.melvetra.goldfishspot.base.BaseFragment;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.CircleImageView;
import com.melvetra.goldfishspot.ui.ExclusiveCodeDialog;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment {
    private static final String TAG = UserFragment.class.getSimpleName();
    public static String userDetailUrl = (ApiConfig.apiBaseUrl + "/user/userdetail");
    @ViewInject(R.id.llNotLogin)
    LinearLayout notLoginLayout;
    @ViewInject(R.id.civUser)
    CircleImageView userAvatar;
    @ViewInject(R.id.tvNotLoginDes)
    TextView notLoginText;

    /**
     * The login and register buttons share one handler, and the view id picks the activity.
     */
    @Event({R.id.userLogin, R.id.userRegister})
    private void toLogin(View ev) {
        switch (ev.getId()) {
            case R.id.userLogin:
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            case R.id.userRegister:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                return;
            default:
                return;
        }
    }

    @Event({R.id.userAboutUs})
    private void toAboutUs(View ev) {
        startActivity(new Intent(getContext(), AboutUsActivity.class));
    }

    /**
     * Both the logged-in header and the avatar caption lead here. The target depends on the login
     * state at the time of the tap.
     */
    @Event({R.id.llHasLogin, R.id.tvAvatarDes})
    private void toCenter(View ev) {
        if (UserPrefs.isLoggedIn()) {
            startActivity(new Intent(getContext(), MyCenterActivity.class));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUserInfo();
    }

    /**
     * Shows the posted boolean as the text "true" or "false".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopEvent(boolean value) {
        ToastUtil.show("" + value);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Details are reloaded each time the tab is shown again.
        if (!hidden) {
            loadUserInfo();
        }
    }

    /**
     * Requests details by the stored phone number. When logged out, nothing is requested and the
     * display is left as it is. Exceptions are logged under the tag "Exception" instead of being
     * thrown.
     */
    private void loadUserInfo() {
        try {
            if (UserPrefs.isLoggedIn()) {
                Map<String, Object> map = new HashMap();
                map.put("phone", UserPrefs.getPhone());
                HttpHelper.get(userDetailUrl, map, new UserInfoCallback(this));
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Each of the four menu rows opens its own activity; no login check is made here.
     */
    @Event({R.id.baseClassroomLL, R.id.msgRemainLL, R.id.setSystemLL, R.id.feedBackLL})
    private void onItemClick(View ev) {
        switch (ev.getId()) {
            case R.id.baseClassroomLL:
                startActivity(new Intent(getActivity(), BaseClassroomActivity.class));
                return;
            case R.id.msgRemainLL:
                startActivity(new Intent(getActivity(), MsgRemainActivity.class));
                return;
            case R.id.setSystemLL:
                startActivity(new Intent(getActivity(), SetSystemActivity.class));
                return;
            case R.id.feedBackLL:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfo userInfo) {
        // Any of the three conditions shows the logged-out state: the panel becomes visible (0 is
        // View.VISIBLE), the caption reads not logged in, and the default avatar is shown.
        if (!UserPrefs.isLoggedIn() || userInfo == null || userInfo.isLogout) {
            this.notLoginLayout.setVisibility(0);
            this.notLoginText.setText("尚未登录");
            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.default_icon)).asBitmap().placeholder(R.mipmap.default_icon).into(this.userAvatar);
            return;
        }
        // The dialog is shown anchored to notLoginLayout and cannot be dismissed by outside
        // touches. It is given the listener that submits the code.
        if (userInfo.isShowICodePop()) {
            ExclusiveCodeDialog.getInstance(getContext()).show(this.notLoginLayout);
            ExclusiveCodeDialog.getInstance(getContext()).setOutsideTouchable(false);
            ExclusiveCodeDialog.getInstance(getContext()).setOnCodeClickListener(new InviteCodeDialogListener(this));
        }
        // 8 is View.GONE. The caption falls back to the phone number when the nickname is null.
        this.notLoginLayout.setVisibility(8);
        this.notLoginText.setText(userInfo.getNickName() == null ? userInfo.getPhone() : userInfo.getNickName());
        // With no head picture, the avatar view keeps whatever image it already holds.
        if (userInfo.getHeadPic() != null) {
            Glide.with(getContext()).load(userInfo.getHeadPic()).asBitmap().placeholder(R.mipmap.default_icon).into(this.userAvatar);
        }
    }
}

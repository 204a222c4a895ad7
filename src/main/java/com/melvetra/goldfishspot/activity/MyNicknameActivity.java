/*
 * Lets a signed-in user change the nickname, with the current one shown as the hint. The text is
 * checked for emptiness and then against isValidNickname. Only a passing value is sent as a JSON
 * PUT, with NicknameSaveCallback handling the reply. MyCenterActivity reuses the same URL to send
 * invite codes.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.view.View;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ClearEditText;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_nickname)
public class MyNicknameActivity extends BaseActivity {
    @ViewInject(R.id.cetNickName)
    ClearEditText nicknameEdit;

    public static final String updateNicknameUrl = ApiConfig.apiBaseUrl + "/user/perfeuserdetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserPrefs.isLoggedIn()) {
            nicknameEdit.setHint(UserPrefs.getNickName());
        }
        nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
    }

    @Event(R.id.tvGo)
    private void saveNickname(View view) {
        String nickname = nicknameEdit.getText().toString();
        // Empty text is caught first, so it gets its own toast rather than the format toast.
        if (nickname.equals("")) {
            ToastUtil.show("昵称不能为空");
        } else if (isValidNickname(nickname)) {
            showDialog(getResources().getString(R.string.is_loading));
            Map<String, String> params = new HashMap<>();
            params.put("nickName", nickname);
            HttpHelper.putJson(updateNicknameUrl, HttpHelper.toJson(params), new NicknameSaveCallback(this));
        } else {
            ToastUtil.showLong("请用汉字、字母或数字，2-18个字符");
        }
    }

    /**
     * Accepts 2 to 18 characters, each an ASCII digit or letter or a character in the CJK range
     * u4e00 to u9fa5. For example, "ab" passes, "a" is too short, and "a_b" fails on the
     * underscore.
     */
    public static boolean isValidNickname(String nickname) {
        Pattern p = Pattern.compile("^[0-9A-Za-z\\u4e00-\\u9fa5]{2,18}$");
        Matcher m = p.matcher(nickname);
        return m.matches();
    }
}

package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

/**
 * Handles saving the exclusive code: on success it shows any server text, stores the typed code,
 * clears the field and reloads the user info.
 */
class TextSaveCallback extends JsonCallback<String> {
    final MyCenterActivity activity;
    final EditText editText;

    TextSaveCallback(MyCenterActivity parent, EditText target) {
        activity = parent;
        editText = target;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (isNeedLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // An empty or null body simply skips the toast; the save still goes ahead.
            if (!TextUtils.isEmpty(mJsonStr)) {
                ToastUtil.show(mJsonStr);
            }
            UserPrefs.setExclusiveCode(editText.getText().toString());
            editText.setText("");
            activity.loadUserInfo();
        }
    }
}

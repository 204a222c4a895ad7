/*
 * Stores the token-check reply as the user's token with every double quote stripped, so a reply of
 * "abc" is saved as abc; nothing is stored when mJsonStr is null.
 */
package com.melvetra.goldfishspot.base;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.UserPrefs;

class TokenCheckCallback extends JsonCallback<String> {
    final BaseApplication application;
    TokenCheckCallback(BaseApplication application){
        this.application=application;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if(mJsonStr!=null){
            UserPrefs.setToken(mJsonStr.replace("\"",""));
        }
    }

}

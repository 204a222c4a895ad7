/*
 * Handles the reply to MainActivity.checkVersion and shows an update popup, anchored at the
 * activity's bottom bar, when the parsed version asks for an update.
 */
package com.melvetra.goldfishspot;

import com.melvetra.goldfishspot.bean.PhoneVersion;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.ui.VersionUpdatePopup;

class VersionCallback extends JsonCallback<String> {

    final MainActivity activity;
    VersionCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // mJsonStr is read only after super.onSuccess has run; when it is null, nothing is parsed.
        if (mJsonStr != null) {
            PhoneVersion phoneVersion = PhoneVersion.getPhoneVersion(mJsonStr);
            // An update level of 0 means no popup; any other level, for example 1, shows one.
            if (phoneVersion.getUpdateLevel() != 0) {
                VersionUpdatePopup.getInstance(activity).showUpdate(activity.btmBar, phoneVersion);
            }
        }
    }
}

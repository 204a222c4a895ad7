/*
 * Parses the version-check response into a PhoneVersion. When its update level is nonzero, it
 * shows the update popup anchored to the settings activity's update layout. A null result string
 * or level 0 shows nothing.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.PhoneVersion;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.ui.VersionUpdatePopup;

class PhoneVersionCallback extends JsonCallback<String> {
    final SetSystemActivity activity;

    PhoneVersionCallback(SetSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (mJsonStr != null) {
            PhoneVersion phoneVersion = PhoneVersion.getPhoneVersion(mJsonStr);
            if (phoneVersion.getUpdateLevel() != 0) {
                VersionUpdatePopup.getInstance(activity).showUpdate(activity.updLayout, phoneVersion);
            }
        }
    }
}

/*
 * On success, copies the base callback's result string mJsonStr into the activity's pendingId,
 * leaving pendingId unchanged when the result is null.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class DetailsContentCallback extends JsonCallback<String> {
    final BaseClassroomDetailsActivity activity;

    DetailsContentCallback(BaseClassroomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        if (mJsonStr != null) {
            activity.pendingId = mJsonStr;
        }
    }
}

/*
 * Loads the push settings into the settings screen. It marks the settings as loaded and reads the
 * consult, information and live push values from the result object. Each switch is checked only
 * when its value is exactly "ON", and then the switches are bound.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONObject;

class SystemSettingsCallback extends JsonCallback<String> {
    final SetSystemActivity activity;

    SystemSettingsCallback(SetSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        Log.e(SetSystemActivity.TAG, "result: " + jsonStr.toString());
        try {
            // Set before parsing, so the flag is true even when reading the fields below fails.
            activity.settingsLoaded = true;
            JSONObject o = super.getRsJSONObject();
            activity.consultPush = o.getString("consultPush");
            activity.infoPush = o.getString("infomationPush");
            activity.livePush = o.getString("livePush");
            if (activity.consultPush.equals("ON")) {
                activity.consultSwitch.setChecked(true);
            } else {
                activity.consultSwitch.setChecked(false);
            }
            if (activity.infoPush.equals("ON")) {
                activity.infoSwitch.setChecked(true);
            } else {
                activity.infoSwitch.setChecked(false);
            }
            if (activity.livePush.equals("ON")) {
                activity.liveSwitch.setChecked(true);
            } else {
                activity.liveSwitch.setChecked(false);
            }
            // Runs last, after all three switches show the server values; any failure above is
            // caught and skips this call.
            activity.bindSwitches();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

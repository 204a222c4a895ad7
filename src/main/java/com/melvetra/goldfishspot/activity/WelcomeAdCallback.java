/*
 * Parses the advert response into the welcome activity's advert field. It then loads the advert
 * image into the advert view with Glide, center-cropped then fit-centered, showing the default
 * image while it loads.
 */
package com.melvetra.goldfishspot.activity;

import com.bumptech.glide.Glide;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.AdvertBean;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONException;

class WelcomeAdCallback extends JsonCallback<String> {
    final WelcomeActivity activity;

    WelcomeAdCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        if (mJsonStr != null) {
            try {
                // advert stays null when parsing throws or the result is null, and WelcomeSkipTask
                // reads that null to go straight to the main screen.
                activity.advert = AdvertBean.fromJson(mJsonStr);
                Glide.with(activity).load(activity.advert.getImage()).centerCrop().fitCenter().placeholder(R.mipmap.default_img).into(activity.advertImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

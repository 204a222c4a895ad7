/*
 * Handles taps on the cover image in LiveFragment's header and opens LiveDetailsActivity with the
 * current liveBean's type as the liveType extra.
 */
package com.melvetra.goldfishspot.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.melvetra.goldfishspot.activity.LiveDetailsActivity;

class LiveDetailsClickListener implements View.OnClickListener {
    final LiveFragment fragment;

    LiveDetailsClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runtime permission checks apply from API 23; below that the permission is granted at
        // install and the screen opens directly.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(fragment.getContext(),Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                // Without READ_PHONE_STATE this tap only asks for it, with request code 100, and
                // opens nothing; a later tap after the grant takes the else branch.
                fragment.permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(fragment.getActivity(),fragment.permissions,100);
            } else {
                Intent intent = new Intent(fragment.getActivity(),LiveDetailsActivity.class);
                intent.putExtra("liveType",fragment.liveBean.getType());
                fragment.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(fragment.getActivity(),LiveDetailsActivity.class);
            intent.putExtra("liveType",fragment.liveBean.getType());
            fragment.startActivity(intent);
        }
    }
}

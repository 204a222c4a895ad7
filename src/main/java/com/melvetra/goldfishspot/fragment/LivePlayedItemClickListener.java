/*
 * Handles taps on the played-recordings list in LiveFragment. From API 23 on, a missing
 * READ_PHONE_STATE permission makes the tap only request it, with request code 100, after storing
 * the array in fragment.permissions; nothing opens until a later tap with the permission granted.
 * Below API 23 the details screen opens directly.
 */
package com.melvetra.goldfishspot.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.activity.LiveDetailsActivity;
import com.melvetra.goldfishspot.bean.LivePlayed;

/**
 * Opens LiveDetailsActivity for a played item, passing liveType and playedId from
 * fragment.adapter.getItem(position).
 */
class LivePlayedItemClickListener extends OnItemClickListener {
    final LiveFragment fragment;

    LivePlayedItemClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter argument is not used; items come from fragment.adapter, the fragment's current
     * adapter, at the tapped position.
     */
    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                fragment.permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(fragment.getActivity(), fragment.permissions, 100);
            } else {
                Intent intent = new Intent(fragment.getActivity(), LiveDetailsActivity.class);
                // The item is fetched once per extra, but both reads use the same position, so
                // liveType and playedId come from the same recording.
                intent.putExtra("liveType", ((LivePlayed) fragment.adapter.getItem(position)).getType());
                intent.putExtra("playedId", ((LivePlayed) fragment.adapter.getItem(position)).getPlayedId());
                fragment.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), LiveDetailsActivity.class);
            intent.putExtra("liveType", ((LivePlayed) fragment.adapter.getItem(position)).getType());
            intent.putExtra("playedId", ((LivePlayed) fragment.adapter.getItem(position)).getPlayedId());
            fragment.startActivity(intent);
        }

    }
}

package com.melvetra.goldfishspot.adapter;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.LivePlayed;

import java.util.List;

public class LivePlayedAdapter extends a_2 {
    public LivePlayedAdapter(List data) {
        super(R.layout.item_live_played, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindPlayed(helper, (LivePlayed) item);
    }

    /**
     * Binds the played title and loads the played image into ivPlayed, with default_fix_xy_img
     * given to the image request.
     */
    protected void bindPlayed(e helper, LivePlayed data) {
        helper.a(R.id.tvPlayedTitle, data.getPlayedName());

        g_2.b(b).a(data.getPlayedImg())
                .d()
                .a()
                .a(R.mipmap.default_fix_xy_img)
                .a((ImageView) helper.d(R.id.ivPlayed));
    }
}

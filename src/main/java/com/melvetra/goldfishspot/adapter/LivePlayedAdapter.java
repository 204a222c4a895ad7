/*
 * Lists LivePlayed entries in item_live_played rows. convert casts each item, and bindPlayed sets
 * the entry's name as the title and loads its image with Glide.
 */
package com.melvetra.goldfishspot.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.LivePlayed;

import java.util.List;

public class LivePlayedAdapter extends BaseQuickAdapter {
    public LivePlayedAdapter(List data) {
        super(R.layout.item_live_played, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlayed(helper, (LivePlayed) item);
    }

    protected void bindPlayed(BaseViewHolder helper, LivePlayed data) {
        helper.setText(R.id.tvPlayedTitle, data.getPlayedName());

        // dontAnimate shows the image without a fade-in, and fitCenter scales it to fit inside the
        // view with its aspect ratio kept. The placeholder stays until loading ends.
        Glide.with(mContext).load(data.getPlayedImg())
                .dontAnimate()
                .fitCenter()
                .placeholder(R.mipmap.default_fix_xy_img)
                .into((ImageView) helper.getView(R.id.ivPlayed));
    }
}

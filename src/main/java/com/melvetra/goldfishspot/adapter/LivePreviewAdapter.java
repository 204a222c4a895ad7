/*
 * Shows LivePreview entries as rows of item_live_preview: convert casts each item to LivePreview,
 * and bindPreview writes its time and content into the row's two text views.
 */
package com.melvetra.goldfishspot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.LivePreview;

import java.util.List;

public class LivePreviewAdapter extends BaseQuickAdapter {
    public LivePreviewAdapter(List data) {
        super(R.layout.item_live_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPreview(helper, (LivePreview) item);
    }

    protected void bindPreview(BaseViewHolder helper, LivePreview data) {
        helper.setText(R.id.previewTime, data.getTime()).setText(R.id.previewContent, data.getContent());
    }
}

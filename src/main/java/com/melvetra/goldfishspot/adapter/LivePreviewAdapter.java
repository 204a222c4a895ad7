package com.melvetra.goldfishspot.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.LivePreview;

import java.util.List;

/**
 * Binds each LivePreview's time and content into item_live_preview rows.
 */
public class LivePreviewAdapter extends a_2 {
    public LivePreviewAdapter(List data) {
        super(R.layout.item_live_preview, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindPreview(helper, (LivePreview) item);
    }

    protected void bindPreview(e helper, LivePreview data) {
        helper.a(R.id.previewTime, data.getTime()).a(R.id.previewContent, data.getContent());
    }
}

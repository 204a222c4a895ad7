package com.melvetra.goldfishspot.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final QuotationFragment outer;

    RetryClickListener(QuotationFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list is reset before reloading, so the retry starts over for the same fragmentId.
        this.outer.resetList();
        this.outer.loadQuotations(this.outer.fragmentId);
    }
}

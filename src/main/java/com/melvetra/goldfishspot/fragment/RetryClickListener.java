/*
 * Retries loading quotations after a failure.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final QuotationFragment fragment;

    RetryClickListener(QuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list is reset first. Then the fragment's own id selects which quotations to load
        // again.
        this.fragment.resetList();
        this.fragment.loadQuotations(this.fragment.fragmentId);
    }
}

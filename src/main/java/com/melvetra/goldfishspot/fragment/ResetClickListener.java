/*
 * Lowers owner.page by one and then calls owner.loadPage; because of this order, any read of page
 * inside loadPage sees the lowered value.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final IndustryFragment owner;

    ResetClickListener(IndustryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.page--;
        owner.loadPage();
    }
}

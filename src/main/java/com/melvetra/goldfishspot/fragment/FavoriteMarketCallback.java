/*
 * Processes the server reply after a favourite toggle on a market row in QuotationFragment and
 * updates that row.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;

import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

/**
 * Handles the reply to a toggle for the row at fragment.selectedIndex.
 */
class FavoriteMarketCallback extends JsonCallback<String> {
    final QuotationFragment fragment;

    FavoriteMarketCallback(QuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // Login is checked when the reply arrives. A logged-out user is sent to LoginActivity and
        // the row is left untouched.
        if (!UserPrefs.isLoggedIn()) {
            this.fragment.startActivity(new Intent(this.fragment.getContext(), LoginActivity.class));
        } else if (this.mJsonStr != null) {
            this.fragment.adapter.notifyItemChanged(this.fragment.selectedIndex);
            ToastUtil.show(this.mJsonStr.replace("\"", ""));
            // Reset to -1 only after notifyItemChanged has used the index, so the redraw still
            // targets the right row.
            this.fragment.selectedIndex = -1;
        } else {
            ((Market) this.fragment.adapter.getData().get(this.fragment.selectedIndex)).setSelected(0);
        }
    }
}

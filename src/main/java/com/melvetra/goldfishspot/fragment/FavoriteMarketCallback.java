package com.melvetra.goldfishspot.fragment;

import android.content.Intent;

import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

/**
 * Handles the reply to a toggle for the row at outer.selectedIndex.
 */
class FavoriteMarketCallback extends JsonCallback<String> {
    final QuotationFragment outer;

    FavoriteMarketCallback(QuotationFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // Login is checked from local prefs, not from the reply. A logged-out user is sent to
        // login and the row is left as is.
        if (!UserPrefs.isLoggedIn()) {
            this.outer.startActivity(new Intent(this.outer.getContext(), LoginActivity.class));
        } else if (this.mJsonStr != null) {
            this.outer.adapter.notifyItemChanged(this.outer.selectedIndex);
            ToastUtil.show(this.mJsonStr.replace("\"", ""));
            // -1 marks that no row is waiting for a reply.
            this.outer.selectedIndex = -1;
        } else {
            ((Market) this.outer.adapter.getData().get(this.outer.selectedIndex)).setSelected(0);
        }
    }
}

/*
 * Handles industry-express responses for IndustryFragment. On success it dismisses any reminder
 * popup, reads hasNextPage and the list from the industryExpress object, and passes the rows to
 * showIndustries. A JSONException skips the remaining steps without any other effect. On failure
 * it stops the spinner, adds a load-failure footer when a page after the first failed, and
 * switches to the reload view when no rows are shown.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.Industry;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.ui.ReminderPopup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class IndustryDataCallback extends JsonCallback<String>{
    final IndustryFragment fragment;
    IndustryDataCallback(IndustryFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        JSONObject respJson = super.getRsJSONObject();
        if (respJson != null) {
            try {
                ReminderPopup.dismiss();
                JSONObject industryExpress = respJson.getJSONObject("industryExpress");
                fragment.hasNextPage = industryExpress.getBoolean("hasNextPage");
                List<Industry> industries = Industry.getList(industryExpress.getString("list"));
                fragment.showIndustries(industries);
            }catch (JSONException ex){

            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.page > 1) {
            fragment.showLoadFailure();
        }
        // A failure on page 1 with no rows gives only the reload view, while a failure on page 3
        // with rows shown gives only the failure footer.
        if(fragment.adapter.getData().size()==0){
            fragment.showEmptyView();
        }
    }
}

/*
 * Handles a paged classroom list response. On success it takes the parsed result object, records
 * on the activity whether another page exists, converts the "list" field into BaseClassroom items
 * and hands them to the activity for display. When the request finishes, whatever the outcome, the
 * pull-to-refresh spinner is stopped.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.BaseClassroom;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BaseClassroomListCallback extends JsonCallback<String> {
    final BaseClassroomActivity activity;

    BaseClassroomListCallback(BaseClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        JSONObject jsonObject = super.getRsJSONObject();
        if (jsonObject != null) {
            try {
                // hasMore is set before showClassList runs, so the display code already sees the
                // new page flag.
                activity.hasMore = jsonObject.getBoolean("hasNextPage");
                String list = jsonObject.getString("list");
                List<BaseClassroom> classrooms = BaseClassroom.getList(list);
                activity.showClassList(classrooms);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.swipeRefresh.setRefreshing(false);
    }
}

/*
 * Parses live broadcast previews by hand with org.json instead of Gson. Only the time and content
 * keys are read, and any other key is ignored.
 */
package com.melvetra.goldfishspot.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播预告
 */
public class LivePreview {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses a JSON array of previews. A key that is absent or JSON null gives null.
     */
    public static List<LivePreview> getList(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        List<LivePreview> list = new ArrayList<>();
        // Every element must be a JSON object. getJSONObject throws JSONException otherwise, and
        // the whole call fails instead of skipping that element.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            LivePreview livePreview = new LivePreview();
            // A value that is not a string, such as a number, is converted to its text by
            // getString.
            livePreview.time = jsonObject.isNull("time") ? null : jsonObject.getString("time");
            livePreview.content = jsonObject.isNull("content") ? null : jsonObject.getString("content");
            list.add(livePreview);
        }
        return list;
    }
}

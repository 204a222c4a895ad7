/*
 * A Gson target for expert opinion entries. getList parses a JSON array, and each entry carries
 * name, headPic, title, summary, publishTime and contentUrl, all without setters.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 专家观点
 */
@Keep
public class RoomPoint {
    /**
     * This is numeric, unlike the string ids of the other feed types. Gson still accepts a JSON
     * string such as "12" here, but a value that is not a number makes parsing throw.
     */
    private int id;
    private String name;
    private String title;
    private String summary;
    private String publishTime;
    private String headPic;
    private String contentUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Parses a JSON array string into a list, using the element type given by RoomPointListType.
     */
    public static List<RoomPoint> getList(final String roomPointListJson) {
        // A null or empty string returns null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(roomPointListJson, new RoomPointListType().getType());
    }
}

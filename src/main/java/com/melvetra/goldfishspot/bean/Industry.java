/*
 * A plain Gson target for industry news flashes. getList turns a JSON array into entries, and Gson
 * is the only thing that sets time and content, because the class has no setters.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 行业快讯
 */
@Keep
public class Industry {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses a JSON array string into a list, using the element type given by IndustryListType.
     */
    public static List<Industry> getList(final String industryListJson) {
        // A missing key leaves its field null, and a null or empty input returns null.
        return new Gson().fromJson(industryListJson, new IndustryListType().getType());
    }
}

/*
 * A Gson target for the version check response. getPhoneVersion fills updateLevel, the package
 * path, and the title, content and buttonName texts from one JSON object.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;
import com.google.gson.Gson;

/**
 * 应用版本更新
 */
@Keep
public class PhoneVersion {
    /**
     * 0 不更新，1 可选更新，其他 强制更新
     */
    private int updateLevel;
    /**
     * 安装包地址
     */
    private String path;
    private String title;
    private String content;
    private String buttonName;

    public int getUpdateLevel() {
        return updateLevel;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonName() {
        return buttonName;
    }

    /**
     * Parses a single JSON object, not an array.
     */
    public static PhoneVersion getPhoneVersion(final String phoneVersionJson) {
        // A missing updateLevel key stays 0, which the field comment treats as no update. A null
        // or empty input returns null.
        return new Gson().fromJson(phoneVersionJson, PhoneVersion.class);
    }
}

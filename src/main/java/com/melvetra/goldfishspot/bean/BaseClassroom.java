/*
 * Carries one classroom article from Gson-parsed JSON to the screens that show it. getList builds
 * instances from a JSON array, and Parcelable lets an instance travel in an Intent or a Bundle.
 * Gson maps fields by name, so the field names act as the JSON keys, and @Keep stops code
 * shrinking from renaming or removing them. All seven fields are strings, so null values pass
 * through writeString and readString without change.
 */
package com.melvetra.goldfishspot.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 基础课堂
 */
@Keep
public class BaseClassroom implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances from a Parcel. Here it is a
     * BaseClassroomCreator.
     */
    public static final Parcelable.Creator CREATOR = new BaseClassroomCreator();

    private String id;
    private String title;
    private String summary;
    private String pageViews;
    /**
     * 发布时间，毫秒数
     */
    private String publishTime;
    private String smallPic;
    /**
     * This spelling must stay as it is, because Gson matches it to the JSON key with the same
     * name.
     */
    private String contenUrl;

    /**
     * The no-argument constructor lets Gson create an instance before it fills the fields by name.
     */
    public BaseClassroom() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    BaseClassroom(Parcel in) {
        id = in.readString();
        title = in.readString();
        summary = in.readString();
        pageViews = in.readString();
        publishTime = in.readString();
        smallPic = in.readString();
        contenUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be read at the same position in the Parcel constructor, because a
        // mismatch shifts every later string into the wrong field.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(pageViews);
        dest.writeString(publishTime);
        dest.writeString(smallPic);
        dest.writeString(contenUrl);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getContenUrl() {
        return contenUrl;
    }

    /**
     * Parses a JSON array string into a list, using the element type given by BaseClassroomListType.
     */
    public static List<BaseClassroom> getList(final String baseClassroomListJson) {
        // Each call uses a new Gson. A null or empty string returns null rather than an empty
        // list, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(baseClassroomListJson, new BaseClassroomListType().getType());
    }
}

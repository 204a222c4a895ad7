/*
 * Carries one hot-news article from the server's JSON to the list and detail screens. getList
 * parses a feed array and getHotNews parses a single item, both by matching field names, and
 * Parcelable lets an article travel in an Intent. favorites is the only field that can change, so
 * a screen can update an article's saved state locally with setFavorites and pass the updated
 * object on. The Parcel layout is nine strings followed by one int.
 */
package com.melvetra.goldfishspot.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 热点资讯
 */
@Keep
public class HotNews implements Parcelable {
    /**
     * Android looks this field up by name to rebuild articles from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new HotNewsCreator();

    private String id;
    private String title;
    private String summary;
    private String smallPic;
    private String time;
    private String pageView;
    private String share;
    private String labelName;
    private String contentUrl;
    /**
     * 是否已收藏，1 已收藏，0 未收藏
     */
    private int favorites;

    /**
     * The no-argument constructor lets Gson create an instance before it fills the fields by name.
     */
    public HotNews() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    HotNews(Parcel in) {
        id = in.readString();
        title = in.readString();
        summary = in.readString();
        smallPic = in.readString();
        time = in.readString();
        pageView = in.readString();
        share = in.readString();
        labelName = in.readString();
        contentUrl = in.readString();
        // Read last with readInt to match the final writeInt in writeToParcel. Reading it at any
        // other point would misread the string data.
        favorites = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(smallPic);
        dest.writeString(time);
        dest.writeString(pageView);
        dest.writeString(share);
        dest.writeString(labelName);
        dest.writeString(contentUrl);
        dest.writeInt(favorites);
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

    public String getSmallPic() {
        return smallPic;
    }

    public String getTime() {
        return time;
    }

    public String getPageView() {
        return pageView;
    }

    public String getShare() {
        return share;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getFavorites() {
        return favorites;
    }

    /**
     * The value is not checked, so anything other than 1 or 0 is stored as given.
     */
    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    /**
     * Parses a JSON array string into a list, using the element type given by HotNewsListType.
     */
    public static List<HotNews> getList(final String hotNewsListJson) {
        // A null or empty string returns null, and malformed JSON makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(hotNewsListJson, new HotNewsListType().getType());
    }

    /**
     * Parses a single JSON object, not an array.
     */
    public static HotNews getHotNews(final String hotNewsJson) {
        // A key missing from the object leaves its field null, or 0 for favorites.
        return new Gson().fromJson(hotNewsJson, HotNews.class);
    }
}

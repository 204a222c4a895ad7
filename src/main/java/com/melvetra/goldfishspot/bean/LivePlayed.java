/*
 * Holds four strings for one played item: image, name, type and id. It has no parser of its own.
 * @Keep keeps the class and its field names through code shrinking, so name-based JSON mapping
 * still matches.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

@Keep
public class LivePlayed  {
    private String playedImg;
    private String playedName;
    private String type;
    private String playedId;

    /**
     * Leaves all four fields null.
     */
    public LivePlayed(){
    }

    /**
     * Takes the fields in declaration order: image, name, type, id.
     */
    public LivePlayed(String playedImg,String playedName,String type,String playedId){
        super();
        this.playedImg=playedImg;
        this.playedName=playedName;
        this.type=type;
        this.playedId=playedId;
    }

    public String getPlayedId() {
        return playedId;
    }

    public void setPlayedId(String playedId) {
        this.playedId = playedId;
    }

    public String getPlayedImg(){
        return playedImg;
    }
    public void setPlayedImg(String s){
        playedImg=s;
    }
    public String getPlayedName(){
        return playedName;
    }
    public void setPlayedName(String s){
        playedName=s;
    }

    /**
     * Null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "LivePlayed{" +
                "playedImg='" + playedImg + '\'' +
                ", playedName='" + playedName + '\'' +
                ", type='" + type + '\'' +
                ", playedId='" + playedId + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

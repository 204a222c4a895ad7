/*
 * Holds the details of one live entry as nine strings, built from a JSON string either by
 * getDetails through org.json or by getLiveDetails through Gson. getDetails reads each of the nine
 * keys with an isNull guard, so missing keys and JSON nulls both become Java null. The two routes
 * differ on one key: getDetails fills teacherIntroDuction from teacherIntroduction, while Gson
 * matches the field name exactly.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LiveDetails {
    private String teacherName;
    /**
     * Spelled with a capital D, so Gson fills this field only from a key spelled the same way.
     */
    private String teacherIntroDuction;
    private String liveName;
    private String liveStream;
    private String liveAnnouncement;
    private String teacherDetail;
    private String status;//直播状态
    private String teacherImg;
    private String onlineUserCount;//直播间观看人数

    /**
     * Starting point for getDetails. Gson also calls it when deserializing, so unmatched fields
     * stay null.
     */
    public LiveDetails(){}

    /**
     * Takes all nine fields in declaration order.
     */
    public LiveDetails(String teacherName,String teacherIntroDuction,String liveName,
                       String liveStream,String liveAnnouncement,String teacherDetail,String status,String teacherImg,String onlineUserCount){
        super();
        this.teacherName=teacherName;
        this.teacherIntroDuction=teacherIntroDuction;
        this.liveName=liveName;
        this.liveStream=liveStream;
        this.liveAnnouncement=liveAnnouncement;
        this.teacherDetail=teacherDetail;
        this.status=status;
        this.teacherImg=teacherImg;
        this.onlineUserCount=onlineUserCount;

    }

    public String getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(String onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIntroDuction() {
        return teacherIntroDuction;
    }

    public void setTeacherIntroDuction(String teacherIntroDuction) {
        this.teacherIntroDuction = teacherIntroDuction;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getLiveAnnouncement() {
        return liveAnnouncement;
    }

    public void setLiveAnnouncement(String liveAnnouncement) {
        this.liveAnnouncement = liveAnnouncement;
    }

    public String getTeacherDetail() {
        return teacherDetail;
    }

    public void setTeacherDetail(String teacherDetail) {
        this.teacherDetail = teacherDetail;
    }

    /**
     * Prints all nine fields, with null ones shown as 'null'.
     */
    @Override
    public String toString() {
        return "LiveDetails{" +
                "teacherName='" + teacherName + '\'' +
                ", teacherIntroDuction='" + teacherIntroDuction + '\'' +
                ", liveName='" + liveName + '\'' +
                ", liveStream='" + liveStream + '\'' +
                ", liveAnnouncement='" + liveAnnouncement + '\'' +
                ", teacherDetail='" + teacherDetail + '\'' +
                ", status='" + status + '\'' +
                ", teacherImg='" + teacherImg + '\'' +
                ", onlineUserCount='" + onlineUserCount + '\'' +
                '}';
    }

    public static LiveDetails getDetails(final  String LiveDetailsJson) throws  JSONException{
        // Throws JSONException when the text is not a well-formed JSON object, for example when it
        // is a JSON array.
        JSONObject jsonObject=new JSONObject(LiveDetailsJson);

        LiveDetails livedetails =new LiveDetails();


        // isNull covers a missing key as well as JSON null, so getString, which throws on a
        // missing key, is reached only when a value exists.
        livedetails.setTeacherName(jsonObject.isNull("teacherName") ? null : jsonObject.getString("teacherName"));
        // The JSON key is teacherIntroduction with a lower-case d, unlike the field name.
        livedetails.setTeacherIntroDuction(jsonObject.isNull("teacherIntroduction") ? null :jsonObject.getString ("teacherIntroduction"));
        livedetails.setTeacherDetail(jsonObject.isNull("teacherDetail") ? null : jsonObject.getString("teacherDetail"));
        livedetails.setLiveName(jsonObject.isNull("liveName") ? null : jsonObject.getString("liveName"));
        livedetails.setLiveStream(jsonObject.isNull("liveStream") ? null : jsonObject.getString("liveStream"));
        livedetails.setLiveAnnouncement(jsonObject.isNull("liveAnnouncement") ? null : jsonObject.getString("liveAnnouncement"));
        livedetails.setStatus(jsonObject.isNull("status") ? null : jsonObject.getString("status"));
        livedetails.setTeacherImg(jsonObject.isNull("teacherImg") ? null : jsonObject.getString("teacherImg"));
        // getString gives text for any non-null value, so a count of 57 is stored as "57".
        livedetails.setOnlineUserCount(jsonObject.isNull("onlineUserCount") ? null : jsonObject.getString("onlineUserCount"));
        return livedetails;


    }
    /**
     * A second parsing route through Gson, with no per-key null handling here.
     */
    public static LiveDetails getLiveDetails(final String liveDetailsJson){
        // Null or empty input returns null, and malformed JSON throws JsonSyntaxException rather
        // than the JSONException of getDetails.
        return new Gson().fromJson(liveDetailsJson,LiveDetails.class);
    }


}

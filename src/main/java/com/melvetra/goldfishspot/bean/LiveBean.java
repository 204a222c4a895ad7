/*
 * Holds one live entry as thirteen strings and builds it from an org.json object in getLiveBean.
 * getLiveBean fills every field except announced, and two fields take JSON keys with other names:
 * teacherPic comes from teacherImg and mLivePlayeds from playedList. The twelve-argument
 * constructor fills every field except mPreviewName, so which fields are set depends on how the
 * object was made. Nothing is converted from text.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LiveBean{

    private  String teacherPic;
    private  String teacherName;
    private  String teacherIntroduction;
    private  String liveName;
    private  String liveStream;
    private  String liveImg;
    /**
     * Kept as text, so a JSON number such as 120 is read by getLiveBean as "120".
     */
    private  String onlineUserCount;
    /**
     * Set only by the twelve-argument constructor; getLiveBean never assigns it.
     */
    private  String announced;
    private  String previewTime;
    /**
     * Holds the playedList value as raw text. A JSON array stays as its JSON string and must be
     * parsed again by whoever reads it.
     */
    private  String mLivePlayeds;
    /**
     * Not a constructor parameter; only setPreviewName assigns it, including when getLiveBean
     * calls that setter.
     */
    private String mPreviewName;
    private String type;
    private String status;//直播状态

    /**
     * Used by getLiveBean, which starts from all-null fields and sets them one key at a time.
     */
    public LiveBean(){}

    /**
     * Parameters follow field order but skip mPreviewName, so callers pass twelve values and the
     * preview name stays null.
     */
    public LiveBean(String teacherPic,String teacherName,String teacherIntroduction,String liveName,
                    String liveStream,String liveImg,String onlineUserCount,
                     String announced,String previewTime,String mLivePlayeds,String type, String status){
        super();

        this.teacherPic=teacherPic;
        this.teacherName=teacherName;
        this.teacherIntroduction=teacherIntroduction;
        this.liveName=liveName;
        this.liveStream=liveStream;
        this.liveImg=liveImg;
        this.onlineUserCount=onlineUserCount;
        this.announced=announced;
        this.previewTime=previewTime;
        this.mLivePlayeds=mLivePlayeds;
        this.type = type;
        this.status = status;

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw playedList text, not a parsed list.
     */
    public String getLivePlayeds(){
        return mLivePlayeds;
    }
    public void setLivePlayeds(String livePlayeds){
        this.mLivePlayeds=livePlayeds;
    }
    public  String getliveImg(){
        return liveImg;
    }
    public void setliveImg(String s){
        liveImg=s;
    }
    public String getTeacherPic(){
        return teacherPic;
    }
    public void setTeacherPic(String s){
        teacherPic=s;
    }
    public String getTeacherName(){
        return teacherName;
    }
    public void setTeacherName(String s){
        this.teacherName=s;
    }
    public String getTeacherIntroduction(){
        return teacherIntroduction;
    }
    public void setTeacherIntroduction(String s){
        this.teacherIntroduction=s;
    }
    public String getLiveName(){
        return liveName;
    }
    public void setLiveName(String s){
        this.liveName=s;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getonlineUserCount(){
        return onlineUserCount;
    }
    public void setonlineUserCount(String s){
        this.onlineUserCount=s;
    }

    public String getpreviewTime(){
        return previewTime;
    }
    public void setpreviewTime(String s){
        previewTime=s;
    }

    /**
     * Lists all thirteen fields, with null ones shown as 'null'.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "teacherPic='" + teacherPic + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherIntroduction='" + teacherIntroduction + '\'' +
                ", liveName='" + liveName + '\'' +
                ", liveStream='" + liveStream + '\'' +
                ", liveImg='" + liveImg + '\'' +
                ", onlineUserCount='" + onlineUserCount + '\'' +
                ", announced='" + announced + '\'' +
                ", previewTime='" + previewTime + '\'' +
                ", mLivePlayeds='" + mLivePlayeds + '\'' +
                ", mPreviewName='" + mPreviewName + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Each key is guarded by isNull, which is true for both a missing key and JSON null. Absent
     * values therefore become Java null instead of throwing from getString, and any other value is
     * stored through getString as text.
     */
    public static LiveBean getLiveBean(JSONObject jsonObject) throws JSONException {
        LiveBean livebean = new LiveBean();

        livebean.setonlineUserCount(jsonObject.isNull("onlineUserCount") ? null : jsonObject.getString("onlineUserCount"));
        livebean.setTeacherName(jsonObject.isNull("teacherName") ? null : jsonObject.getString("teacherName"));
        livebean.setPreviewName(jsonObject.isNull("previewName") ? null : jsonObject.getString("previewName"));
        livebean.setTeacherIntroduction(jsonObject.isNull("teacherIntroduction") ? null :jsonObject.getString ("teacherIntroduction"));
        livebean.setLiveName(jsonObject.isNull("liveName") ? null : jsonObject.getString("liveName"));
        livebean.setliveImg(jsonObject.isNull("liveImg") ? null : jsonObject.getString("liveImg"));
        livebean.setpreviewTime(jsonObject.isNull("previewTime") ? null : jsonObject.getString("previewTime"));
        livebean.setTeacherPic(jsonObject.isNull("teacherImg") ? null : jsonObject.getString("teacherImg"));
        // A playedList array such as [{"playedName":"a"}] is stored as that same JSON text.
        livebean.setLivePlayeds(jsonObject.isNull("playedList") ? null : jsonObject.getString("playedList"));
        livebean.setType(jsonObject.isNull("type") ? null : jsonObject.getString("type"));
        livebean.setLiveStream(jsonObject.isNull("liveStream") ? null : jsonObject.getString("liveStream"));
        livebean.setStatus(jsonObject.isNull("status") ? null : jsonObject.getString("status"));
        return livebean;
    }

    public String getPreviewName() {
        return mPreviewName;
    }

    public void setPreviewName(String previewName) {
        this.mPreviewName = previewName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

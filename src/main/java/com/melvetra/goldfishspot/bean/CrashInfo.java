/*
 * A crash report row mapped by xUtils annotations to the CRASHINFO table, with id as the primary
 * key. The one-argument constructor stores the crash text and stamps it with the current time and
 * device details taken from DateUtil and DeviceUtil at that moment. The no-argument constructor
 * leaves all fields empty, to be filled through the setters. toString lists all seven fields.
 */
package com.melvetra.goldfishspot.bean;

import com.melvetra.goldfishspot.common.DateUtil;
import com.melvetra.goldfishspot.utils.DeviceUtil;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CRASHINFO")
public class CrashInfo {
    private final static String TAG = CrashInfo.class.getSimpleName();
    /**
     * isId = true makes id the primary key column of CRASHINFO.
     */
    @Column(name = "ID",isId = true)
    private int id;
    @Column(name = "CONTENT")//崩溃内容
    private String content;
    /**
     * 软件信息
     */
    @Column(name = "TIME")
    private String time;
    @Column(name = "APP_VERSION")
    private String app_version;
    /**
     * 手机信息
     */
    @Column(name = "PHONE_MODEL")
    private String phone_model;
    @Column(name = "SYS_VERSION")
    private String sys_version;
    @Column(name = "SCREEN_PIXEL")
    private String screen_pixel;

    public CrashInfo(String text) {
        this.content = text;
        // Time and device details are read when the object is constructed, so they describe the
        // moment of creation rather than any later point.
        this.time = DateUtil.getCurrentDateTime();
        this.phone_model = DeviceUtil.getModel();
        // Joins two device values into one string: SDK level 28 with release "9" gives
        // "SDK:28,Android:9".
        this.sys_version = "SDK:"+DeviceUtil.getSdkVersion()+","+"Android:"+DeviceUtil.getReleaseVersion();
        this.screen_pixel = DeviceUtil.getScreenInfo();
        this.app_version = DeviceUtil.getVersionName();
    }

    /**
     * Leaves id at 0 and every string field null.
     */
    public CrashInfo() {
    }

    @Override
    public String toString() {
        return "CrashInfo{" +
                "id=" + id +
                ", time='" + time + '\'' +
                ", app_version='" + app_version + '\'' +
                ", phone_model='" + phone_model + '\'' +
                ", screen_pixel='" + screen_pixel + '\'' +
                ", content='" + content + '\'' +
                ", sys_version='" + sys_version + '\'' +
                '}';
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getScreen_pixel() {
        return screen_pixel;
    }

    public void setScreen_pixel(String screen_pixel) {
        this.screen_pixel = screen_pixel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * An alert record mapped by xUtils annotations to the ALERT_BEAN table. It stores an alert value,
 * a date split into day and time parts, a status int and an on/off switch, with id as the primary
 * key column. isSave and the two static ints carry no @Column, so they are not table columns.
 * getAdvert only parses its argument as a JSON object, throwing JSONException on malformed input,
 * and otherwise returns null.
 */
package com.melvetra.goldfishspot.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ALERT_BEAN")
public class AlertBean {
    @Column(name = "ALERT_VALUE")
    private String alertValue;//临近值

    public static final int add = 0;
    public static final int editor = 1;

    @Column(name = "ALERT_STATUS")
    private int alertStatus;
    @Column(name = "ON_OFF")
    private boolean isOnOrOff ;//提醒开关 true为开 false 为关

    public boolean isSave;//是否本地保存
    /**
     * isId = true makes id the primary key column of ALERT_BEAN.
     */
    @Column(isId = true, name = "ID")
    private int id;
    /**
     * 提醒时间:年月日
     */
    @Column(name = "ALERT_DATE_NYR")
    private String alertDateNYR;
    /**
     * 提醒时间:
     * 时分
     */
    @Column(name = "ALERT_DATE_HM")
    private String alertDateHM;

    /**
     * Leaves every field at its default: 0 for id and alertStatus, false for both flags, and null
     * for the strings.
     */
    public AlertBean() {
    }

    /**
     * Sets every column field in one call. isSave is not a parameter, so it stays false.
     */
    public AlertBean(int id,  String alertValue, String alertDateNYR, String alertDateHM, int alertStatus,boolean isOnOrOff) {
        this.id = id;
        this.alertValue = alertValue;
        this.alertDateNYR = alertDateNYR;
        this.alertDateHM = alertDateHM;
        this.alertStatus = alertStatus;
        this.isOnOrOff = isOnOrOff;
        }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(String alertValue) {
        this.alertValue = alertValue;
    }

    public String getAlertDateNYR() {
        return alertDateNYR;
    }

    public void setAlertDateNYR(String alertDateNYR) {
        this.alertDateNYR = alertDateNYR;
    }

    public String getAlertDateHM() {
        return alertDateHM;
    }

    public void setAlertDateHM(String alertDateHM) {
        this.alertDateHM = alertDateHM;
    }

    public int getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(int alertStatus) {
        this.alertStatus = alertStatus;
    }

    public boolean isOnOrOff() {
        return isOnOrOff;
    }

    public void setOnOrOff(boolean onOrOff) {
        isOnOrOff = onOrOff;
    }

    @Override
    public String toString() {
        return "AlertBean{" +
                ", isOnOrOff=" + isOnOrOff +
                ", alertStatus=" + alertStatus +
                ", alertDateHM='" + alertDateHM + '\'' +
                ", alertDateNYR='" + alertDateNYR + '\'' +
                ", alertValue='" + alertValue + '\'' +
                ", id=" + id +
                '}';
    }

    // 只校验json格式, 始终返回null
    public static AlertBean getAdvert(String json) throws JSONException {
        // The JSONObject constructor throws JSONException when the text is not a valid JSON
        // object.
        JSONObject jsonObject = new JSONObject(json);
        AdvertBean advertBean = new AdvertBean();
        return null;
    }

}

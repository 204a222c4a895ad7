/*
 * Stores each received push notification as a NOTIFY_INFO row and holds the module and params that
 * choose the screen a tap opens. getInfo fills only module, params and pushTime from the extras
 * JSON. The caller supplies title, content and the notification id through the setters, and read
 * starts as false. Because the id is not generated, it must be set before the row is saved; if it
 * is never set, it is 0.
 */
package com.melvetra.goldfishspot.bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A received push notification, persisted by xUtils into NOTIFY_INFO. ID is the push
 * notification id, so it is not generated.
 */
@Table(name = "NOTIFY_INFO")
public class NotifyInfo {
    @Column(name = "ID", isId = true, autoGen = false)
    private int id;
    @Column(name = "TITLE")
    private String title;
    @Column(name = "CONTENT")
    private String content;
    /**
     * 跳转模块：Live、FinancialCalendar、Market、HotNews、ExpertView、BannerQuotation
     */
    @Column(name = "MODULE")
    private String module;
    /**
     * 跳转参数，Map<String,String> 的 json 文本
     */
    @Column(name = "PARAMS")
    private String params;
    @Column(name = "PUSH_TIME")
    private String pushTime;
    /**
     * False until setRead is called, and stored as a column so the value is kept with the row.
     */
    @Column(name = "IS_READ")
    private boolean read;

    /**
     * Needed when stored rows are read back. Every field then comes from the columns.
     */
    public NotifyInfo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public String getParams() {
        return params;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Builds a notification from the push extras JSON (module, params, pushTime). A key that is
     * absent or JSON null gives null; params may be an object or its JSON text, and is kept as
     * JSON text.
     */
    public static NotifyInfo getInfo(String extrasJson) throws JSONException {
        // Throws JSONException if extrasJson is not a JSON object. Missing keys never throw,
        // because isNull is checked before each getString.
        JSONObject jsonObject = new JSONObject(extrasJson);
        NotifyInfo notifyInfo = new NotifyInfo();
        notifyInfo.module = jsonObject.isNull("module") ? null : jsonObject.getString("module");
        // For an object value, getString turns it into compact JSON text, for example {"id":"5"}.
        notifyInfo.params = jsonObject.isNull("params") ? null : jsonObject.getString("params");
        notifyInfo.pushTime = jsonObject.isNull("pushTime") ? null : jsonObject.getString("pushTime");
        return notifyInfo;
    }
}

/*
 * Holds an advert's image and display time. fromJson builds one from a JSON string and fills in a
 * default time of "4" when the JSON gives none.
 */
package com.melvetra.goldfishspot.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertBean {
    private String image;
    private String second; /*显示时间,默认值为4*/

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "AdvertBean{" +
                "image='" + image + '\'' +
                ", second='" + second + '\'' +
                '}';
    }

    public static AdvertBean fromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        AdvertBean advertBean = new AdvertBean();
        // isNull is true both for a missing key and for a JSON null value, so either case falls
        // back to "4".
        advertBean.setSecond(jsonObject.isNull("second") ? "4" : jsonObject.getString("second"));
        // image is required: getString throws JSONException when the key is missing, so no bean is
        // returned.
        advertBean.setImage(jsonObject.getString("image"));
        return advertBean;
    }
}

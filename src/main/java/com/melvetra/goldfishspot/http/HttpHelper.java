/*
 * Builds xUtils RequestParams for GET, POST, PUT, DELETE and multipart requests and hands them to
 * x.http(), returning the Cancelable so a caller can abort the call. Every method except
 * getWithStamp passes its params through withCommonHeaders with isDES false, so the des header is
 * always "false" from these entry points, while getWithStamp adds only channel and stamp. Query
 * maps are cast entry by entry to String, and a null map sends no parameters. The result always
 * reaches the supplied callback.
 */
package com.melvetra.goldfishspot.http;

import android.util.Log;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpHelper {


    /**
     * 带参数 get方法，添加公共请求头
     */
    public static <T> Callback.Cancelable get(String url, Map<String, Object> map, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        // withCommonHeaders adds to the params it is given and returns that same object, so the
        // reassignment only keeps the call chainable.
        params = withCommonHeaders(params, false);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Every value must be a String; an Integer or other type throws ClassCastException
                // here, before any request is sent.
                params.addQueryStringParameter(entry.getKey(), (String) entry.getValue());
            }
        }
        return x.http().get(params, commonCallback);
    }

    /**
     * post 方法，以 Json 作为请求体
     */
    public static <T> Callback.Cancelable postJson(String url, String json, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        // Marks the body as JSON, so the string set next is sent as the raw request body rather
        // than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params = withCommonHeaders(params, false);
        return x.http().post(params, commonCallback);
    }


    /**
     * put 方法，以 Json 作为请求体
     */
    public static <T> Callback.Cancelable putJson(String url, String json, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params = withCommonHeaders(params, false);
        // Same body handling as postJson, sent through the generic request call with the PUT verb.
        return x.http().request(HttpMethod.PUT, params, commonCallback);
    }


    public static <T> Callback.Cancelable delete(String url, Map<String, Object> map, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        params = withCommonHeaders(params, false);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), (String) entry.getValue());
            }
        }
        // Same query handling as get, sent with the DELETE verb.
        return x.http().request(HttpMethod.DELETE, params, commonCallback);
    }


    /**
     * 文件上传，使用类型 multipart/form-data
     */
    public static <T> Callback.Cancelable postMultipart(String url, Map<String, String> map, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        params = withCommonHeaders(params, false);
        params.setMultipart(true);
        try {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Only the key "file" is read as a local path and sent as a file part; every
                    // other entry becomes a text field. For example,
                    // {"name":"a","file":"/sdcard/x.jpg"} gives one text field and one file part,
                    // with the content type left null.
                    if (!"file".equals(entry.getKey())) {
                        params.addBodyParameter(entry.getKey(), entry.getValue());
                    } else {
                        File file = new File(entry.getValue());
                        params.addBodyParameter(entry.getKey(), file, null);
                    }
                }

            }
        } catch (Exception e) {
            // Errors while adding parts are only logged, and the request is still posted with the
            // parts added so far.
            Log.e("ERROR", e.getMessage());
        }
        return x.http().post(params, commonCallback);
    }

    /**
     * 带参数 get方法，只添加 channel 和 stamp 请求头
     */
    public static <T> Callback.Cancelable getWithStamp(String url, Map<String, Object> map, Callback.CommonCallback<T> commonCallback) {
        RequestParams params = new RequestParams(url);
        params.addHeader("channel", "2");
        // The stamp is the current epoch milliseconds as a decimal string, passed through
        // DesUtil.encrypt, so each request carries a fresh value.
        params.addHeader("stamp", DesUtil.encrypt(System.currentTimeMillis() + ""));
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), (String) entry.getValue());
            }
        }
        return x.http().get(params, commonCallback);
    }


    /**
     * 把对象转成 json 字符串
     */
    public static String toJson(Object object) {
        // Creates a new Gson with default settings on every call.
        return new Gson().toJson(object);
    }

    /**
     * 添加公共请求头
     */
    public static RequestParams withCommonHeaders(RequestParams params, boolean isDES) {
        params.addHeader("channel", "2");
        params.addHeader("stamp", DesUtil.encrypt(System.currentTimeMillis() + ""));
        params.addHeader("des", isDES + "");
        // token and userId are read from UserPrefs when the request is built, so a request made
        // after clearUserInfo carries whatever UserPrefs returns at that point.
        params.addHeader("token", UserPrefs.getToken());
        params.addHeader("userId", UserPrefs.getUserId());
        return params;
    }


}

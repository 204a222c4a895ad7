/*
 * The registration payload. The constructor sets every value, the class has no getters or setters,
 * and Gson reads the private fields directly when it serializes, so the field names become the
 * JSON keys.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

/**
 * 注册请求体，由 Gson 转成 json
 */
@Keep
public class UserRegistDto {
    private String password;
    private String phone;
    private String registOS;
    private String registModel;
    private String registIp;
    private String registMAC;
    private String smsCode;
    private String registrationId;

    /**
     * The arguments follow the field order. All eight are strings, so passing password and phone
     * the wrong way round still compiles.
     */
    public UserRegistDto(String password, String phone, String registOS, String registModel,
                         String registIp, String registMAC, String smsCode, String registrationId) {
        this.password = password;
        this.phone = phone;
        this.registOS = registOS;
        this.registModel = registModel;
        this.registIp = registIp;
        this.registMAC = registMAC;
        this.smsCode = smsCode;
        this.registrationId = registrationId;
    }
}

/*
 * Runs process-wide setup once when the app starts: app info, JPush with debug logging, xUtils
 * with debug off, then the database, in that order. Last, if the user is logged in, it sends the
 * stored phone to the token-check endpoint and lets TokenCheckCallback save the returned token.
 */
package com.melvetra.goldfishspot.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.common.AppInfo;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.utils.DbHelper;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class BaseApplication extends Application {

    private static final String checkTokenUrl= ApiConfig.apiBaseUrl+ "/user/checkToken";
    private static final String pushUrl=ApiConfig.apiBaseUrl+"/usersetting/push";


    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.install(this);

        JPushInterface.setDebugMode(true);//开启极光推送debug log
        JPushInterface.init(this);//初始化极光推送功能

        x.Ext.init(this);
        x.Ext.setDebug(false);
        DbHelper.initDb();//初始化数据库

        checkLoginToken();
    }



    private  void checkLoginToken(){
        if(UserPrefs.isLoggedIn()){//如果处于登录状态
            Map<String,Object> map = new HashMap<>();
            map.put("phone",UserPrefs.getPhone());
            // Only the phone goes into the query map, and the callback is handed this application
            // instance.
            HttpHelper.get(checkTokenUrl, map, new TokenCheckCallback(this));
        }
    }

}

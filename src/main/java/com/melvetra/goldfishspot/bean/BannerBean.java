/*
 * Holds one banner entry and turns a JSON array of banners into a list through Gson. The
 * constructor fills only module and bannerParams. Title, appContentUrl, newsId and appBannerPic
 * come from setters or from JSON keys with the same names.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

@Keep
public class BannerBean {
    String title;//标题
    String appContentUrl;//富文本H5地址
    String newsId;
    String appBannerPic;//图片
    String module;//模块
    Map<String,String> bannerParams;


    /**
     * Gson does not call this constructor: with no no-arg constructor it allocates the object
     * directly, so any key missing from the JSON leaves its field null.
     */
    public BannerBean(String module, Map<String, String>bannerParams){
        super();
        this.module=module;
        this.bannerParams=bannerParams;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Map<String, String> getBannerParams() {
        return bannerParams;
    }

    public void setBannerParams(Map<String, String> bannerParams) {
        this.bannerParams = bannerParams;
    }

    public String getAppContentUrl(){
        return appContentUrl;
    }
    public  void setAppContentUrl(String s){
        appContentUrl=s;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getAppBannerPic(){
        return appBannerPic;
    }
    public void setAppBannerPic(String s){
        appBannerPic=s;
    }
    public String getTitle(){return title;}
    public void setTitle(String s){title=s;}

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static List<BannerBean > getList(final String bannerBeanListJson){
         return new Gson().fromJson(bannerBeanListJson,new BannerBeanListType().getType());
    }

}

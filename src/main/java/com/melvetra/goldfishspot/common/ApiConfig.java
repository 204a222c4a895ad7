/*
 * Holds the app's endpoints and keys as mutable statics. The host and web URLs can be overridden
 * by system properties, and apiBaseUrl is derived from serverHost once, when the class
 * initializes.
 */
package com.melvetra.goldfishspot.common;

public class ApiConfig {

    public static String serverHost = System.getProperty("goldfishspot.serverHost", "https://service.example");

    public static String apiBaseUrl = serverHost + "/api";
    public static String webBaseUrl = System.getProperty("goldfishspot.webBaseUrl", "https://service.example/");
    public static String websiteUrl = System.getProperty("goldfishspot.websiteUrl", "http://www.company.example/");
    public static String tokenKey = "token";
    public static String pendingGesture;
}

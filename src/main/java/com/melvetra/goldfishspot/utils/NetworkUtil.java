/*
 * Classifies the active connection from ConnectivityManager and, for mobile data, from the radio
 * subtype and roaming state. getNetworkTypeName then turns that code into a display label. Both
 * methods look up system services through x.app() on every call.
 */
package com.melvetra.goldfishspot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.xutils.x;

public class NetworkUtil {

    /**
     * 获取网络连接类型
     * 无网络 0
     * wifi 1
     * 2G 2
     * 3G 3
     * 4G 4
     */
    public static int getNetworkType() {
        int networkType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, or a type other than Wi-Fi or mobile such as Ethernet, leaves the
        // code at 0.
        if (info != null) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netSubtype = info.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);
                // LTE gives 4 only when not roaming. In the conditions below && binds tighter than
                // ||, so the roaming test applies only to EVDO_0 and CDMA; UMTS or HSDPA gives 3
                // even while roaming. Roaming LTE and any unlisted subtype end as 2.
                if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                    networkType = 4;
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming()) {
                    networkType = 3;
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE
                        || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming()) {
                    networkType = 2;
                } else {
                    networkType = 2;
                }
            }
        }
        return networkType;
    }


    /**
     * 获取网络连接类型名称
     */
    public static String getNetworkTypeName() {
        String typeName;
        // Code 2 has no case of its own and falls to the default label.
        switch (getNetworkType()) {
            case 0:
                typeName = "没有网络";
                break;
            case 1:
                typeName = "WIFI网络";
                break;
            case 3:
                typeName = "3G网络";
                break;
            case 4:
                typeName = "4G网络";
                break;
            default:
                typeName = "2G网络";
                break;
        }
        return typeName;
    }

}

/*
 * Gathers device, app and network facts, mostly through the xUtils application context x.app(),
 * and routes banner taps to detail screens. Each method is independent and keeps no state. Most
 * catch their own errors and fall back to null, 0 or a fixed default instead of throwing.
 * openBannerTarget maps a banner's module name to an activity and copies the banner's parameters
 * into intent extras.
 */
package com.melvetra.goldfishspot.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.melvetra.goldfishspot.activity.BannerQuotationActivity;
import com.melvetra.goldfishspot.activity.CalendarDetailsActivity;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.activity.LiveDetailsActivity;
import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.activity.OpinionDetailsActivity;
import com.melvetra.goldfishspot.bean.BannerBean;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class DeviceUtil {

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统SDK版本
     */
    public static String getSdkVersion() {
        // Build.VERSION.SDK is the API level as a string, e.g. "28".
        return Build.VERSION.SDK;
    }

    /**
     * 获取系统版本
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * 获取渠道
     */
    public static String getChannel() {
        // Stays null when the manifest has no meta-data, no JPUSH_CHANNEL entry, or that entry is
        // not a string.
        String channel = null;
        try {
            PackageManager packageManager = x.app().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(x.app().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channel = applicationInfo.metaData.getString("JPUSH_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * 获取屏幕详情
     */
    public static String getScreenInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) x.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        // Formatted as width X height , density, e.g. "1080 X 1920 , 480".
        return dm.widthPixels + " X " + dm.heightPixels + " , " + dm.densityDpi;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        String versionName = null;
        try {
            PackageInfo packageInfo = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {

        // 0 is returned when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取Mac地址
     */
    public static String getMacAddress() {
        // Fallback returned when Wi-Fi is off, no wlan0 interface exists, or any exception occurs.
        String strMacAddr = "02:00:00:00:00:00";

        try {
            WifiManager wifi = (WifiManager) x.app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    // Only the wlan0 interface is read; the name match ignores case.
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] addr = networkInterface.getHardwareAddress();
                        // An interface with no hardware address yields an empty string, not the
                        // fallback.
                        if (addr == null)
                            return "";

                        StringBuilder buf = new StringBuilder();
                        // Each byte widens to a signed int, so the mask is needed: byte 0xAB
                        // becomes -85, and -85 & 0xFF is 171, printed as "ab:".
                        for (int b : addr) {
                            buf.append(String.format("%02x:", b & 0xFF)); // b  &  0xFF
                        }

                        // Drops the trailing colon, so six bytes give 17 characters: six pairs
                        // joined by five colons.
                        if (buf.length() > 0)
                            buf.deleteCharAt(buf.length() - 1);

                        strMacAddr = buf.toString();
                        break;
                    }
                }

                return strMacAddr;
            }
            return strMacAddr;
        } catch (Exception e) {
            return strMacAddr;
        }
    }

    /**
     * 获取当前 IP
     */
    public static String getIpAddress() {
        try {
            // Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in
            // the order the interfaces and their addresses are listed.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Null when no such address exists or the interface list cannot be read.
        return null;
    }

    /**
     * 验证Application是否在后台运行
     *
     * @param context
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; its top activity decides the answer.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // An empty list counts as foreground and returns false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 处理banner 跳转
     *
     * @param context
     */
    public static void openBannerTarget(Context context, BannerBean bannerBean) {
        try {

            // Stays null for an unknown module, so nothing is started.
            Intent intent = null;
            Map<String, String> params = bannerBean.getBannerParams();
            // Matches the module name exactly and case-sensitively; a null module makes the switch
            // itself throw.
            switch (bannerBean != null ? bannerBean.getModule() : "") {
                // Missing keys just put null extras; only the ExpertView case parses a value.
                case "Live": {
                    intent = new Intent(context, LiveDetailsActivity.class);
                    intent.putExtra("liveType", params.get("type"));
                    intent.putExtra("playedId", params.get("playedId"));

                }
                break;
                case "FinancialCalendar": {
                    intent = new Intent(context, CalendarDetailsActivity.class);
                    intent.putExtra("code", params.get("columnCode"));
                    intent.putExtra("date", params.get("date"));
                }
                break;
                case "Market": {
                    intent = new Intent(context, MarketDetailsActivity.class);
                    intent.putExtra("code", params.get("quotationCode"));
                    intent.putExtra("name", params.get("quotationName"));
                }
                break;
                case "HotNews": {
                    intent = new Intent(context, HotNewsDetailsActivity.class);
                    intent.putExtra("hotNewsId", params.get("hotNewsId"));
                    intent.putExtra("contentUrl", params.get("contentUrl"));
                }
                break;

                case "ExpertView": {
                    intent = new Intent(context, OpinionDetailsActivity.class);
                    // expertViewId has to parse as an int; a missing or non-numeric value throws
                    // NumberFormatException, caught below.
                    intent.putExtra("id", Integer.parseInt(params.get("expertViewId")));
                    intent.putExtra("contentUrl", params.get("contentUrl"));

                }
                break;
                case "BannerQuotation": {
                    intent = new Intent(context, BannerQuotationActivity.class);
                    intent.putExtra("contentUrl", params.get("contentUrl"));

                }
                break;
            }

            if (intent != null) {
                // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP finishes
                // activities above an existing instance of the target in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            // A null bean fails at getBannerParams before the switch; this and any other failure
            // is only logged, so the tap does nothing.
            Log.e("SysAndApp", String.valueOf(e));
        }
    }


    public static String getCarrierName() {
        // Default label when the subscriber ID is unavailable, null, or matches none of the
        // prefixes below.
        String telOperator = "其他";
        try {

            TelephonyManager telManager = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                // getSubscriberId returns the SIM's IMSI, whose leading digits hold the mobile
                // country and network codes compared below; it can throw without phone-state
                // permission, which the catch handles.
                String operator = telManager.getSubscriberId();
                if (operator != null) {

                    if (operator.startsWith("46000") || operator.startsWith("46002")) {
                        //中国移动
                        telOperator = "中国移动";
                    } else if (operator.startsWith("46001")) {
                        //中国联通
                        telOperator = "中国联通";
                    } else if (operator.startsWith("46003")) {
                        //中国电信
                        telOperator = "中国电信";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SysAndAppUtils", e.getMessage());
        }
        return telOperator;
    }


}

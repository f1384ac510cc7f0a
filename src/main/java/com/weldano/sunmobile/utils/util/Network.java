/*
 * Reports connectivity from the active NetworkInfo. Every method goes through getActiveInfo, which
 * returns null when the service or the active network is missing, and each method treats null as
 * not connected. getConnectedType maps the active network to one of the private integer codes.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class Network {
    /** 无网络 */
    private static final int TYPE_NONE = 1;
    /** 移动网络(2G/3G) */
    private static final int TYPE_MOBILE = 2;
    /** wifi */
    private static final int TYPE_WIFI = 3;
    /** 移动网络(4G及以上) */
    private static final int TYPE_MOBILE_4G = 4;

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result here means there is no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * @return 3 wifi, 2 移动网络(2G/3G), 4 移动网络(4G/5G), 1 无网络或其它
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = info.getSubtype();
            // Only LTE and NR count as code 4. Every other mobile subtype, including unknown ones,
            // gives 2.
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_NR) {
                return TYPE_MOBILE_4G;
            }
            return TYPE_MOBILE;
        }
        // A connected network that is neither wifi nor mobile, such as ethernet, returns 1, the
        // same as having no network.
        return TYPE_NONE;
    }
}

/*
 * Maps the active network reported by ConnectivityManager to one of the NETWORK_* codes, and
 * getNetworkStatus turns that code into a short name. No connection gives none, and wifi and
 * ethernet both give wifi. Any other non-mobile transport, and any mobile subtype not listed,
 * falls to the generic mobile code.
 */
package com.cyrotec.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device. Types: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other mobile.
 */
public class NetUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;

    public static int getNetworkType(Context context) {
        // A missing ConnectivityManager is treated like having no active network rather than
        // throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is reported with the wifi code, so callers see one code for both.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        // Other transports, such as VPN or Bluetooth, get the generic mobile code, not none.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // The radio subtype decides the generation; for example, NETWORK_TYPE_HSPAP gives 3 and
        // NETWORK_TYPE_LTE gives 4.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Subtypes that are unknown or not in the list above fall here and count as generic
            // mobile.
            default:
                return NETWORK_MOBILE;
        }
    }

    /** The network type as a name: none, wifi, 2g, 3g, 4g, 5g or mobile. */
    public static String getNetworkStatus(Context context) {
        // NETWORK_MOBILE, and any code not named in these cases, reaches the default and gives
        // mobile.
        switch (getNetworkType(context)) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_5G:
                return "5g";
            default:
                return "mobile";
        }
    }
}

/*
 * Holds app-wide constants plus a few mutable static settings: app keys, a default payment-way
 * code, switches that code can change at runtime, behavior and evaluation type codes, settlement
 * page hosts for three environments, and popup type codes.
 */
package com.cyrotec.app.plugin.common;

import androidx.collection.ArrayMap;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.plugin.common.entity.ConfigEntity;

import java.util.LinkedHashMap;

public class AppConstants extends BaseAppConstants {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static boolean needRealName = true;//是否需要实名认证
    /**
     * Mutable, process-wide map that starts empty; nothing in this class fills it.
     */
    public static ArrayMap<String, Integer> PAYMENT_DEF_ICON = new ArrayMap<>();
    /**
     * LinkedHashMap, so iteration returns entries in the order they were put.
     */
    public static LinkedHashMap<String, ConfigEntity> CHANNEL_MAP = new LinkedHashMap<>();
    /**
     * Not final, so other code can replace the default at runtime.
     */
    public static String DEF_PAYWAY = "LIANLIANQUICKPAY";

    public static boolean BANK_BIN_API = true; //银行卡信息API或本地

    public final static int BEHAVIOR_SUPPLY = 1;
    public final static int BEHAVIOR_BUY = 2;
    public final static String EVALUATION_TYPE_BUYER_TO_SUPPLY = "gongying";
    public final static String EVALUATION_TYPE_BUYER_TO_SELLER_BID = "caigou_baojia";
    public final static String EVALUATION_TYPE_ORDER_TO_BUYER = "dingdan_to_buyer";
    public final static String EVALUATION_TYPE_ORDER_TO_SELLER = "dingdan_to_seller";

    //H5代收银台地址
    public static final String PD_H5_DEV_HOST = "https://liantiao-settle-pages.example/";
    public static final String PD_H5_QA_HOST = "https://qa-settle-pages.example/";
    public static final String PD_H5_RELEASE_HOST = "https://settle-pages.example/";

    /**
     * Popup kind codes: 1, 10 and 100.
     */
    public final static int POPUP_TYPE_CONFIRMATION_DIALOG = 1;
    public final static int POPUP_TYPE_FLOW_WINDOW = 10;
    public final static int POPUP_TYPE_YOUXIN = 100;

}

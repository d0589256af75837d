/*
 * Shared constants for the plugin layer, extending the base app constants so callers reach both
 * through one class: call-source tags, sale-date sources, seller progress types for quality
 * matching, two second-level category ids, and the page addresses for permissions, SDKs, the user
 * agreement and the protocol.
 */
package com.cyrotec.app.plugin.common;

import com.cyrotec.app.BaseAppConstants;

public class PluginAppConstants extends BaseAppConstants {

    /**
     * These are compile-time constants, so Java copies their values into the classes that use
     * them; after changing a value, recompile those classes too or they keep the old string.
     */
    public static final String CALL_SOURCE_ORDER_DETAIL = "order_detail";
    public static final String CALL_SOURCE_BUYER_REFUND_NOTICE = "buyer_refund_notice";

    public static final String CALL_SOURCE_REFUND_DETAIL = "refund_detail";
    public static final String CALL_SOURCE_MY_FOCUSED_CLIENT = "my_focused_client";
    public static final String CALL_SOURCE_MY_RECENT_CALL = "my_recent_call";
    public static final String CALL_SOURCE_USER_SHOP = "user_shop";
    /**
     * A value need not match its constant's name, as here and on the two constants below, so
     * search by value when tracing a tag.
     */
    public static final String CALL_SOURCE_FIND_TREASURE_DETAIL = "xunbao";
    public static final String CALL_SOURCE_NAME_CARD = "name_card";
    public static final String CALL_SOURCE_BUSINESS_NETWORK = "user_circle_list";
    public static final String CALL_SOURCE_IMC = "imc_call";
    public static final String CALL_SOURCE_BUSINESS_DETAIL = "dynamic_detail_call";
    public static final String CALL_SOURCE_ORDER_MILESTONE = "order_milestone";

    /**
     * Sale-date sources separate publishing supply now, publishing it later, and coming from
     * quality matching.
     */
    public static final String SALE_DATE_SOURCE_PUBLISH_SUPPLY_NOW = "publish_supply_now";
    public static final String SALE_DATE_SOURCE_PUBLISH_SUPPLY_LATER = "publish_supply_later";
    public static final String SALE_DATE_SOURCE_QUALITY_MATCH = "quality_match";

    public static final String QUALITY_MATCH_SELLER_PROGRESS_TYPE_FACTORY = "factory";
    public static final String QUALITY_MATCH_SELLER_PROGRESS_TYPE_SUPERMARKET = "supermarket";
    public static final String QUALITY_MATCH_SELLER_PROGRESS_TYPE_MARKET = "market";
    public static final String QUALITY_MATCH_SELLER_PROGRESS_TYPE_EXPORT = "export";

    /**
     * 二级分类code
     */
    public static final long CATEGORY_ID_PESTICIDE = 155;
    /**
     * Declared long, so comparing it with an int id widens the int without a cast.
     */
    public static final long CATEGORY_ID_FERTILIZER = 157;

    public static final String APP_PERMISSION_EXPLAIN = "https://h5.example/app_sdk_permission_description.html";
    public static final String APP_SDK_EXPLAIN = "https://h5.example/sdk_protocol_address.html";

    /**
     * The inner address is percent-encoded as a single url query value; edit it in encoded form.
     */
    public static final String APP_USER_PROTOCOL = "ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms-ng.example%3Fcode%3Da1h1tsCH";
    public static final String APP_PROTOCOL_URL = "ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms-ng.example%3Fcode%3DfbcBu3cj";
}

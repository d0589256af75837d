/*
 * Nine search state constants with NONE first; ordinals follow declaration order, so inserting a
 * constant shifts every later ordinal.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;

public enum SearchType {
    NONE, SEARCH_TYPE, SEARCH_ERROR_TYPE,PAGE_CHANGE,   BREED_ID,PRODUCT_ID,   CATEGORY_ID,   CATEGORY_ID_LV2,    LOCATION_ID;

    public static ChangeQuickRedirect changeQuickRedirect;


}

package com.cyrotec.app.plugin.common.entity;

/**
 * Only total_count is kept from the sample response; it defaults to 0.
 */
public class ShoppingCartCntEntity {
    /**
     * success : 1
     * trade_method : 0
     * error_code : 0
     * total_count : 0
     */

    public int total_count;

}

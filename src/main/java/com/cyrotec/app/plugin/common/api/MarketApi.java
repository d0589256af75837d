/*
 * Builds store order and product-detail requests, both sent over HTTPS. MarketCreateOrderRequest
 * carries the product ids, promotion, price and a pay type taken from its three constants. Its
 * constructors differ only in whether they add target ids and a start time. MarketBuyRequest asks
 * for product detail by type, optionally with a payload string and the current price.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.MarketBuyResultListEntity;
import com.cyrotec.app.plugin.common.entity.MarketCreateOrderResultEntity;

public class MarketApi {
    public final static String MARKET_BUY_TCOIN = "buy_tcoin";

    @Post(value = "mstore/order/place", useHttps = true)
    public static class MarketCreateOrderRequest extends YmtRequest<MarketCreateOrderResponse> {
        /**
         * Values for pay_type: 1, 2 and 3 stand for RMB, TCOIN and MIX payment.
         */
        public final static int PAY_TYPE_RMB = 1;
        public final static int PAY_TYPE_TCOIN = 2;
        public final static int PAY_TYPE_MIX = 3;
        public long price;
        /**
         * Every constructor assigns pay_type, so this initial PAY_TYPE_RMB value never survives
         * construction.
         */
        public int pay_type = 1;
        /**
         * Null unless a target constructor is used. The single-target constructors wrap their id
         * in a one-element array, so "t1" becomes target_ids holding just "t1".
         */
        public String[] target_ids;
        public long spu_id;
        public long sku_id;
        public long promotion_id;

        /**
         * 开始时间
         */
        public String start_time;

        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
        }

        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String[] target_ids) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = target_ids;
        }

        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String target_id) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = new String[1];
            this.target_ids[0] = target_id;
        }

        /**
         * Only this constructor sets start_time; the other three leave it null.
         */
        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String target_id, String start_time) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = new String[1];
            this.target_ids[0] = target_id;
            this.start_time = start_time;
        }


    }

    public static class MarketCreateOrderResponse extends YmtResponse {
        public MarketCreateOrderResultEntity result;
    }

    @Post(value = "uc/store/info/get_product_detail_app.json", useHttps = true)
    public static class MarketBuyRequest extends YmtRequest<MarketBuyResponse> {
        public String type;

        public String payload;

        public long current_price;


        public MarketBuyRequest(String type, String payload, long current_price) {
            this.type = type;
            this.payload = payload;
            this.current_price = current_price;
        }

        /**
         * The short form sets payload but leaves current_price at its default of 0.
         */
        public MarketBuyRequest(String type) {
            this.type = type;
            this.payload = "";
        }
    }

    public static class MarketBuyResponse extends YmtResponse {
        public MarketBuyResultListEntity result;

    }
}

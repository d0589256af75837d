package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.BidPurchaseEntity;

/**
 * Requests of bidding on purchases.
 */
public class BidApi {

    /**
     * The purchase (and its buyer) shown in the bid popup.
     */
    @Post("bid/v1/purchase/detail")
    public static class BidPurchaseDetailRequest extends YmtRequest<BidPurchaseDetailResponse> {
        public long purchase_id;

        public BidPurchaseDetailRequest(long purchase_id) {
            this.purchase_id = purchase_id;
        }
    }

    public static class BidPurchaseDetailResponse extends YmtResponse {
        public BidPurchaseEntity result;
    }

    /**
     * Changes the level of an advert item.
     */
    @Post("bid/v1/ad_item/update")
    public static class UpdateAdItemRequest extends YmtRequest<UpdateAdItemResponse> {
        public long ad_id;
        public int level;
        public int type;
    }

    public static class UpdateAdItemResponse extends YmtResponse {
    }
}

package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Requests of the pay service: coupons, placing an order, pay config.
 */
public class YMTPayApi {

    /**
     * Base of the parameters a pay request sends as its payload.
     */
    public static class BaseParam {
    }

    /**
     * A pay request sends its parameters wrapped in payload.
     */
    public static class BasePayRequest<T extends IAPIResponse> extends YmtRequest<T> {
        public BaseParam payload;
    }

    /**
     * Takes the coupon of a coupon plan for the user.
     */
    @Post("orderv3_pay/coupon/take")
    public static class TakeCouponRequest extends YmtRequest<TakeCouponResponse> {
        public int plan_id;

        public TakeCouponRequest(int plan_id) {
            this.plan_id = plan_id;
        }
    }

    public static class TakeCouponResponse extends YmtResponse {
    }

    /**
     * Places the order of a pre order; the path is given when it is fetched.
     */
    @Post("orderv3_pay/place_order")
    public static class GetPlaceOrderRequest extends YmtRequest<GetSignResponse> {
        public String pre_order_id;
        public int actual_price;
        public String currency;

        public GetPlaceOrderRequest(String pre_order_id, int actual_price, String currency) {
            this.pre_order_id = pre_order_id;
            this.actual_price = actual_price;
            this.currency = currency;
        }
    }

    public static class GetSignResponse extends YmtResponse {
        public SignPayload payload;

        public static class SignPayload {
            public String trans_no;
        }
    }

    /**
     * The pay types offered for an order.
     */
    public static class PayConfigResponse extends YmtResponse {
    }
}

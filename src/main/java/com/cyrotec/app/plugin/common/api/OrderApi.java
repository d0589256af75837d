/*
 * Declares order-related calls: risk verification for a seller, a reminder to a buyer, and the
 * paged order list. All three are sent with useHttps set to false. The list request reuses the
 * payment API's base request and parameter types. It puts a Params object in payload that records
 * the tab, the page window and a numeric user type. Its response exposes tab entries and order
 * rows through ResultEntity.
 */
package com.cyrotec.app.plugin.common.api;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.entity.OrderListEntity;
import com.cyrotec.app.plugin.common.entity.OrderTabEntity;

import java.util.List;

public class OrderApi {
    @Post(value = "ebiz-order/risk/verify", useHttps = false)
    public static class RiskVerifyRequest extends YmtRequest<YmtResponse> {
        long sellerId;


        public RiskVerifyRequest(long sellerId) {
            this.sellerId = sellerId;
        }
    }

    @Post(value = "ebiz-order/risk/remind", useHttps = false)
    public static class RemindBuyerRequest extends YmtRequest<YmtResponse> {
        long buyerId;

        public RemindBuyerRequest(long buyerId) {
            this.buyerId = buyerId;
        }
    }

    @Post(value = "orderv3_read/order_list", useHttps = false)
    public static class OrderListRequest extends YMTPayApi.BasePayRequest<OrderListResponse> {

        /**
         * pageStart and pageSize become index and count in the body, and tabIndex becomes
         * tab_type.
         */
        public OrderListRequest(String buyer, int tabIndex, int pageStart, int pageSize) {
            payload = new Params(buyer, tabIndex, pageStart, pageSize);
        }

        class Params extends YMTPayApi.BaseParam {
            private int tab_type;

            private int index;

            private int count;

            private int user_type;

            public Params(String buyer, int tabV2Index, int index, int count) {
                this.tab_type = tabV2Index;
                this.index = index;
                this.count = count;
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                // user type 7 when the role is 2, otherwise 6
                if (TextUtils.isEmpty(buyer)) {
                    // TextUtils.isEmpty treats null and empty alike, so in both cases the stored
                    // behavior role decides.
                    this.user_type = userInfoManager.getBehaviorRole() == 2 ? 7 : 6;
                } else {
                    // A given buyer decides on its own: only the exact string 2 maps to 7. So
                    // buyer 1 gives 6 even when the behavior role is 2.
                    this.user_type = buyer.equals("2") ? 7 : 6;
                }
            }
        }
    }

    public static class OrderListResponse extends YmtResponse {

        public ResultEntity payload;

        /**
         * Holds the tab entries in order_num and the order rows in order_list, read through their
         * getters.
         */
        public static class ResultEntity {
            public static ChangeQuickRedirect changeQuickRedirect;
            private List<OrderTabEntity> order_num;
            private List<OrderListEntity> order_list;

            public List<OrderTabEntity> getOrder_num() {
                return order_num;
            }

            public List<OrderListEntity> getOrder_list() {
                return order_list;
            }
        }

    }
}

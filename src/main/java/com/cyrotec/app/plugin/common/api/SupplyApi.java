/*
 * Groups request and response pairs for supply listing, popular origins, location details and
 * sublists, dislike feedback, unread notices, seller red points, the shopping cart count and price
 * complaints. Requests hold their parameters in fields, with defaults for paging, and some read
 * the current customer id from UserInfoManager when the object is built. ShoppingCartCntRequest
 * computes a value: it hashes a timestamp, the customer id and the user token into access_token.
 * Most responses expose a single list or data object from the reply.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.apiEntity.PopularHotEntity;
import com.cyrotec.app.plugin.common.apiEntity.SupplySkuEntity;
import com.cyrotec.app.plugin.common.entity.ImageUrlEntity;
import com.cyrotec.app.plugin.common.entity.LocationDetailEntity;
import com.cyrotec.app.plugin.common.entity.OptionEntity;
import com.cyrotec.app.plugin.common.entity.ShoppingCartCntEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.entity.SupplySimpleMeta;
import com.cyrotec.app.plugin.common.entity.UnReadEntity;
import com.cyrotec.app.plugin.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SupplyApi {

    @Post("/supply_mgr/v15/list_supply")
    public static class ListSupplyV15Request extends YmtRequest<ListSupplyV15Response> {
        /**
         * Defaults select on-sale items from offset start, twenty per page; only start is set by
         * the constructor.
         */
        public long on_sale = 1;
        public long start = 0;
        public long page_size = 20;

        public ListSupplyV15Request(long start) {
            this.start = start;
        }
    }

    public static class ListSupplyV15Response extends YmtResponse {
        public List<SupplySkuEntity> list;
    }


    //我的供应列表
    @Post("supply_mgr/v1/supply_selector")
    public static class getMySuplyLists extends YmtRequest<GetMySupplyListResponse> {

        /**
         * These fields have package access, unlike the public fields of ListSupplyV15Request. The
         * defaults ask for ten on-sale items with is_refresh set to 1.
         */
        int on_sale = 1;//是否在售
        int page_size = 10;//页大小
        int is_refresh = 1;//是否刷新
        int start;//开始数量

        public getMySuplyLists(int start) {
            this.start = start;
        }
    }

    //我的供应数据返回
    public static class GetMySupplyListResponse extends YmtResponse {
        public List<SupplySkuEntity> list;
    }

    /**
     * 热门产地
     */
    @Post("/supply_search/g/v1/supply/popular_origin")
    public static class LocationHotRequest extends YmtRequest<LocationHotResponse> {
        public long class_id;
        public long category_id;
        public long category_id_lv2;
        public long product_id;
        public long breed_id;
        public long location_id;
        public long city_id;
        public long county_id;
        public String keyword;
        public long filter_location_id;
        public long locid;

        /**
         * city_id_ and county_id_ are stored in city_id and county_id, and every other argument
         * goes to the field of the same name.
         */
        public LocationHotRequest(long locid, long class_id, long category_id, long category_id_lv2,
                                  long product_id, long breed_id, long location_id, long city_id_,
                                  long county_id_, String keyword, long filter_location_id) {
            this.locid = locid;
            this.class_id = class_id;
            this.category_id = category_id;
            this.category_id_lv2 = category_id_lv2;
            this.product_id = product_id;
            this.breed_id = breed_id;
            this.location_id = location_id;
            this.city_id = city_id_;
            this.county_id = county_id_;
            this.keyword = keyword;
            this.filter_location_id = filter_location_id;

        }
    }

    public static class LocationHotResponse extends YmtResponse {
        public List<ImageUrlEntity> tags;
        public String title;
        public List<PopularHotEntity> result;
    }

    @Post("/seller-home/v1/get_red_point")
    public static class SellerMainPageRequest extends YmtRequest<SellerNumberResponse> {
        /**
         * A fixed label sent with each red point request; nothing in the class sets or changes it.
         */
        String form_page = "首页红点";
    }

    public static class SellerNumberResponse extends YmtResponse {
        public int seller_count_num = 0;
        public int consultor_uv_his_count_num = 0;
        public int consultor_loss_uv_his_count_num = 0;
    }


    @Post("/biz-net/dislike/option_list")
    public static class OptionListRequest extends YmtRequest<OptionListResponse> {
        private long item_id;
        private String type;

        public OptionListRequest(String type, long item_id) {
            this.type = type;
            this.item_id = item_id;
        }
    }

    @Post("/biz-net/dislike/operation")
    public static class OperationRequest extends YmtRequest<YmtResponse> {
        private String type;
        private long option_id;
        private long item_id;
        private String option_name;

        /**
         * entity must not be null, since all four values are read from it directly.
         */
        public OperationRequest(OptionEntity entity) {

            this.type = entity.type;
            this.item_id = entity.item_id;
            this.option_id = entity.option_id;
            this.option_name = entity.option_name;

        }
    }

    public static class OptionListResponse extends YmtResponse {
        public List<OptionEntity> result;
    }

    @Post("/message-pool/notice/unread")
    public static class UnreadRequest extends YmtRequest<UnreadResponse> {
    }

    public static class UnreadResponse extends YmtResponse {
        public UnReadEntity data;

    }

    /**
     * 根据产品ID获取供应列表
     */

    @Post("/supply_mgr/v14/list_supply")
    public static class ListSupplyApi extends YmtRequest<ListSupplyApiResponse> {
        public long product_id;
        public long offset = 0;
        public long page_size = 4;
        /**
         * Read from UserInfoManager when the request is constructed, so a customer change
         * afterwards does not reach this instance.
         */
        public long card_customer_id = UserInfoManager.getInstance().getCustomerIdValue();

        public ListSupplyApi(long product_id) {
            this.product_id = product_id;
        }

    }

    public static class ListSupplyApiResponse extends YmtResponse {
        public List<SupplySimpleMeta> supplies;

    }

    @Post("orderv3_read/cart/count")
    public static class ShoppingCartCntRequest extends YmtRequest<ShoppingCartCntResponse> {
        String access_token;

        public ShoppingCartCntRequest(long timestamp) {
            // For customer id 42 this string is customer_id=42.
            String toEncodeStr = "customer_id=" + UserInfoManager.getInstance().getCustomerIdValue();
            String access_token_fetch = BaseYMTApp.getInstance().getUserInfoProvider().getToken();

            // Joins "0", the timestamp, the customer string and the token with no separators. With
            // timestamp 1000, customer 42 and token abc the input is 01000customer_id=42abc, and
            // access_token holds StringUtil.sha_1 of it; a null token is concatenated as the text
            // null.
            String token = "0" + timestamp + toEncodeStr + access_token_fetch;
            access_token = StringUtil.sha_1(token);
        }

        class PayLoad {
            long customer_id = UserInfoManager.getInstance().getCustomerIdValue();
        }

        /**
         * Field initializers run before the constructor body, so data and its customer id are set
         * before the hash above reads the customer id again.
         */
        PayLoad data = new PayLoad();
    }

    public static class ShoppingCartCntResponse extends YmtResponse {
        public ShoppingCartCntEntity data;
    }

    /**
     * 获取产地详情
     */
    @Post("/jy/location/v2/detail")
    public static class LocationDetailRequest extends YmtRequest<LocationDetailResponse> {
        public long locid;

        public LocationDetailRequest(long locid) {
            this.locid = locid;
        }
    }

    public static class LocationDetailResponse extends YmtResponse {
        public LocationDetailEntity data;
    }

    /**
     * 获取下级产地列表
     */
    @Post("/jy/location/v2/sublist")
    public static class LocationSublistRequest extends YmtRequest<LocationSublistResponse> {
        public long locid;

        public LocationSublistRequest(long locid) {
            this.locid = locid;
        }
    }

    public static class LocationSublistResponse extends YmtResponse {
        public List<SubLocationEntity> data;
    }



    //用于获取下级产地选项列表的接口
    @Post("jy/location/v1/search_filter_sublist")
    public static class LocationSublistRequest2 extends YmtRequest<LocationSublistResponse> {
        public long product_id;
        public long locid;
        public String cut_words;

        /**
         * Expects the same LocationSublistResponse as LocationSublistRequest, but also filters by
         * product_id and cut_words.
         */
        public LocationSublistRequest2(long product_id, long locid, String cut_words) {
            this.product_id = product_id;
            this.cut_words = cut_words;
            this.locid = locid;
        }
    }

    @Post("/supply_mgr/v1/claim_price")
    public static class SupplyPriceComplainRequest extends YmtRequest<SupplyPriceComplainResponse> {

        private long supply_id;
        private String content;
        private long complain_price;
        private ArrayList<String> media;

        /**
         * media is stored by reference, so changes to the caller's list before sending also change
         * this request.
         */
        public SupplyPriceComplainRequest(long supply_id, String content, long complain_price, ArrayList<String> media) {
            this.supply_id = supply_id;
            this.content = content;
            this.complain_price = complain_price;
            this.media = media;
        }
    }

    public static class SupplyPriceComplainResponse extends YmtResponse {

    }
}

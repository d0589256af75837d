/*
 * Declares request and response types for search calls. Each request class names its endpoint in
 * @Post, carries its parameters in fields and is typed to the response it expects. The three
 * keyword requests and SearchFindRequest all expect HotSearchResponse, which exposes the suggested
 * terms and a result type code. GetSpecsRequest copies filter ids and spec lists from a
 * SupplyOptionBaseEntity and expects a list of Specification objects.
 */
package com.cyrotec.app.plugin.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.apiEntity.SupplyOptionBaseEntity;
import com.cyrotec.app.plugin.common.entity.SearchSuggestEntity;
import com.cyrotec.app.plugin.common.entity.Specification;

import java.util.ArrayList;
import java.util.List;

public class SearchApi {
    //推荐搜索词
    @Post("supply_search/g/v13/recommend_words")
    public static class HotSearchRequest extends YmtRequest<HotSearchResponse> {
        /**
         * trade_type defaults to an empty string here, while HotBoxSearchRequest leaves its own
         * trade_type null when built with the no-argument constructor.
         */
        public String trade_type = "";

        public HotSearchRequest() {

        }

        public HotSearchRequest(String trade_type) {
            this.trade_type = trade_type;
        }

    }

    //品牌店 搜索词
    @Post("shop_search/v2/eshop/hot_query")
    public static class ShopHotSearchRequest extends YmtRequest<HotSearchResponse> {

    }

    //搜索框的热点搜索词
    @Post("/supply_search/g/v13/search_box_words")
    public static class HotBoxSearchRequest extends YmtRequest<HotSearchResponse> {
        public String trade_type;

        public HotBoxSearchRequest() {

        }

        public HotBoxSearchRequest(String trade_type) {
            this.trade_type = trade_type;
        }

    }

    //猜你想搜
    @Post("/supply_search/g/v1/guess_want_search")
    public static class SearchFindRequest extends YmtRequest<HotSearchResponse> {

    }

    public static class HotSearchResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<SearchSuggestEntity> result;
        /**
         * Stays 0 unless parsing sets search_result_type.
         */
        private int search_result_type = 0;

        public int getSearchResultType() {
            return search_result_type;
        }

        public List<SearchSuggestEntity> getResult() {
            return result;
        }
    }

    //获取筛选规格列表
    @Post("cp/v1/product/get-specs")
    public static class GetSpecsRequest extends YmtRequest<GetSpecsResponse> {
        /**
         * Every id starts at -1, and the constructor keeps these values when option is null. A
         * null option therefore sends -1 for all six ids and empty lists for both spec filters.
         */
        public long product_id = -1;
        public long breed_id = -1;
        public long location_id = -1;
        public long category_id = -1;
        public long class_id = -1;
        public long category_id_lv2 = -1;
        public List<Integer> filter_specs = new ArrayList<>();
        public List<Integer> specs_id = new ArrayList<>();

        public GetSpecsRequest(SupplyOptionBaseEntity option) {
            if (option != null) {
                this.product_id = option.product_id;
                this.breed_id = option.breed_id;
                this.location_id = option.location_id;
                this.category_id = option.category_id;
                this.class_id = option.class_id;
                this.category_id_lv2 = option.category_id_lv2;
                // Both lists are assigned by reference, so later changes to the option's lists
                // before sending also change this request. A null list in the option replaces the
                // empty default with null.
                this.filter_specs = option.filter_base_specs;
                this.specs_id = option.filter_specs_ids;
            }
        }
    }

    public static class GetSpecsResponse extends YmtResponse {
        public List<Specification> properties;
    }

}

/*
 * Groups request and response types for three POST endpoints: a paged supply list, a quotes
 * template list and a background-music list. Each request class pairs its @Post path with the
 * response type given as its YmtRequest type argument, and each response class adds its reply
 * fields to YmtResponse.
 */
package com.cyrotec.app.sdk.media.tool.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.sdk.media.tool.entity.VideoSupplyItemEntity;
import com.cyrotec.app.sdk.media.tool.entity.VideoTemplateEntity;

import java.util.List;

public class MusicAPI {

    @Post("/biz-net/v1/get_supply_list")
    public static class GetMySupplyListResult extends YmtRequest<GetMySupplyListResponse> {

        int start;
        int page_size ;

        /**
         * Stores both paging values as given, with no range check; pageSize goes into the field
         * page_size.
         */
        public GetMySupplyListResult(int start, int pageSize) {
            this.start = start;
            this.page_size = pageSize;
        }
    }

    public static class GetMySupplyListResponse extends YmtResponse {
        public List<VideoSupplyItemEntity> list;
        public SupplyList response;

        /**
         * Success here means only that YmtResponse reports no status error; an empty or null list
         * still counts as success.
         */
        public boolean isSuccessful() {
            return !isStatusError();
        }
    }

    /** The supplies of the user, and the one already linked to the video (supply_id 0 when none). */
    public static class SupplyList {
        public long supply_id;
        public long sku_id;
        public String cover_image;
        public String title;
        public String spec;
        public String price;
        public int unit_id;
        public List<VideoSupplyItemEntity> supply_detail_list;
    }

    @Post("/crm-square-core/bizNet/v2/quotesTemplate")
    public static class QuotesTemplateRequest extends YmtRequest<QuotesTemplateResponse>{
        /**
         * The five arguments overwrite the field defaults, because initializers run before this
         * body, so a null source_page replaces the default text instead of keeping it; redirect is
         * stored as redirect_switch.
         */
        public QuotesTemplateRequest(int template_id, String source_page, String appHint, String actParam, String redirect) {
            this.template_id = template_id;
            this.source_page = source_page;
            this.appHint = appHint;
            this.actParam = actParam;
            this.redirect_switch = redirect;
        }
        public int template_id = 0;
        public String source_page = "默认";
        public String appHint;
        public String actParam;
        public String redirect_switch;
    }

    public static class QuotesTemplateResponse extends YmtResponse{
        public List<VideoTemplateEntity> result;
        public int selected_id ;
        public String selected_name ;
        public int selected_template ;
        public int selected_tab ;
        public String appHint;
        public String target_url;
        public boolean isSkuAB;
    }

    @Post("uc/ucenter/dynamic/get_bgm_list.json")
    public static class AppBmListRequest extends YmtRequest<AppBmListResponse> {
    }

    public static class AppBmListResponse extends YmtResponse {
        public List<MusicEntity> data;
    }

}

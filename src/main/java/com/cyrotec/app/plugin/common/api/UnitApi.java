/*
 * Declares two lookups: a market list filtered by province, city and county ids, and the units for
 * one product. Each request keeps its ids in public fields, and each response exposes a list of
 * UnitEntity.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.UnitEntity;

import java.util.List;

public class UnitApi {

    /**
     * 获取市场列表
     */
    @Post("jy/location/v2/market_list")
    public static class MarkListRequest extends YmtRequest<MarkListResponse> {
        /**
         * city_id and county_id stay 0 because the constructor only sets province_id.
         */
        public long province_id = 0;
        public long city_id = 0;
        public long county_id = 0;

        public MarkListRequest(long province_id) {
            this.province_id = province_id;
        }
    }

    public static class MarkListResponse extends YmtResponse {
        public List<UnitEntity> data;
    }

    @Post("cp/v1/units")
    public static class UnitsRequest extends YmtRequest<UnitsResponse> {
        public long product_id;
        public long get_main = 1; //0:不获取主单位，1:获取

        public UnitsRequest(long product_id) {
            this.product_id = product_id;
            // Repeats the field's default, so every newly built request asks for the main unit
            // with get_main 1.
            get_main = 1;
        }
    }

    public static class UnitsResponse extends YmtResponse {
        public List<UnitEntity> result;

    }

}

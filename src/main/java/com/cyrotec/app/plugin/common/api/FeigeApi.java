/*
 * Describes one POST request for a page of a product's videos, and its reply, whose data field
 * holds that page as a VideoListEntity.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.VideoListEntity;

/**
 * Requests of product videos.
 */
public class FeigeApi {

    /**
     * One page of the videos of a product.
     */
    @Post("video/v1/product/video_list")
    public static class VideoListRequest extends YmtRequest<VideoListResponse> {
        public int product_id;
        public int page;
        public int page_size;

        /**
         * The three arguments are stored in the public fields exactly as given, with no range
         * check on page or page_size.
         */
        public VideoListRequest(int product_id, int page, int page_size) {
            this.product_id = product_id;
            this.page = page;
            this.page_size = page_size;
        }
    }

    public static class VideoListResponse extends YmtResponse {
        public VideoListEntity data;
    }
}

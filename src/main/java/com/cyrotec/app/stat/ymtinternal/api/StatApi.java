/*
 * Declares the advert tracking request: AdTrackRequest carries a list of AdTrackData to the path
 * given in its @Post annotation, and the answer is an AdTrackResponse, which adds no fields to
 * YmtResponse.
 */
package com.cyrotec.app.stat.ymtinternal.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.stat.ymtinternal.entity.AdTrackData;

import java.util.List;

/**
 * Requests of the statistics.
 */
public class StatApi {
    /** Sends a batch of advert events. */
    @Post("stat/ad/track")
    public static class AdTrackRequest extends YmtRequest<AdTrackResponse> {
        public List<AdTrackData> data;

        public AdTrackRequest(List<AdTrackData> data) {
            this.data = data;
        }
    }

    public static class AdTrackResponse extends YmtResponse {
    }
}

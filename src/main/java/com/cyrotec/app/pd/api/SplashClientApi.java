/*
 * Posts to the splash fetch endpoint. The answer's ad_materials are keyed by string id, while
 * MassAppPreference keys stored material by Integer, so ids have to be converted between the two.
 */
package com.cyrotec.app.pd.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.apiEntity.SplashAd;

import java.util.Set;

/**
 * Fetches the splash ads, telling the server which ads' material is already stored.
 */
public class SplashClientApi {

    @Post(value = "ad/splash/fetch.json")
    public static class SplashFetchRequest extends YmtRequest<SplashFetchResponse> {
        private int put_stat;
        private Set<Integer> local_ads;

        public SplashFetchRequest(int putStat, Set<Integer> localAds) {
            this.put_stat = putStat;
            // The set is kept as passed, not copied.
            this.local_ads = localAds;
        }
    }

    public static class SplashFetchResponse extends YmtResponse {
        public SplashAd data;
    }
}

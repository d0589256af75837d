package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.entity.WeexPageVersionEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the weex page configs.
 */
public class WeexApi {

    /**
     * Sends the local page versions; the reply lists the pages to update.
     */
    @Post("weex/update")
    public static class WeexConfigRequest extends YmtRequest<WeexConfigResponse> {
        public List<WeexPageVersionEntity> pages;

        public WeexConfigRequest(List<WeexPageVersionEntity> pages) {
            this.pages = pages;
        }
    }

    public static class WeexConfigResponse extends YmtResponse {
        public ArrayList<WeexConfigEntity> pages;
    }
}

package com.cyrotec.app.plugin.common.entity;

public class ShareParamEntity {
    /**
     * description : success
     * from : decorate_share_detail
     * error_code : 0
     * dynamic_id : 26383
     * success : 1
     */

    public String source;
    /**
     * Only source and dynamic_id are kept from the sample response above.
     */
    public int dynamic_id;

}

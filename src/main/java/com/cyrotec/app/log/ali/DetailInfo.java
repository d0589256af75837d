package com.cyrotec.app.log.ali;

/**
 * Keys of the detail section of a log entry.
 */
public class DetailInfo {
    public static final String DETAILINFO_MSG = "msg";
    public static final String DETAILINFO_STACK = "stack";
    public static final String DETAILINFO_ERR_MSG = "err_msg";
    public static final String DETAILINFO_URL = "url";
    public static final String DETAILINFO_REQUEST_BODY = "request_body";
    public static final String DETAILINFO_RESPONSE_BODY = "response_body";
}

/*
 * Generic web-page callback result holding a status code, an error message and a typed data
 * payload.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * 页面回调Response
 *
 */
public class JsResponse<T> {
    public int status;
    public String err_msg;
    public T data;
}

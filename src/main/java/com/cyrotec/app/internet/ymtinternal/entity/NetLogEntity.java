/*
 * Gathers one network log record: request details come from a NetworkRequest, then host, response
 * body and log id come from an OkHttp Response. Both fill methods return the same instance so
 * calls can be chained, and PatchProxy may replace either one.
 */
package com.cyrotec.app.internet.ymtinternal.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Response;

public class NetLogEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logid;
    public String request_url;   //请求url
    public String ts;
    public String path;  //请求路径

    @NetStatus
    public int status;       //状态

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public static @interface NetStatus {
        int SUCCESS_STATUS = 1;
        int EXCEPTION_STATUS = 2;
        int NETWORK_NONE = 3;
        int SERVER_ERROR = 4;
        int DATA_ERROR= 5;
    }

    public String request_body; //请求参数
    public String response_body; //返回值
    public String host; //服务器地址

    public int code; //状态码code

    public String message;

    public String stack;  //错误堆栈信息

    /**
     * Copies request fields onto this entry and returns it; request, its param and its apiEntity
     * must all be non-null.
     */
    public NetLogEntity fillRequestInfo(NetworkRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 688,
                new Class[]{NetworkRequest.class}, NetLogEntity.class);
        if (result.isSupported) {
            return (NetLogEntity) result.result;
        }
        this.request_body = request.param.content;
        this.request_url = request.body;
        this.ts = request.method;
        this.path = request.apiEntity.getPath();
        return this;
    }

    public NetLogEntity fillResponseInfo(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 689,
                new Class[]{Response.class}, NetLogEntity.class);
        if (result.isSupported) {
            return (NetLogEntity) result.result;
        }

        try {
            this.host = response.request().url().host();

            // string() reads the whole body and consumes it, so the caller cannot read this
            // response body again afterwards.
            this.response_body = response.body().string();
            // Null when the response has no X-Logid header.
            this.logid = response.header("X-Logid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}

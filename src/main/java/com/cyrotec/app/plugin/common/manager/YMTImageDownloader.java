/*
 * Replaces the stream download of the image loader's BaseImageDownloader with an OkHttp client.
 * The client is built once in the constructor with the connect and read timeouts inherited from
 * the base class. getStreamFromNetwork makes a blocking GET and hands back the response body
 * stream, or null on a failed status or any exception. Every request passes through
 * TrafficInterceptor, which adds the request and response sizes to TrafficStatsUtil under
 * typeFourth.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.TrafficStatsUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YMTImageDownloader extends BaseImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    OkHttpClient client;

    public YMTImageDownloader(Context context) {
        super(context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new TrafficInterceptor()).connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);//设置读取超时时间
        // builder is always an OkHttpClient.Builder here, so the client always comes from
        // NBSOkHttp3Instrumentation.builderInit.
        client = !(builder instanceof OkHttpClient.Builder)?builder.build():NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUri, extra}, this, changeQuickRedirect, false, 6219, new Class[]{String.class, Object.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        Response response;
        try {
            if (client==null) return null;
            Request request = new Request.Builder().url(imageUri).build();
            response = client.newCall(request).execute();
            // A response outside the 2xx range is closed here because its body is not returned;
            // null tells the loader that the image could not be fetched.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // The caller owns the returned stream, and closing it releases the underlying
            // response.
            return response.body().byteStream();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YMTImageDownloader");
            e.printStackTrace();
            return null;
        }
    }

    public class TrafficInterceptor implements Interceptor
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 6220, new Class[]{Interceptor.Chain.class}, Response.class);
            if (result.isSupported) {
                return (Response) result.result;
            }

            Request request = chain.request();
            Response response = null;
            try {
            // An IllegalStateException is traced as a URL parse failure and then rethrown, so no
            // traffic is recorded.
            response =  chain.proceed(request);
            }catch (IllegalStateException e){
                LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/YMTImageDownloader$TrafficInterceptor");
                Trace.info("url parse fail",e.getMessage(), "com/cyrotec/app/plugin/common/manager/YMTImageDownloader$TrafficInterceptor");
                throw e;
            }
            // down is the response body length plus the character count of the response headers'
            // text, with an unknown body length (-1) clamped to 0. up is the request body length
            // plus the request headers' text. For example, a 2048-byte image with a 150-character
            // header block gives down = 2198. A GET has no body, so up is its header text alone.
            if(request != null && response != null) {
                int down = 0;
                if (response.body() != null) {
                    down += Math.max(0, response.body().contentLength());//body
                }
                if (response.headers() != null) {
                    String headers = response.headers().toString();//头部
                    down += headers == null ? 0 : headers.length();
                }

                int up = 0;
                if (request.body() != null) {
                    up += request.body().contentLength();//body
                }
                if (request.headers() != null) {
                    String headers = request.headers().toString();//头部
                    up += headers == null ? 0 : headers.length();
                }

                // The first argument is true whenever the current network type is not
                // NETWORK_WIFI.
                TrafficStatsUtil.getInstance().update(NetUtil.getNetworkType(BaseYMTApp.getAppContext()) != NetUtil.NETWORK_WIFI, TrafficStatsUtil.getInstance().typeFourth, down + up);
            }
            return response;
        }
    }
}

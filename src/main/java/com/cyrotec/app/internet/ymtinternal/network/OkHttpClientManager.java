package com.cyrotec.app.internet.ymtinternal.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyrotec.app.internet.ymtinternal.util.DnsConfigManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds the one OkHttpClient of the app: HttpDns look-ups through DnsConfigManager and request
 * signing through HttpProtocolInterceptor. Also sends plain NetworkRequests (Weex pages and
 * configs) and hands their results to a ResultCallback on the main thread.
 */
public class OkHttpClientManager {
    private static volatile OkHttpClientManager instance;
    private OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dns(new HttpDns())
                .addInterceptor(new HttpProtocolInterceptor())
                .build();
    }

    public synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            initClient();
        }
        return mOkHttpClient;
    }

    /**
     * Sends request.url, with a body (POST) when request.body is set, else a GET. The answer body is
     * read on the worker thread; both outcomes reach callback on the main thread.
     */
    public void enqueue(NetworkRequest request, final ResultCallback callback) {
        Request.Builder builder = new Request.Builder().url(request.url);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!TextUtils.isEmpty(request.body)) {
            builder.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), request.body));
        }
        if (request.tag != null) {
            builder.tag(request.tag);
        }
        final Request okRequest = builder.build();
        getClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(() -> callback.onError(okRequest, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final byte[] bytes;
                try {
                    bytes = body.bytes();
                } catch (IOException e) {
                    mDelivery.post(() -> callback.onError(okRequest, e));
                    return;
                }
                final Response buffered = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
                mDelivery.post(() -> callback.onResponse(buffered));
            }
        });
    }

    /**
     * Results of enqueue, called on the main thread.
     */
    public abstract static class ResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(Response response);
    }

    /**
     * Asks DnsConfigManager for the host's address (HttpDns for the API hosts); when it gives none,
     * the system resolver answers.
     */
    static class HttpDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            String ip = DnsConfigManager.getInstance().resolveAddress(hostname);
            if (!TextUtils.isEmpty(ip) && !ip.equals(hostname)) {
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}

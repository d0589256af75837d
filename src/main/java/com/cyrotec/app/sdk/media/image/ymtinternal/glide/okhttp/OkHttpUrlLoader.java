/*
 * Lets Glide fetch GlideUrl models over HTTP with OkHttp. Glide asks the factory for a loader, the
 * loader makes one Fetcher per request, and the fetcher runs a blocking call and hands back the
 * response body as a stream. Every loader the factory builds shares one lazily created
 * OkHttpClient.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide.okhttp;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Loads Glide's urls through OkHttp. */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new Fetcher(client, model);
    }

    /** Makes the loader, with one client shared by all loaders. */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile, so the unlocked first null check in build sees a fully built client made by
         * another thread.
         */
        private static volatile OkHttpClient internalClient;

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Double-checked locking: the lock is taken only while no client exists, and the
            // second check keeps two racing threads from each making a client.
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return new OkHttpUrlLoader(internalClient);
        }

        /**
         * Nothing is freed here, because the shared client outlives any one factory.
         */
        @Override
        public void teardown() {
        }
    }

    static class Fetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        /**
         * Written by loadData and read by cancel, which may run on another thread; volatile makes
         * the new call visible there.
         */
        private volatile Call call;
        private ResponseBody body;

        Fetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(builder.build());
            // execute blocks this thread until the response arrives, and cancel can abort it from
            // outside.
            Response response = call.execute();
            // Kept in the field before the status check, so cleanup can close it even after the
            // throw below.
            body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            return body.byteStream();
        }

        @Override
        public void cleanup() {
            if (body != null) {
                body.close();
            }
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            // Read once into a local so the null check and the cancel act on the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}

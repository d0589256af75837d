// Stand-in for Weex SDK's InitConfig: the adapters an app hands to the Weex host.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;
import com.taobao.weex.performance.IApmGenerator;

public class InitConfig {
    IWXImgLoaderAdapter imgAdapter;
    IWXUserTrackAdapter utAdapter;
    IApmGenerator apmGenerater;
    IWXJSExceptionAdapter jsExceptionAdapter;
    IWebSocketAdapterFactory webSocketAdapterFactory;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) {
            config.utAdapter = adapter;
            return this;
        }

        public Builder setApmGenerater(IApmGenerator generator) {
            config.apmGenerater = generator;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
            config.webSocketAdapterFactory = factory;
            return this;
        }

        /**
         * Returns the one config the setters write into, so setters called afterwards still change
         * it; Weex's builder copies its fields into a new InitConfig on each build.
         */
        public InitConfig build() {
            return config;
        }
    }
}

// Stand-in for power_image's PowerImageLoader: the registry of image loaders by source type.
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loaders registered by type; a request that Flutter would send goes to the loader of its type. */
public class PowerImageLoader {
    private static final PowerImageLoader instance = new PowerImageLoader();
    private final Map<String, PowerImageLoaderProtocol> loaders = new ConcurrentHashMap<>();

    public static PowerImageLoader a() {
        return instance;
    }

    public void a(PowerImageLoaderProtocol loader, String imageType) {
        loaders.put(imageType, loader);
    }

    /** Hands the request to the loader of its type; with none, answers an error. */
    public void load(PowerImageRequestConfig config, PowerImageLoaderProtocol.PowerImageResponse response) {
        PowerImageLoaderProtocol loader = loaders.get(config.imageType);
        if (loader == null) {
            response.a(PowerImageResult.a("no loader for " + config.imageType));
            return;
        }
        loader.a(config, response);
    }
}

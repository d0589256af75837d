// Stand-in for power_image's PowerImageLoaderProtocol: a loader for one kind of image source.
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;

/** Loads one request and answers through the response. */
public interface PowerImageLoaderProtocol {
    void a(PowerImageRequestConfig config, PowerImageResponse response);

    /** Receives the result of a load. */
    interface PowerImageResponse {
        void a(PowerImageResult result);
    }
}

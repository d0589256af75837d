package com.cyrotec.app.internet;

import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

import org.apache.http.Header;

/**
 * APICallback in two plain outcomes: onSuccess with the parsed answer, or onError with the reason.
 */
public abstract class HttpCallBack<T> extends APICallback {
    public abstract void onSuccess(T response);

    public abstract void onError(YMTRestError error);

    @Override
    public void completedResponse(IAPIRequest requestBase, IAPIResponse response) {
        onSuccess((T) response);
    }

    @Override
    public void failedResponse(int statusCode, String response, Header[] headers) {
        onError(new YMTRestError(statusCode, response));
    }
}

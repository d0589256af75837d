package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

/**
 * An api callback that only cares about a good answer: onSuccess gets a response without a
 * status error.
 */
public abstract class APIListener<T extends IAPIResponse> extends APICallback<T> {

    @Override
    public void completedResponse(IAPIRequest request, T response) {
        if (response != null && !response.isStatusError()) {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(T response);
}

package com.cyrotec.app.internet.api;

/**
 * Receives the outcome of an asynchronous request: receivedResponse on the worker thread as soon as
 * the answer is parsed, completedResponse afterwards on the main thread.
 */
public interface IAPICallback<T extends IAPIResponse> {
    void completedResponse(IAPIRequest<T> request, DataResponse dataResponse);

    void receivedResponse(IAPIRequest<T> request, DataResponse dataResponse);
}

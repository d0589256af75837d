/*
 * Base class for typed API callbacks. It takes the raw DataResponse from the network layer and
 * turns it into either a typed completedResponse call or a failedResponse call. The final
 * completedResponse stores the request and the response, so getHeaders and tryAgain depend on it
 * having run. When the payload cannot be delivered as the subclass's type argument, it is rebuilt
 * through Gson as that type and delivered again.
 */
package com.cyrotec.app.internet.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.entity.ClientError;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;

abstract public class APICallback<T extends IAPIResponse> implements IAPICallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each completedResponse call and sent again as is by tryAgain.
     */
    IAPIRequest mRequest;
    Header[] mHeaders;
    private DataResponse mDataResponse;


    abstract public void completedResponse(IAPIRequest requestBase, T response);

    @Override
    public void receivedResponse(IAPIRequest requestBase, DataResponse response) {

    }

    /**
     * The default does nothing; subclasses override it to see failures. The message is the client
     * error's text, or null.
     */
    public void failedResponse(int statusCode, String response, Header[] headers) {

    }

    public void test(IAPIRequest apiRequest, DataResponse response) {

    }

    /**
     * A null response fails with status 0. A successful response with data is delivered as T.
     * Anything else fails with the HTTP status and the client error's message, if any. A typed
     * delivery that throws ClassCastException, including one raised inside the subclass's own
     * handler, is retried once through a Gson rebuild. Any other Throwable from the handler is
     * only logged, and no failure callback is made.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void completedResponse(IAPIRequest apiRequest, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, changeQuickRedirect, false, 421, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported)
            return;
        mRequest = apiRequest;
        mDataResponse = response;

        if (mDataResponse == null) {
            failedResponse(0, "Response data is null!", null);
        } else {
            Object data = mDataResponse.responseData;
            // Success without data is treated as a failure, not as an empty result.
            if (mDataResponse.success && data != null) {
                try {
                    // The cast to T is erased here, so a payload of the wrong class only throws
                    // once the subclass's typed handler receives it.
                    completedResponse(apiRequest, (T) (IAPIResponse) data);
                } catch (ClassCastException cle) {
                    LocalLog.log(cle, "com/ymt360/app/internet/api/APICallback");
                    cle.printStackTrace();
                    // The payload is rebuilt as the class found by name from the callback's declared
                    // response type, then delivered once more.
                    try {
                        // Round-trip through JSON to rebuild the response as the expected type
                        Gson gson = new Gson();
                        // The payload is written out as JSON text, to be read back as the declared
                        // type.
                        String dataJSON = (!(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data));
                        // Takes the first type argument of the direct superclass. This works only
                        // when the concrete class extends APICallback<SomeType> directly;
                        // otherwise the cast to ParameterizedType throws ClassCastException, which
                        // leads to failedResponse.
                        Class genericClass = Class.forName(((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getName());
                        completedResponse(apiRequest, (T) (IAPIResponse) (!(gson instanceof Gson) ? gson.fromJson(dataJSON, genericClass) : NBSGsonInstrumentation.fromJson(gson, dataJSON, genericClass)));
                    } catch (ClassNotFoundException | ClassCastException | JsonParseException e) {
                        LocalLog.log(e, "com/ymt360/app/internet/api/APICallback");
                        e.printStackTrace();
                        // A rebuild that cannot be done reports a failure with the response's HTTP
                        // status and no message.
                        failedResponse(mDataResponse.httpStatusCode, null, this.mHeaders);
                    }
                } catch (Throwable e) {
                    LocalLog.log(e, "com/ymt360/app/internet/api/APICallback");
                    e.printStackTrace();
                }
            } else {
                ClientError clientError = mDataResponse.clientError;
                failedResponse(mDataResponse.httpStatusCode, clientError != null ? clientError.message : null, this.mHeaders);
            }
        }
    }

    /**
     * Looks the header up in the last stored response, and gives null before any response has
     * arrived.
     */
    public String getHeaders(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 422, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return mDataResponse == null ? null : mDataResponse.getHeader(name);
    }

    /**
     * Sends the last stored request again with this same callback and an empty tag. The page or
     * view used by the first call is not passed on.
     */
    public void tryAgain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported)
            return;

        API.fetch(this.mRequest, this, "");
    }
}

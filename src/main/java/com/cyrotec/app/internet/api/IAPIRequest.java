package com.cyrotec.app.internet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request sent through APIManager; T is the response type its answer is parsed into.
 */
public interface IAPIRequest<T extends IAPIResponse> {
    /** The body (or, for a GET, the query) as JSON. */
    JSONObject toJSONObject() throws JSONException;

    /** Raw body for postType 2 requests (uploads); null otherwise. */
    byte[] getPostBlob();
}

package com.cyrotec.app.internet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parsed answer; APIManager fills a new instance from the answer's JSON.
 */
public interface IAPIResponse {
    boolean isStatusError();

    IAPIObject commonResponseData();

    void populateUsingJSONObject(JSONObject jsonObject) throws JSONException;
}

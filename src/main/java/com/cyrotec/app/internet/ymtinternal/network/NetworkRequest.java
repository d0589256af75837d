/*
 * Mutable holder for one API call's settings: request type, parameters, headers, body, target URL
 * and flags read elsewhere. putHeader collects headers into a map that is created lazily.
 * appendQueryParams adds a list of name/value pairs to a Uri.Builder and stores the resulting
 * string as url. Both methods defer to PatchProxy first.
 */
package com.cyrotec.app.internet.ymtinternal.network;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class NetworkRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int type;
    public String body;
    public String url;
    public boolean finished = false;

    public HashMap<String, String> headers;
    public boolean cacheEnabled;
    public boolean retryEnabled;
    public Param param;
    public String tag;
    public ApiEntity apiEntity;
    public IAPIRequest apiRequest;
    public String method;
    public ClassLoader classLoader;

    public NetworkRequest(int requestType, Param param) {
        type = requestType;
        this.param = param;
    }

    public void putHeader(String name, String value) {
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 692, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null names are dropped; the map is created only on the first accepted header, so headers
        // stays null until then.
        if (name == null) return;
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (value == null) {
            value = "";
        }
        // A repeated name replaces the earlier value, and a null value is kept as an empty string
        // rather than skipped.
        headers.put(name, value);
    }

    public void appendQueryParams(Uri.Builder uriBuilder, ArrayList<BasicNameValuePair> predefinedParameters) throws UnsupportedEncodingException {
        if (PatchProxy.proxy(new Object[]{uriBuilder, predefinedParameters}, this, changeQuickRedirect, false, 693, new Class[]{Uri.Builder.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (predefinedParameters != null) {
            for (BasicNameValuePair basicNameValuePair : predefinedParameters) {
                uriBuilder.appendQueryParameter(basicNameValuePair.getName(), basicNameValuePair.getValue());
            }
        }
        // url is overwritten even when the list is null, then holding whatever the builder already
        // contained; Uri.Builder encodes each name and value.
        url = uriBuilder.toString();
    }

}

/*
 * Keeps one shared, paged list of nearby video entries and the offset of the next page to load.
 * post sends a list request for an offset, and a successful reply is appended to the list before
 * the offset moves on by pageSize. Each method first asks PatchProxy whether a replacement handles
 * the call, and returns at once if it does.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.NewFramerListEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AgricultureNearBuyUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offset of the next page to request. post(int, CallBack) sets it before sending, and an
     * accepted reply advances it.
     */
    int start = 0;
    /**
     * Amount added to start after each accepted page, so offsets go 0, 10, 20. It is not passed to
     * the request.
     */
    int pageSize = 10;
    /**
     * Becomes null after destoryList until setentityList or an accepted reply creates a new list.
     */
    volatile List<NewFramerListEntity> entityList = new ArrayList<>();


    private AgricultureNearBuyUtil() {

    }

    /**
     * Returns the patched result when one is supplied, otherwise the single holder instance.
     */
    public static AgricultureNearBuyUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7394, new Class[0], AgricultureNearBuyUtil.class);
        if (result.isSupported) {
            return (AgricultureNearBuyUtil) result.result;
        } else {
            return SingletonHolder.instance;
        }

    }

    public List<NewFramerListEntity> getEntityList() {
        return entityList;
    }

    /**
     * Fills the existing list object again rather than swapping it, so a list already taken from
     * getEntityList shows the new items.
     */
    public void setentityList(List<NewFramerListEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7395, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityList == null) {
            entityList = new ArrayList<>();
        }
        if ((!entityList.isEmpty()))
            entityList.clear();
        entityList.addAll(list);
    }


    /**
     * Loads the page at the stored offset, which is the next page after the last accepted reply.
     */
    public void post(final CallBack mCallBack) {
        if (PatchProxy.proxy(new Object[]{mCallBack}, this, changeQuickRedirect, false, 7396, new Class[]{CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        post(start, mCallBack);
    }

    public void post(final int start, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), callback}, this, changeQuickRedirect, false, 7397, new Class[]{Integer.TYPE, CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwriting start here makes any reply still pending for an older offset fail the
        // requestStart check below.
        this.start = start;
        final int requestStart = start;
        API.fetch(new UserInfoApi.GetNearByVideoListRequest(start), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleResponse(request, (UserInfoApi.GetNewFarmerVideoListResponse) response);
            }

            @Override
            public void failedResponse(int statusCode, String error, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error, headers}, this, changeQuickRedirect, false, 7400, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, error, headers);
                // A transport failure only notifies the caller. The list and offset are left as
                // they were.
                if (callback != null)
                    callback.requestFailed();
            }

            public void handleResponse(IAPIRequest request, UserInfoApi.GetNewFarmerVideoListResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7399, new Class[]{IAPIRequest.class, UserInfoApi.GetNewFarmerVideoListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a status error nothing changes and start is not advanced, so the next
                // post(CallBack) asks for the same page again. A reply for an offset that is no
                // longer the stored one is ignored.
                if (!response.isStatusError() && requestStart == AgricultureNearBuyUtil.this.start) {
                    if (entityList == null) {
                        entityList = new ArrayList<>();
                    }
                    // Only the first page replaces the list. For example, post(0, cb) clears it
                    // and start becomes 10, then post(cb) requests 10 and appends.
                    if ((AgricultureNearBuyUtil.this.start == 0) && (!entityList.isEmpty()))
                        entityList.clear();

                    entityList.addAll(response.result);
                    if (callback != null) {
                        // Callbacks run in a fixed order: full response, then the entries, then
                        // requestSucceed.
                        callback.requestResponse(response);
                        callback.requestResponse(response.result);
                        callback.requestSucceed();
                    }
                    // The advance happens after the callbacks, so getStart called inside them
                    // still returns the offset that was just loaded.
                    AgricultureNearBuyUtil.this.start = AgricultureNearBuyUtil.this.start + pageSize;
                }

            }

        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Drops the list entirely, so getEntityList returns null until the list is recreated.
     */
    public void destoryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (entityList != null && (!entityList.isEmpty()))
            entityList.clear();
        entityList = null;
    }

    public int getStart() {
        return start;
    }

    /**
     * On an accepted page the first three methods are called in order, and on a transport failure
     * only requestFailed runs. A status error reply calls none of them.
     */
    public interface CallBack {

        void requestResponse(UserInfoApi.GetNewFarmerVideoListResponse response);

        void requestResponse(List<NewFramerListEntity> list);

        void requestSucceed();

        void requestFailed();
    }

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance that is not patched.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AgricultureNearBuyUtil instance = new AgricultureNearBuyUtil();
    }
}

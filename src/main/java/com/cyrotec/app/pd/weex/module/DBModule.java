/*
 * Exposes category and location lookups to Weex JavaScript as module methods, each answering
 * through a JSCallback. The five category methods run a CategoryFetchManager query in an AsyncTask
 * and hand its result to the callback in onPostExecute. The four location methods take the current
 * activity from BaseYMTApp, call hideImm when it is a YmtPluginActivity, show a progress dialog,
 * and send a SupplyApi request through API.fetch. Every response path dismisses that dialog and
 * then either passes data to JS, sends "fail", or ends without a reply. Each method returns at
 * once, doing nothing, when the callback is null.
 */
package com.cyrotec.app.pd.weex.module;

import android.os.AsyncTask;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.manager.CategoryFetchManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

import org.apache.http.Header;

/**
 * 转发至app通用组件/模块
 */
public class DBModule extends WXModule {
    /**
     * The callback is declared final so the anonymous AsyncTask can capture it. The null check
     * comes first because a result would have nowhere to go, so no background work is started.
     */
    @JSMethod
    public void queryAllFirstLevelCategories(final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }

        // doInBackground runs the query on a worker thread, and onPostExecute delivers its return
        // value on the main thread, so jsCallback.invoke is never called from the worker.
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                return CategoryFetchManager.queryAllFirstLevelCategories();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The manager's result is passed to JS unchanged, whatever its type, including
                // null.
                jsCallback.invoke(o);
            }
        }.execute();
    }

    @JSMethod
    public void queryThreeProductWithCategoryId(final int categoryId, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }

        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                // The int id is turned into text by concatenation because this query takes a
                // String; for example, 12 becomes "12".
                return CategoryFetchManager.queryThreeProductWithSecondName(categoryId + "");
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                jsCallback.invoke(o);
            }
        }.execute();
    }

    @JSMethod
    public void queryAllFirstLevelCategoriesByUpid(final int classId, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }

        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                // Unlike the second-name query above, the class id is passed as a number, not
                // converted to text.
                return CategoryFetchManager.queryFirstLevelCategoriesByClassId(classId);
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                jsCallback.invoke(o);
            }
        }.execute();
    }

    @JSMethod
    public void queryLevel2ProductsByCategoryId(final int upid, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                // upid is handed over numerically, and the result goes to JS unchanged as in the
                // other category methods.
                return CategoryFetchManager.queryAllSecondLevelCategoriesByUpid(upid);
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                jsCallback.invoke(o);
            }
        }.execute();
    }

    @JSMethod
    public void queryBreedsByPriductId(final long upid, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                // The long upid is passed through without narrowing to int.
                return CategoryFetchManager.query4LevelProductsByUpid(upid);
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                jsCallback.invoke(o);
            }
        }.execute();
    }

    @JSMethod
    public void queryAllProvince(final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        // The cast means the current activity must be a PageEventActivity. A null activity is
        // answered with "fail" right away, with no dialog and no request.
        PageEventActivity pageEventActivity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
        if (pageEventActivity == null) {
            jsCallback.invoke("fail");
            return;
        }
        if (pageEventActivity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) pageEventActivity).hideImm();
        }
        // The dialog is shown before the fetch starts, and both completedResponse and
        // failedResponse dismiss it.
        DialogHelper.showProgressDialog(pageEventActivity);
        // The same sublist request type serves all three location levels; here the parent id is
        // 0L, while the city and county queries pass a province or city id.
        API.fetch(new SupplyApi.LocationSublistRequest(0L), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
            }

            public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
                DialogHelper.dismissProgressDialog();
                // A status error or null data returns without invoking the callback, so JS gets no
                // reply in that case. Only failedResponse sends "fail".
                if (response.isStatusError() || response.data == null) return;
                jsCallback.invoke(response.data);
            }

            @Override
            public void failedResponse(int statusError, String what, Header[] headers) {
                // The base class handling runs first; then the dialog is closed, JS receives the
                // "fail" string, and a fixed toast message is shown.
                super.failedResponse(statusError, what, headers);
                DialogHelper.dismissProgressDialog();
                jsCallback.invoke("fail");
                ToastUtil.show("服务暂不用");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    @JSMethod
    public void queryCitiesByProvinceId(int provinceId, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        // Same guard as queryAllProvince: a null current activity yields "fail" with no request
        // sent.
        PageEventActivity pageEventActivity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
        if (pageEventActivity == null) {
            jsCallback.invoke("fail");
            return;
        }
        if (pageEventActivity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) pageEventActivity).hideImm();
        }
        DialogHelper.showProgressDialog(pageEventActivity);
        // The int provinceId is used as the parent id of the sublist, so the response holds that
        // province's children.
        API.fetch(new SupplyApi.LocationSublistRequest(provinceId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
            }

            public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
                DialogHelper.dismissProgressDialog();
                // Only non-error responses with data reach JS; any other completed response ends
                // silently after the dialog is dismissed.
                if (response.isStatusError() || response.data == null) return;
                jsCallback.invoke(response.data);
            }

            @Override
            public void failedResponse(int statusError, String what, Header[] headers) {
                super.failedResponse(statusError, what, headers);
                DialogHelper.dismissProgressDialog();
                // Network-level failure answers JS with the same "fail" string used when there is
                // no activity.
                jsCallback.invoke("fail");
                ToastUtil.show("服务暂不用");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    @JSMethod
    public void queryCountiesByCityId(int cityId, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        // The activity is looked up per call, not stored, so it reflects whichever activity is
        // current at that moment.
        PageEventActivity pageEventActivity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
        if (pageEventActivity == null) {
            jsCallback.invoke("fail");
            return;
        }
        if (pageEventActivity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) pageEventActivity).hideImm();
        }
        DialogHelper.showProgressDialog(pageEventActivity);
        // cityId becomes the parent id of the sublist request, following the province-to-city
        // pattern one level down.
        API.fetch(new SupplyApi.LocationSublistRequest(cityId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
            }

            public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
                DialogHelper.dismissProgressDialog();
                if (response.isStatusError() || response.data == null) return;
                jsCallback.invoke(response.data);
            }

            @Override
            public void failedResponse(int statusError, String what, Header[] headers) {
                super.failedResponse(statusError, what, headers);
                DialogHelper.dismissProgressDialog();
                // As in the other location methods, failure closes the dialog before replying
                // "fail".
                jsCallback.invoke("fail");
                ToastUtil.show("服务暂不用");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    @JSMethod
    public void queryLocationFullName(int locationId, final JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        // A missing activity is answered with "fail" before any dialog is shown, so there is
        // nothing to dismiss.
        PageEventActivity pageEventActivity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
        if (pageEventActivity == null) {
            jsCallback.invoke("fail");

            return;
        }
        if (pageEventActivity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) pageEventActivity).hideImm();
        }
        DialogHelper.showProgressDialog(pageEventActivity);
        // This method uses a detail request for a single location id instead of a sublist request.
        API.fetch(new SupplyApi.LocationDetailRequest(locationId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleDetailResponse(request, (SupplyApi.LocationDetailResponse) response);
            }

            // Only a non-null path_name is passed to JS. A status error, missing data or a missing
            // name ends without invoking the callback, after the dialog has already been dismissed.
            public void handleDetailResponse(IAPIRequest request, SupplyApi.LocationDetailResponse response) {
                DialogHelper.dismissProgressDialog();
                if (response.isStatusError() || response.data == null || response.data.path_name == null) return;
                jsCallback.invoke(response.data.path_name);
            }

            @Override
            public void failedResponse(int statusError, String what, Header[] headers) {
                // The failure path still reports "fail" even though a successful response with no
                // path_name sends nothing.
                super.failedResponse(statusError, what, headers);
                DialogHelper.dismissProgressDialog();
                jsCallback.invoke("fail");
                ToastUtil.show("服务暂不用");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }
}

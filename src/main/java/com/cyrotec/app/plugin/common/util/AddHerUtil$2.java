/*
 * Handles the reply to AddHerUtil.addUser: on success it shows a one-button confirmation dialog in
 * the current activity and, when that button is tapped, reports a result code to the caller's
 * callback. A failed request gets only the base APICallback handling.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;

import org.apache.http.Header;

public class AddHerUtil$2 extends APICallback {
    final AddHerUtil outer$0;
    final int val$type;
    final AddHerUtil.AddHerCallBack val$callBack;

    AddHerUtil$2(AddHerUtil util, int type, AddHerUtil.AddHerCallBack callBack) {
        this.outer$0 = util;
        this.val$type = type;
        this.val$callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        this.handleResponse(request, (YmtResponse) response);
    }

    public void handleResponse(IAPIRequest request, YmtResponse response) {
        if (!response.isStatusError()) {
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            // Type 1 shows the added-as-customer text and reports code 3 on click; any other type
            // shows the goods-source text and reports 4.
            String tips = this.val$type == 1 ? "已加他为客户" : "已加他为货源";
            YMTDialogUtil.showDialog_204(activity, tips, "好的", (v) -> {
                // The click is passed to the analytics helper before the callback runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (this.val$callBack != null) {
                    this.val$callBack.addHerCallBack(this.val$type == 1 ? 3 : 4);
                }

            });
        }
    }

    @Override
    public void failedResponse(int status, String response, Header[] headers) {
        super.failedResponse(status, response, headers);
    }
}

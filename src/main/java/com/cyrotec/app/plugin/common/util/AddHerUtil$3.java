/*
 * Handles the reply to AddHerUtil.addUser2Goods; on success it reports code 4 to the callback, the
 * same code AddHerUtil$2 reports for a goods source, but shows no dialog. Failures get only the
 * base APICallback handling.
 */
package com.cyrotec.app.plugin.common.util;

import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;

import org.apache.http.Header;

public class AddHerUtil$3 extends APICallback {
    final AddHerUtil outer$0;
    final AddHerUtil.AddHerCallBack val$callBack;

    AddHerUtil$3(AddHerUtil util, AddHerUtil.AddHerCallBack callBack) {
        this.outer$0 = util;
        this.val$callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        this.handleResponse(request, (YmtResponse) response);
    }

    public void handleResponse(IAPIRequest request, YmtResponse response) {
        if (!response.isStatusError()) {
            // A null callback is allowed; the result is then dropped.
            if (this.val$callBack != null) {
                this.val$callBack.addHerCallBack(4);
            }
        }
    }

    @Override
    public void failedResponse(int status, String response, Header[] headers) {
        super.failedResponse(status, response, headers);
    }
}

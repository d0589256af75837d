/*
 * Handles the reply to the relation lookup that AddHerUtil.addHer starts, using the values
 * captured in its fields. It closes the progress dialog on success and on failure; on success it
 * either asks the user through a TopDialog or adds the target straight away through
 * AddHerUtil.addUser.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.fragment.TopDialog;

import org.apache.http.Header;

public class AddHerUtil$1 extends APICallback {
    final AddHerUtil outer$0;
    final int val$isEmptyName;
    final String val$uName;
    final long val$targetUserId;
    final int val$addtype;
    final AddHerUtil.AddHerCallBack val$callBack;

    AddHerUtil$1(AddHerUtil util, int
            isEmptyName, String uName, long targetUserId, int addtype, AddHerUtil.AddHerCallBack callBack) {
        this.outer$0 = util;
        this.val$isEmptyName = isEmptyName;
        this.val$uName = uName;
        this.val$targetUserId = targetUserId;
        this.val$addtype = addtype;
        this.val$callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        this.handleBetweenResponse(request, (UserInfoApi.AddUserBetweenResponse) response);
    }

    public void handleBetweenResponse(IAPIRequest request, UserInfoApi.AddUserBetweenResponse addUserBetweenResponse) {
        DialogHelper.dismissDialog();
        if (!addUserBetweenResponse.isStatusError() && addUserBetweenResponse.data != null) {
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            // Relation 0 shows the dialog only when the current activity is a FragmentActivity,
            // since it needs a support fragment manager; with any other activity nothing is shown.
            if (addUserBetweenResponse.data.relation == 0 && activity instanceof FragmentActivity) {
                // When addHer got no name (flag 1) the server's target_display_name is shown
                // instead.
                String userName = this.val$isEmptyName == 1 ? addUserBetweenResponse.data.target_display_name : this.val$uName;
                TopDialog dialog = TopDialog.newInstance(userName, this.val$targetUserId, this.val$addtype);
                dialog.setCallBack(this.val$callBack);
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "topDialog");
            } else if (addUserBetweenResponse.data.relation == 10) {
                this.outer$0.addUser(this.val$targetUserId, 0x02, this.val$addtype, this.val$callBack);
            } else if (addUserBetweenResponse.data.relation == 20) {
                this.outer$0.addUser(this.val$targetUserId, 0x01, this.val$addtype, this.val$callBack);
            }
        }
    }

    @Override
    public void failedResponse(int status, String response, Header[] headers) {
        super.failedResponse(status, response, headers);
        DialogHelper.dismissDialog();
    }
}

/*
 * Adds another user as a customer or goods source through the server API and reports back through
 * AddHerCallBack. addHer needs a verified phone number, then asks the server for the existing
 * relation; AddHerUtil$1 reads that reply and may call addUser, whose reply AddHerUtil$2 turns
 * into a confirmation dialog. addUser2Goods skips the lookup and adds a goods source directly,
 * answered by AddHerUtil$3.
 */
package com.cyrotec.app.plugin.common.util;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;

public class AddHerUtil {

    private AddHerUtil() {
    }

    public static final int SOURCE_GOODS = 2;
    public static final int CUSTOMER = 1;
    public static final int SOURCE_VIDEO_DETSIL = 3;

    public static AddHerUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 加他为客户和货源
     *
     * @param targetUserId 加他人ID
     * @param uName        用户名称
     * @param callBack     回调
     */
    public void addHer(long targetUserId, final int addtype, String uName, AddHerCallBack callBack) {
        // Without a verified phone number the user is sent to SMS verification and no request is
        // made.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            PhoneNumberManagerHelp.getInstance().setLoginWay("动态详情评论");
            PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", BaseYMTApp.getAppContext());
            return;
        }
        // 1 表示未传入用户名
        final int isEmptyName = (uName == null || TextUtils.isEmpty(uName)) ? 1 : 0;
        // AddHerUtil$1 closes this progress dialog whether the request succeeds or fails.
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        API.fetch(new UserInfoApi.AddUserBetweenRequest(targetUserId, isEmptyName),
                new AddHerUtil$1(this, isEmptyName, uName, targetUserId, addtype, callBack),
                BaseYMTApp.getInstance().getStagPage());
    }

    // type: 1 客户, 2 货源
    final void addUser(long targetUserId, int type, int source, AddHerCallBack callBack) {
        API.fetch(new UserInfoApi.AddUserRequest(targetUserId, type, source), new AddHerUtil$2(this, type, callBack),
                BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * 加为货源
     */
    public void addUser2Goods(long video_id, int type, AddHerCallBack callBack) {
        // video_id goes where addUser sends targetUserId, with SOURCE_GOODS as the type and the
        // type argument as the source.
        API.fetch(new UserInfoApi.AddUserRequest(video_id, SOURCE_GOODS, type), new AddHerUtil$3(this, callBack),
                BaseYMTApp.getInstance().getStagPage());
    }

    private static class SingletonHolder {
        /**
         * Created once, when getInstance first loads the holder class.
         */
        private static final AddHerUtil instance = new AddHerUtil();
    }


    public interface AddHerCallBack {
        void addHerCallBack(int addtype);
    }
}

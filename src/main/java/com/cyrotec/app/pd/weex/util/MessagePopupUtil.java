/*
 * Keeps one shared title and content pair for a message popup, and decides whether a peer uid
 * belongs to the current user.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UserInfoManager;

public class MessagePopupUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 单例模式弹窗标题内容
     */
    private String title;
    private String content;
    /**
     * Created once at class load; every caller of getInstance shares it, so each
     * setTitleAndContent call overwrites the pair that all readers see.
     */
    private static final MessagePopupUtil instance = new MessagePopupUtil();

    public static MessagePopupUtil getInstance(){
        return instance;
    }


    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public static boolean isCurrentUser(long peerUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peerUid)}, null, changeQuickRedirect, true, 4054, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without sub-account binding, the numeric customer id is compared. With it, the uid's
        // decimal string is compared to the provider's user id, so peerUid 123 matches only the
        // string "123".
        if (!UserInfoManager.getInstance().needsSubAccountBind() && peerUid == UserInfoManager.getInstance().getCustomerIdValue() || UserInfoManager.getInstance().needsSubAccountBind() && (peerUid+"").equals(BaseYMTApp.getInstance().getUserInfoProvider().getUserId())) {
            return true;
        }
        return false;
    }
}

/*
 * Lazily created singleton that keeps an in-memory unread-reply count and opens the
 * customer-service chat screen built by PluginWorkHelper.resolveChattingIntent.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.PushConstants;

public class FeedbackManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static FeedbackManager instance;
    private Intent feedbackIntent;
    /**
     * Held only in memory: it starts at 0 and is lost with the process.
     */
    private int unreadReplyNum;

    private FeedbackManager() {

    }

    public static FeedbackManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5319, new Class[0], FeedbackManager.class);
        if (result.isSupported)
            return (FeedbackManager) result.result;
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    public void syncAgent(final Context context) {

    }

    public void startUmengFeedbackActivity(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,5320,new Class[]{Context.class},Void.TYPE).isSupported)return;
        // Per Android rules, starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // the intent.
        Intent intent = buildChatIntent(context);
        context.startActivity(intent);
    }

    private Intent buildChatIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5321, new Class[]{Context.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;

            // Targets PushConstants.CUSTOMER_SERVICE_ID with the entry tag feed_back_home; the
            // context argument is not used here.
            return PluginWorkHelper.resolveChattingIntent(PushConstants.CUSTOMER_SERVICE_ID + "", "0", "预制商城商家版客服", "", "feed_back_home", "");
    }

    public int unreadReplyNum() {
        return unreadReplyNum;
    }

    public void setUnreadReplyNum(int unreadReplyNum) {
        this.unreadReplyNum = unreadReplyNum;
    }


    public void setUserInfo(String contact, String plain) {

    }

}

package com.cyrotec.app.push;

import android.content.Context;
import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

/**
 * Builds the intents that push notifications open, and routes push actions.
 */
public class PushRouter {

    /** Runs a ymtpage:// or ymtaction:// link. */
    public static void route(String url) {
        YmtRouter.route(url);
    }

    /** The intent a notification opens: marked as coming from push, in a new task. */
    public static Intent wrapIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        intent.putExtra(PushConstants.EXTRA_FROM_PUSH, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent parseIntent(Context context, String url) {
        return YmtRouter.buildIntent(context, url);
    }

    public static Intent getPageIntent(String url) {
        return YmtRouter.buildIntent(url);
    }

    public static Intent getMainIntent() {
        return YmtRouter.buildIntent("ymtpage://com.cyrotec.app.mass/main_page");
    }

    public static Intent getWebIntent(String url, String title, boolean showLogin, int dialogId) {
        return PluginWorkHelper.resolveWebPageIntent(url, title, showLogin, dialogId);
    }

    public static Intent getChatIntent(String peerUid, String peerType, String peerName, String peerIcon, String serviceSource, String objectId) {
        return PluginWorkHelper.resolveChattingIntent(peerUid, peerType, peerName, peerIcon, serviceSource, objectId);
    }
}

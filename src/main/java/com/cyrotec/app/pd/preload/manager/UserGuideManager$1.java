/*
 * Body of the manager's delayed showGuideTask. It looks up the current activity's guide entry,
 * restarts it from a fresh copy when shouldShowTip allows, and then shows that entry's next step.
 */
package com.cyrotec.app.pd.preload.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.preload.apiEntity.UserGuideTipEntity;

public class UserGuideManager$1 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager manager;

    UserGuideManager$1(UserGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scheduled guides always dismiss on touch, while onGuideEvent may have set this flag to
        // false.
        manager.dismissOnTouch = true;
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        UserGuideTipEntity tip = manager.pageTips.get(manager.getPageKey(activity));
        if (manager.shouldShowTip(activity, tip)) { // 显示引导
            // A new copy replaces the possibly consumed entry. Clearing shownTips for the page
            // lets isTargetReady pass for the first step.
            tip = manager.findTipByPage(manager.getPageKey(activity));
            if (tip != null) {
                manager.shownTips.put(tip.page_id, null);
                manager.pageTips.put(tip.page_id, tip);
            }
        }

        if (tip != null) {
            manager.showNextTip(activity, tip);
        }
    }
}

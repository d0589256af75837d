package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;

import java.util.HashMap;

public class WeexFragment$3 implements UnreadMessageManager.UnreadUpdate {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;

    WeexFragment$3(WeexFragment paramWeexFragment) {
        this.fragment = paramWeexFragment;
    }

    @Override
    public void onUnreadUpdate(int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramInt},
                this, changeQuickRedirect, false, 3605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment.wxInstance != null) {
            HashMap counts = new HashMap();
            counts.put("allCnt", paramInt);
            counts.put("sysCnt", UnreadMessageManager.getInstance().getSysUnread());
            counts.put("interactionCnt", UnreadMessageManager.getInstance().getInteractionUnread());
            counts.put("discountCnt", UnreadMessageManager.getInstance().getDiscountUnread());
            fragment.wxInstance.fireGlobalEventCallback("unread_msg_changed", counts);
        }
    }
}

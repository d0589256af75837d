/*
 * Click handler for the contact avatar in the add-contact list. It records the click for
 * auto-tracking and action instrumentation, logs it locally, sends a daily_recommend_users
 * item_click statistic, and opens the user card for the customer_id of the entity captured at bind
 * time.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AddContactAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PhoneBookUserEntity entity;
    final AddContactAdapter adapter;

    AddContactAdapter$1(AddContactAdapter addContactAdapter, PhoneBookUserEntity phoneBookUserEntity) {
        this.adapter = addContactAdapter;
        this.entity = phoneBookUserEntity;
    }

    @Override
    public void onClick(View v) {
        // Runs before the patch check, so the click is auto-tracked even when a patch replaces the
        // rest of the handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4492, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter and exit bracket the handler body; a patched return skips both, so they stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/adapter/AddContactAdapter$1");
        StatServiceUtil.trackEvent("daily_recommend_users", "item_click", "user_avatar", "", "");
        // Uses the entity captured when the row was bound, not one read from the view.
        PluginWorkHelper.showUserCard(entity.customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}

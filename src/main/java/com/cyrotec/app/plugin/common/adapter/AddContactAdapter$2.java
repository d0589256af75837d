/*
 * Check-state handler for one contact row. It writes the box state into the entity with an
 * inverted code: 0 means selected and 1 means not selected. It then tells the adapter's select
 * listener, if one is set.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.PhoneBookUserEntity;

public class AddContactAdapter$2 implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PhoneBookUserEntity entity;
    final AddContactAdapter adapter;

    AddContactAdapter$2(AddContactAdapter addContactAdapter, PhoneBookUserEntity phoneBookUserEntity) {
        this.adapter = addContactAdapter;
        this.entity = phoneBookUserEntity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4493, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The inverted code matches configViewHolder, which shows the box as ticked when checked
        // == 0.
        if (isChecked) {
            entity.checked = 0;
        } else {
            entity.checked = 1;
        }
        // The listener is optional. It is notified on both checking and unchecking, so it must
        // read the entities to learn the current selection.
        if (adapter.contactSelectListener != null) {
            adapter.contactSelectListener.onSelected();
        }
    }
}

/*
 * Text watcher attached to a guided input. After each edit it closes the current guide popup,
 * which fires the popup's dismiss listener, and schedules showGuideTask to run again after 500 ms.
 */
package com.cyrotec.app.pd.preload.manager;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserGuideManager$2 implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager manager;

    UserGuideManager$2(UserGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2298, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.dismissPopup();
        // Unlike scheduleGuide, this does not remove pending runs, so each edit posts its own run.
        manager.handler.postDelayed(manager.showGuideTask, 500L);
    }
}

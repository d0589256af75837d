package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaRecordActivity$8 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$8(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11477, new Class[0], Void.TYPE).isSupported) {
            // Shows the portrait hint with VISIBLE. The portrait animation listener hides it
            // again with GONE.
            this.activity.iv_portrait.setVisibility(View.VISIBLE);
        }
    }
}

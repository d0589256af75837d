/*
 * BroadcastReceiver that reads a recorded video's local path from the "videoFilePath" extra and
 * wraps it in one VideoPicPreviewEntity marked as a local video. It stores that one-item list in
 * the SavedPicPath singleton, then hands the same list to the module's file upload manager. The
 * manager is checked through checkFileUploadManager first, and the upload is skipped if it is
 * still null afterwards.
 */
package com.cyrotec.app.pd.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;

import java.util.ArrayList;

public class WeexUtilModule$3 extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexUtilModule module;

        WeexUtilModule$3(WeexUtilModule module) {
            this.module = module;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the patch check, so it fires even when a patch
            // replaces the rest of the method.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3965, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
            // The same path fills both the preview URL and the video URL. A missing extra leaves
            // both null, and the entity is still stored and uploaded.
            videoPicPreviewEntity.setPre_url(intent.getStringExtra("videoFilePath"));
            videoPicPreviewEntity.setV_url(intent.getStringExtra("videoFilePath"));
            videoPicPreviewEntity.setFile_type(VideoPicPreviewEntity.VIDEO_TYPE);
            videoPicPreviewEntity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
            ArrayList<VideoPicPreviewEntity> videoPics = new ArrayList<>();
            videoPics.add(videoPicPreviewEntity);
            // Stored before the upload starts, so readers of SavedPicPath see this list even when
            // no upload manager is available.
            SavedPicPath.getInstance().setVideo_pic_url(videoPics);
            this.module.checkFileUploadManager();
            if (this.module.fileUploadManager != null) {
                this.module.fileUploadManager.upFileForWeex(videoPics);
            }
        }
    }

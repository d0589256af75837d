/*
 * Listener that turns the video editor's callbacks into the outcome of PluginActionRouter.invoke.
 * Progress is rebroadcast on RxEvents, and completion fills the shared YmtResult and releases the
 * latch that invoke waits on.
 */
package com.cyrotec.app.pd.tools;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;

import java.util.concurrent.CountDownLatch;

public class PluginActionRouter$1  implements IVideoEditor.VideoGenerateListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    final PluginActionRouter router;
    final YmtResult result;
    final String outputPath;
    final CountDownLatch latch;
    PluginActionRouter$1(PluginActionRouter router,YmtResult result, String outputPath, CountDownLatch latch ) {
        this.router = router;
        this.result = result;
        this.outputPath = outputPath;
        this.latch = latch; }

    @Override
    public void onGenerateProgress(float percentage) {
        if (PatchProxy.proxy(new Object[]{new Float(percentage)}, this, changeQuickRedirect, false, 2321, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scaled by 100 before posting under video_editor_progress; for example 0.42 is posted as
        // 42.0.
        RxEvents.getInstance().post("video_editor_progress", Float.valueOf(percentage * 100.0f));
    }

    @Override
    public void onGenerateComplete(boolean success) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2322, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Success gives status 0 and an Intent whose output extra holds the output path.
            // Failure gives -1 and leaves data as it was.
            result.statusCode = success ? 0 : -1;
            if (success) {
                Intent intent = new Intent();
                intent.putExtra("output", outputPath);
                result.data = intent;
            }
            // Counting down last means invoke, once woken, already sees the status and data
            // written above.
            latch.countDown();
        }
    }
}

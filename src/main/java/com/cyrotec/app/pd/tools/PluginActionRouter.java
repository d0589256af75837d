/*
 * Component serving two media actions. invoke handles the video_editor intent: it configures an
 * editor from the intent extras and starts generation into a new output file. It then blocks the
 * calling thread on a latch until PluginActionRouter$1 reports completion, and finally releases
 * the editor. invokeWithParams handles addMusic from string parameters through the editor's
 * synchronous music call. Any other action returns status 0 without doing any work.
 */
package com.cyrotec.app.pd.tools;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.util.YmtMediaUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

@Component(name = "com.cyrotec.app.mass.tools")
public class PluginActionRouter implements IComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public YmtResult invoke(Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2320, new Class[]{Intent.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult ymtResult = new YmtResult();
        // Starts at 0 so unknown actions succeed. For video_editor it is set to -1 first and stays
        // there unless the listener reports success.
        ymtResult.statusCode = 0;
        if ("video_editor".equals(intent.getAction())) {
            ymtResult.statusCode = -1;
            String videoPath = intent.getStringExtra("videoin");
            String audioPath = intent.getStringExtra("audioin");
            // Missing clip times read as -1, and a missing rotation reads as 0.
            long clipStartTime = intent.getLongExtra("clipStartTime", -1);
            long clipEndTime = intent.getLongExtra("clipEndTime", -1);
            int rotation = intent.getIntExtra("rotation", 0);
            IVideoEditor editor = VideoEditorFactory.createEditor();
            String outputPath = YmtMediaUtil.getOutputMediaFile().getAbsolutePath();
            editor.setVideoPath(videoPath);
            // Cuts only when the end is non-zero and after the start. Start 1000 and end 5000
            // cuts; an absent end of -1, or end 500 with start 1000, does not.
            if (clipEndTime != 0 && clipEndTime > clipStartTime) {
                editor.setCutFromTime(clipStartTime, clipEndTime);
            }
            // Only positive rotations are applied; 0 leaves the editor's rotation as it is.
            if (rotation > 0) {
                editor.setRenderRotation(rotation);
            }
            // Without an audio path no music is set and both volume extras are ignored.
            if (audioPath != null) {
                float audioVolume = 1.0f;
                float videoVolume = 1.0f;
                try {
                    // When the extras are absent, the video volume defaults to 1.0 and the audio
                    // volume to 0.5.
                    videoVolume = intent.getFloatExtra("videoVolume", 1.0f);
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/tools/PluginActionRouter");
                    e.printStackTrace();
                }
                try {
                    audioVolume = intent.getFloatExtra("audioVolume", 0.5f);
                } catch (NumberFormatException e2) {
                    LocalLog.log(e2, "com/ymt360/app/pd/tools/PluginActionRouter");
                    e2.printStackTrace();
                }
                editor.setMusic(audioPath, outputPath, videoVolume, audioVolume);
            }
            // The listener is registered before generateVideo starts, so a completion reported at
            // any point reaches this one-count latch.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            editor.setVideoGenerateListener(new PluginActionRouter$1(this, ymtResult, outputPath, countDownLatch));
            editor.setVideoBitrate(3000);
            editor.generateVideo(3, outputPath);
            try {
                // Waits with no timeout until onGenerateComplete counts down, so the status
                // returned below is the final one.
                countDownLatch.await();
            } catch (InterruptedException e3) {
                LocalLog.log(e3, "com/ymt360/app/pd/tools/PluginActionRouter");
                e3.printStackTrace();
                Trace.error("video_editor error", "com/ymt360/app/pd/tools/PluginActionRouter");
            }
            // The editor is released on both the completed path and the interrupted path.
            editor.release();
        }
        return ymtResult;
    }

    @Override
    public YmtResult invokeWithParams(String action, Map<String, String> map) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, map}, this, changeQuickRedirect, false, 2319, new Class[]{String.class, Map.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult ymtResult = new YmtResult();
        ymtResult.statusCode = 0;
        // addMusic is synchronous: music returns the success flag directly, so no listener or
        // latch is needed.
        if ("addMusic".equals(action)) {
            String videoPath = map.get("videoin");
            String audioPath = map.get("audioin");
            String outputPath = map.get("output");
            float videoVolume = 1.0f;
            float audioVolume = 1.0f;
            // A missing key makes parseFloat throw NullPointerException and an unparsable value
            // throws NumberFormatException, and either keeps 1.0. For example "0.3" gives 0.3, and
            // an absent key gives 1.0.
            try {
                videoVolume = Float.parseFloat(map.get("videoVolume"));
            } catch (NumberFormatException | NullPointerException e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/PluginActionRouter");
                e.printStackTrace();
            }
            try {
                audioVolume = Float.parseFloat(map.get("audioVolume"));
            } catch (NumberFormatException | NullPointerException e2) {
                LocalLog.log(e2, "com/ymt360/app/pd/tools/PluginActionRouter");
                e2.printStackTrace();
            }
            IVideoEditor editor = VideoEditorFactory.createEditor();
            boolean success = editor.music(videoPath, audioPath, outputPath, videoVolume, audioVolume);
            editor.release();
            // The editor is already released at this point; the status is 0 on success and -1
            // otherwise.
            ymtResult.statusCode = success ? 0 : -1;
        }
        return ymtResult;
    }
}

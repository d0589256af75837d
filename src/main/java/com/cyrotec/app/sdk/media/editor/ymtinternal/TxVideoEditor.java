/*
 * Adapts the Tencent UGC TXVideoEditer to the IVideoEditor interface by forwarding each call to
 * the wrapped SDK editor and turning its callbacks into the interface's listener types. Nearly
 * every method first asks PatchProxy whether a replacement is registered on changeQuickRedirect
 * and returns early if so. Those methods then skip the SDK work when videoEditer is null, so after
 * release they do nothing. The cut range stored by setCutFromTime feeds startPlayFromTime. music
 * combines path, volume and BGM settings with a blocking generation run that waits on a latch
 * released by the generate listener.
 */
package com.cyrotec.app.sdk.media.editor.ymtinternal;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TxVideoEditor implements IVideoEditor {
    /**
     * Set in the constructor and cleared only by release; every SDK call below checks it for null
     * first.
     */
    private TXVideoEditer videoEditer;
    private String videoPath;
    /**
     * Only stored and returned by setBgmPath and getBgmPath; the SDK editor never receives it from
     * this class.
     */
    private String bgmPath;
    /**
     * Cut range start and end, stored by setCutFromTime and replayed by startPlayFromTime; both
     * stay 0 if no range was ever set.
     */
    private long leftProgress;
    private long rightProgress;

    private static final String TAG = "TxVideoEditor";

    public static ChangeQuickRedirect changeQuickRedirect;
    public TxVideoEditor(Context context) {
        videoEditer = new TXVideoEditer(context);
    }

    @Override
    public void setVideoPath(String videoPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 10993, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The path is kept even when the SDK editor is gone, so getVideoPath still reports it
        // after release.
        this.videoPath = videoPath;
        if (videoEditer != null) {
            videoEditer.setVideoPath(videoPath);
        }
    }

    @Override
    public void setVideoBitrate(int videoBitrate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(videoBitrate)}, this, changeQuickRedirect, false, 10994, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The bitrate is handed straight to the SDK and not remembered here, so a new editor needs
        // it set again.
        if (videoEditer != null) {
            videoEditer.setVideoBitrate(videoBitrate);
        }
    }

    @Override
    public void setCutFromTime(long leftProgress, long rightProgress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(leftProgress), new Long(rightProgress)}, this, changeQuickRedirect, false, 10995, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Stored before the null check so a later startPlayFromTime reuses the same range.
        this.leftProgress = leftProgress;
        this.rightProgress = rightProgress;
        if (videoEditer != null) {
            videoEditer.setCutFromTime(leftProgress, rightProgress);
        }
    }

    @Override
    public void initWithPreview(FrameLayout videoView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 10996, new Class[]{FrameLayout.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // The preview parameters are rebuilt on every call, and only the render mode and the
            // target view are filled in.
            TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
            param.renderMode = 2;
            param.videoView = videoView;
            videoEditer.initWithPreview(param);
        }
    }

    @Override
    public void startPlayFromTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10997, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // Plays the range from the last setCutFromTime, so setCutFromTime(2000, 8000) makes
            // this call startPlayFromTime(2000, 8000); with no earlier call both bounds are 0.
            videoEditer.startPlayFromTime(leftProgress, rightProgress);
        }
    }

    @Override
    public void resumePlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10998, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            videoEditer.resumePlay();
        }
    }

    @Override
    public void pausePlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10999, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            videoEditer.pausePlay();
        }
    }

    @Override
    public void stopPlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            videoEditer.stopPlay();
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, 11001, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            videoEditer.setRenderRotation(rotation);
        }
    }

    @Override
    public void setVideoPreviewListener(VideoPreviewListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11002, new Class[]{VideoPreviewListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // A wrapper is installed even for a null listener; it then drops progress and finish
            // events instead of throwing.
            videoEditer.setTXVideoPreviewListener(new TXVideoEditer.TXVideoPreviewListener() {
                @Override
                public void onPreviewProgress(int time) {
                    // Callbacks inside the anonymous class run their own PatchProxy check, with
                    // the wrapper itself as the receiver.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 11012, new Class[]{Integer.TYPE}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPreviewProgress(time);
                    }
                }

                @Override
                public void onPreviewFinished() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPreviewFinished();
                    }
                }
            });
        }

    }

    @Override
    public void setBgmPath(String bgmPath) {
        // Unlike the other setters this one has no PatchProxy check and does not touch the SDK
        // editor.
        this.bgmPath = bgmPath;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String getBgmPath() {
        return bgmPath;
    }

    @Override
    public void setVideoGenerateListener(VideoGenerateListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11003, new Class[]{VideoGenerateListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // Wraps the listener the same way as the preview path; the SDK's float progress is
            // forwarded unchanged.
            videoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
                @Override
                public void onGenerateProgress(float progress) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 11014, new Class[]{Float.TYPE}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onGenerateProgress(progress);
                    }
                }

                @Override
                public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11015, new Class[]{TXVideoEditConstants.TXGenerateResult.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    // Maps the SDK result to a boolean. A non-null result with retCode 0 is
                    // success. A nonzero code or a null result reports false to the listener first
                    // and then logs a trace error, which carries the code and descMsg when they
                    // are available.
                    if (result != null) {
                        if (result.retCode == 0) {
                            if (listener != null) {
                                listener.onGenerateComplete(true);
                            }

                        } else {
                            if (listener != null) {
                                listener.onGenerateComplete(false);
                            }
                            Trace.error("edit video failed", "error code:" + result.retCode
                                    + ",desc msg:" + result.descMsg,
                                    "com/cyrotec/app/sdk/media/editor/ymtinternal/TxVideoEditor$2");
                        }
                    } else {
                        if (listener != null) {
                            listener.onGenerateComplete(false);
                        }
                        Trace.error("edit video failed", "result is null",
                                "com/cyrotec/app/sdk/media/editor/ymtinternal/TxVideoEditor$2");

                    }

                }
            });
        }

    }

    @Override
    public void generateVideo(int videoResolution, String outputPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(videoResolution), outputPath}, this, changeQuickRedirect, false, 11004, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // With a null editor nothing is logged and no completion callback will fire for this call.
        if (videoEditer != null) {
            LogUtil.info(TAG, "generateVideo " + outputPath);

            videoEditer.generateVideo(videoResolution, outputPath);
        }
    }

    @Override
    public void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11005, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // Any running generation is cancelled before the SDK editor is released. The field is
            // nulled outside the check, so a second release finds null and only resets the field
            // again.
            videoEditer.cancel();
            videoEditer.release();
        }
        videoEditer = null;
    }

    @Override
    public void setMusic(String path, String bgm, float orignVolume, float bgmVolume) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, bgm, new Float(orignVolume), new Float(bgmVolume)}, this, changeQuickRedirect, false, 11006, new Class[]{String.class, String.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // Applies both volumes, turns BGM looping on and then sets the BGM from path, in that
            // order.
            videoEditer.setVideoVolume(orignVolume);
            videoEditer.setBGMVolume(bgmVolume);
            videoEditer.setBGMLoop(true);
            videoEditer.setBGM(path);
        }
    }

    /**
     * Shared between music and its generate listener. It is cleared before setup, set from
     * setBGM's return code, then overwritten by onGenerateComplete before the latch is released.
     */
    boolean result;

    @Override
    public boolean music(String videoPath, String musicPath, String outPutVideoPath, float orignVolume, float bgmVolume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath, musicPath, outPutVideoPath, new Float(orignVolume), new Float(bgmVolume)}, this, changeQuickRedirect, false, 11007, new Class[]{String.class, String.class, String.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // music blocks on a latch until generation completes, so calling it on the main looper's
        // thread throws instead of blocking that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("music method should not invoke main thread");
        }
        LogUtil.info(TAG, "music onGenerateComplete start " + outPutVideoPath);
        long mediaDuration = 0;
        // Reads the source duration to bound the BGM. MediaPlayer.getDuration reports milliseconds
        // and may be negative when unknown, so any value not above zero becomes 0. If
        // setDataSource or prepare throws IOException, the player is still released and the
        // duration stays 0.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            if (mediaPlayer.getDuration() > 0) {
                mediaDuration = mediaPlayer.getDuration();
            } else {
                mediaDuration = 0;
            }
            mediaPlayer.release();
        } catch (IOException e) {
            mediaPlayer.release();
            LocalLog.log(e, "com/ymt360/app/sdk/media/editor/ymtinternal/TxVideoEditor");
            e.printStackTrace();
        }
        LogUtil.info(TAG, "music onGenerateComplete duration " + mediaDuration);
        result = false;
        if (videoEditer != null) {
            videoEditer.setVideoPath(videoPath);
            videoEditer.setVideoVolume(orignVolume);
            videoEditer.setBGMVolume(bgmVolume);
            // BGM runs from 0 to the video's length: a 15000 ms clip gives setBGMStartTime(0,
            // 15000), and looping fills that span when the track is shorter.
            videoEditer.setBGMStartTime(0, mediaDuration);
            videoEditer.setBGMLoop(true);
            // setBGM returning 0 counts as success; any other code, or a null editor, makes music
            // return false before any generation starts.
            result = videoEditer.setBGM(musicPath) == 0;
        }
        if (!result) {
            return false;
        }
        // Reset so that only the completion callback decides the final outcome.
        result = false;
        // Blocks the calling thread until generation reports completion
        final CountDownLatch latch = new CountDownLatch(1);
        setVideoGenerateListener(new VideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {

            }

            @Override
            public void onGenerateComplete(boolean result) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11016, new Class[]{Boolean.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                LogUtil.info(TAG, "music onGenerateComplete");
                // The parameter shadows the outer field, so the assignment goes through
                // TxVideoEditor.this. It runs before countDown so the waiting thread sees the new
                // value.
                TxVideoEditor.this.result = result;
                latch.countDown();
            }
        });
        if (videoEditer != null) {
            videoEditer.generateVideo(3, outPutVideoPath);
        }
        try {
            // Waits with no timeout. If the thread is interrupted, the method falls through and
            // returns whatever result holds, which is false unless completion already arrived.
            latch.await();
        } catch (InterruptedException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/editor/ymtinternal/TxVideoEditor");
            e.printStackTrace();
        }
        LogUtil.info(TAG, "music onGenerateComplete return " + outPutVideoPath);
        return result;
    }

    @Override
    public void getThumbnail(int width, int height, int count, boolean needListener, ThumbnailListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(count), new Byte(needListener ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 11008, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, ThumbnailListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // The SDK callback is wrapped so a null listener drops thumbnails; its PatchProxy
            // check is static and carries the captured listener as its first argument.
            videoEditer.getThumbnail(width, height, count, needListener, (index, timeMs, bitmap) -> {
                if (PatchProxy.proxy(new Object[]{listener, new Integer(index), new Long(timeMs), bitmap}, null, changeQuickRedirect, true, 11011, new Class[]{ThumbnailListener.class, Integer.TYPE, Long.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onThumbnail(index, timeMs, bitmap);
                }
            });
        }

    }

    @Override
    public void getThumbnail(List<Long> Ms, int width, int height, boolean needListener, ThumbnailListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Ms, new Integer(width), new Integer(height), new Byte(needListener ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 11009, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, ThumbnailListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (videoEditer != null) {
            // Same forwarding as the count-based overload, except that the Ms list is handed to
            // the SDK in place of a count.
            videoEditer.getThumbnail(Ms, width, height, needListener, (index, timeMs, bitmap) -> {
                if (PatchProxy.proxy(new Object[]{listener, new Integer(index), new Long(timeMs), bitmap}, null, changeQuickRedirect, true, 11010, new Class[]{ThumbnailListener.class, Integer.TYPE, Long.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onThumbnail(index, timeMs, bitmap);
                }
            });
        }
    }
}

/*
 * Wraps the TXUGCRecord SDK behind IRecorder so callers can preview the camera, record a video in
 * segments with pause and resume, take snapshots and clean up. A typical order is setPreview and
 * setConfig, then startPreview (also reached through onStart), then startRecording, pauseRecord
 * and stopRecord, with onStop pausing and onDestroy releasing everything. An int currentState
 * decides which SDK call startRecording, pauseRecord and stopRecord make, and mPreviewFlag keeps
 * startPreview from reopening a camera that is already previewing. SDK callbacks are passed on to
 * the listeners stored on the instance. Many methods first ask PatchProxy whether a replacement is
 * supported and, if it is, return that result without running their own body.
 */
package com.cyrotec.app.sdk.media.recorder.ymtinternal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.sdk.media.recorder.RecordResult;
import com.cyrotec.app.sdk.media.recorder.interfaces.IRecorder;
import com.cyrotec.app.sdk.media.recorder.params.CameraType;
import com.cyrotec.app.sdk.media.recorder.params.RecordConfig;
import com.cyrotec.app.sdk.media.util.YmtMediaUtil;

/**
 * @description TX实现的拍视频接口
 */
public class TxRecorder implements IRecorder {
    /**
     * Consulted by the PatchProxy.proxy calls in this class; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TxRecorder";
    /**
     * Read when a snapshot arrives rather than when takePhoto is called, so whichever listener is
     * set at callback time receives the bitmap.
     */
    IPhotoTakeListener photoTakeListener;
    private TXUGCRecord mRecordSDK;
    private TXCloudVideoView videoPreview;
    private String videoPath = "";
    private String coverPath = "";
    private TXRecordCommon.TXUGCSimpleConfig customConfig;
    /**
     * Kept alongside the SDK listener so that pauseRecord and stopRecord can report their own
     * negative return codes through onRecordEvent.
     */
    private IVideoRecordListener videoRecordListener;
    /**
     * Guards against a second startCameraSimplePreview call while the camera is already
     * previewing.
     */
    private boolean mPreviewFlag;
    /**
     * Starts true and is flipped only by switchCamera, independently of the front-camera value
     * passed in setConfig.
     */
    private boolean mFrontCameraFlag = true;
    //============可能还有别的状态
    private int currentState;
    private CameraType cameraType;

    public TxRecorder(Context context) {
        mRecordSDK = TXUGCRecord.getInstance(context);
        // Starts in state 2, the value startRecording treats as a fresh start that opens a new
        // output file, and the value that stopRecord and deletePart return to.
        currentState = 2;
    }

    /**
     * 获取当前拍摄状态
     *
     * @return
     */
    public int getRecordState() {
        return this.currentState;
    }

    public void setRecordState(int state) {
        currentState = state;
    }

    /**
     * 设置视频保存地址
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 11317, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoPath = videoPath;
        // Derives the cover path by replacing every ".mp4" in the path, e.g. "/x/clip.mp4" gives
        // "/x/clip.jpg"; a path without ".mp4" stays unchanged, so cover and video would share one
        // path. videoPath must be non-null because replace is called on it.
        coverPath = videoPath.replace(".mp4", ".jpg");
    }

    /**
     * 设置视频缩略图保存地址，默认与视频地址相同、后缀为.jpg
     */
    public void setCoverPath(String coverPath) {
        // Overwritten by any later setVideoPath call, which recomputes the cover path, and by
        // startRecording when it has to generate a video path.
        this.coverPath = coverPath;

    }

    /**
     * 设置拍摄类型
     *
     * @param type 拍摄类型{@link CameraType#FRONT}{@link CameraType#BACK}
     */
    public void setCamera(CameraType type) {
        cameraType = type;
    }

    public int startPreview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11318, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -1 once releaseRecord or onDestroy has dropped the SDK instance.
        if (mRecordSDK == null)
            return -1;
        LogUtil.info(TAG, "startCameraPreview");
        if (mPreviewFlag) {
            return 1;
        }
        // The flag is set once the SDK call succeeds, so a repeated startPreview returns 1 without
        // touching the camera. Only stopPreview, pauseRecord and releaseRecord clear it.
        LogUtil.info(TAG, "startCameraPreview real");
        // customConfig stays null until setConfig runs and videoPreview stays null until
        // setPreview runs, so both should be called first; a non-zero code leaves the flag false
        // so that a later call tries again.
        int retCode = mRecordSDK.startCameraSimplePreview(customConfig,
                videoPreview);
        mPreviewFlag = retCode == 0;
        return retCode;
    }

    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRecordSDK == null)
            return;
        LogUtil.info(TAG, "stopCameraPreview");
        if (mRecordSDK != null)
            mRecordSDK.stopCameraPreview();
        // Clearing the flag lets the next startPreview, for example from onStart, reopen the
        // camera.
        mPreviewFlag = false;
    }


    /**
     * 设置录制状态监听器
     *
     * @param listener
     */
    @Override
    public void setVideoRecordListener(final IVideoRecordListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11320, new Class[]{IVideoRecordListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // mRecordSDK must be non-null here; the field copy is what pauseRecord and stopRecord use,
        // while the anonymous callback below captures the parameter itself.
        videoRecordListener = listener;
        mRecordSDK.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecordEvent(int i, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 11341, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each callback null-checks the captured listener, so passing null installs a
                // forwarder that drops every event.
                if (listener != null)
                    listener.onRecordEvent(i, bundle);
            }

            @Override
            public void onRecordProgress(long l) {
                if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 11342, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null)
                    listener.onRecordProgress(l);
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
                if (PatchProxy.proxy(new Object[]{txRecordResult}, this, changeQuickRedirect, false, 11343, new Class[]{TXRecordCommon.TXRecordResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the four SDK result fields into the SDK-independent RecordResult so
                // callers never handle TXRecordResult.
                RecordResult result = new RecordResult(txRecordResult.retCode, txRecordResult.descMsg, txRecordResult.videoPath, txRecordResult.coverPath);
                if (listener != null)
                    listener.onRecordComplete(result);
            }
        });
    }

    /**
     * 设置拍照监听器
     *
     * @param listener
     */
    @Override
    public void setPhotoTakeListener(IPhotoTakeListener listener) {
        photoTakeListener = listener;
    }

    /**
     * 对焦
     *
     * @param x
     * @param y
     */
    public void setFocus(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 11321, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecordSDK == null)
            return;
        mRecordSDK.setFocusPosition(x, y);
    }

    /**
     * 切换摄像头  {@link CameraType}
     *
     * @return 返回当前摄像头类型{@link CameraType#getType()}
     */
    public int switchCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11322, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mRecordSDK == null) {
            return -1;
        }
        // The current flag is passed before it is flipped: starting from true, the first call
        // passes true, sets the flag to false and returns CameraType.BACK.getType(); a second call
        // passes false and returns CameraType.FRONT.getType().
        mRecordSDK.switchCamera(mFrontCameraFlag);
        mFrontCameraFlag = !mFrontCameraFlag;
        CameraType type = mFrontCameraFlag ? CameraType.FRONT : CameraType.BACK;
        return type.getType();
    }

    /**
     * cancel recording
     */
    public void cancelRecording() {
    }

    /**
     * 设置缩放
     *
     * @param zoom
     */
    public boolean setZoom(int zoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(zoom)}, this, changeQuickRedirect, false, 11323, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mRecordSDK == null) {
            return false;
        }
        // Returns false after release, otherwise whatever the SDK reports for the requested zoom
        // level.
        return mRecordSDK.setZoom(zoom);
    }

    /**
     * 设置视频方向
     *
     * @param rotation
     */
    @Override
    public void setRotation(int rotation) {

    }

    public void setMute(boolean mute) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11324, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecordSDK == null) {
            return;
        }
        mRecordSDK.setMute(mute);
    }

    /**
     * 开始录制视频
     *
     * @return
     */

    @Override
    public int startRecording() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11325, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        LogUtil.info(TAG, "startRecord mCurrentState" + currentState);
        int retCode = 0;
        // From state 2 a new recording begins; an empty videoPath is replaced by a generated file
        // path with its cover path derived as in setVideoPath, and a non-empty path is reused as
        // it is.
        if (currentState == 2) {
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = YmtMediaUtil
                        .getOutputMediaFile().getAbsolutePath();
                coverPath = videoPath.replace(".mp4", ".jpg");
            }
            if (mRecordSDK != null)
                retCode = mRecordSDK.startRecord(
                        videoPath, coverPath);
            LogUtil.info(TAG, "startRecord retCode:" + retCode);
            // A non-zero SDK code returns -1 and leaves currentState unchanged.
            if (retCode != 0) {
                return -1;
            }
        } else if (currentState == 1) {
            // From state 1 the SDK recording resumes; resumeRecord sets state 11, which the
            // assignment below then overwrites.
            resumeRecord();
        }
        // Every successful path ends in state 10; a call made while already at 10 or 11 makes no
        // SDK call and still returns 1.
        currentState = 10;
        return 1;
    }


    private void resumeRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(TAG, "resumeRecord");
        if (mRecordSDK != null)
            mRecordSDK.resumeRecord();
        // pauseRecord accepts both 10 and 11 as recording states.
        currentState = 11;
    }

    /**
     * 暂停录制
     *
     * @return 返回码
     */
    public int pauseRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11327, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        LogUtil.info(TAG, "pauseRecord");
        int retCode = 0;
        // Only a recording state is paused, moving to 1 so that the next startRecording resumes
        // instead of opening a new file; in any other state no SDK call is made and 0 is returned.
        if (currentState == 10 || currentState == 11) {
            if (mRecordSDK != null)
                retCode = mRecordSDK.pauseRecord();
            currentState = 1;
        }
        // Cleared whatever the state, so the next startPreview calls the SDK again.
        mPreviewFlag = false;

        // A negative SDK code is reported to the stored listener as event 5 before it is returned.
        if (retCode < 0) {
            if (videoRecordListener != null)
                videoRecordListener.onRecordEvent(5, null);
        }
        return retCode;
    }

    /**
     * 结束录制
     *
     * @return
     */
    @Override
    public int stopRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11328, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        LogUtil.info(TAG, "stopRecord");
        int partsCount = 0;
        if (mRecordSDK != null)
            partsCount = mRecordSDK.getPartsManager().getPartsPathList().size();
        // Only state 2 with zero parts returns 0 without calling the SDK; state 2 with leftover
        // parts, or any other state, still stops through the SDK.
        if (currentState == 2 && partsCount == 0) {
            return 0;
        }
        int retCode = 0;
        if (mRecordSDK != null)
            retCode = mRecordSDK.stopRecord();

        // A negative code is reported as event 5 like in pauseRecord, but the state resets to 2
        // whatever the code.
        if (retCode < 0) {
            if (videoRecordListener != null)
                videoRecordListener.onRecordEvent(5, null);
        }
        currentState = 2;
        return retCode;
    }

    public void releaseRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(TAG, "releaseRecord");
        // Stops background music and preview, detaches the listener, deletes all recorded segments
        // and releases the SDK, so no segment survives; after mRecordSDK is null, the null-guarded
        // methods do nothing or return -1, false or 1.
        if (mRecordSDK != null) {
            mRecordSDK.stopBGM();
            mRecordSDK.stopCameraPreview();
            mRecordSDK.setVideoRecordListener(null);
            mRecordSDK.getPartsManager().deleteAllParts();
            mRecordSDK.release();
            mRecordSDK = null;
            mPreviewFlag = false;
        }
    }

    /**
     * 立即拍摄一张照片
     *
     * @param isSaveLocal
     */
    @Override
    public void takePhoto(boolean isSaveLocal) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSaveLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11330, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecordSDK != null) {
            // The bitmap is handed over through the onSnapshot callback; nothing happens once the
            // SDK has been released.
            mRecordSDK.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11344, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (photoTakeListener != null)
                        photoTakeListener.onPhotoTake(bitmap);
                }
            });
        }
    }

    /**
     * 删除所有视频
     */
    public void deleteAllPart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every recorded segment but leaves currentState as it is.
        mRecordSDK.getPartsManager().deleteAllParts();
    }

    /**
     * 删除最后一段视频
     */
    public void deletePart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecordSDK.getPartsManager().deleteLastPart();
        // Going back to state 2 once no segments remain makes the next startRecording open a new
        // recording instead of resuming.
        if (getPartCount() == 0) {
            setRecordState(2);
        }
    }

    /**
     * 获取时长
     *
     * @return
     */
    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11333, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Total duration of the recorded segments, as reported by the SDK's parts manager.
        return mRecordSDK.getPartsManager().getDuration();
    }

    @Override
    public void onPause() {
    }

    /**
     * 获取当前段数 default =0
     *
     * @return
     */
    public int getPartCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11334, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The segment count is the size of the SDK's parts path list, the same list stopRecord
        // checks.
        return mRecordSDK.getPartsManager().getPartsPathList().size();
    }

    /**
     * 需要在onStop()中调用
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(TAG, "onStop");
        // The preview stops first, then pauseRecord pauses an active recording and also clears
        // mPreviewFlag, so that onStart can restart the preview.
        stopPreview();
        pauseRecord();
    }

    /**
     * 需要在onStart()中调用
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the preview restarts here; a paused recording stays at state 1 until startRecording
        // resumes it.
        startPreview();
    }

    /**
     * 设置配置
     *
     * @param cfg
     */
    public void setConfig(RecordConfig cfg) {
        if (PatchProxy.proxy(new Object[]{cfg}, this, changeQuickRedirect, false, 11337, new Class[]{RecordConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The config object is created once and updated in place on later calls; videoQuality is
        // set to 3 whatever cfg holds.
        if (customConfig == null)
            customConfig = new TXRecordCommon.TXUGCSimpleConfig();
        customConfig.minDuration = cfg.mMinDuration;
        customConfig.maxDuration = cfg.mMaxDuration;
        customConfig.isFront = cfg.mFrontCamera;
        customConfig.videoQuality = 3;
        customConfig.touchFocus = cfg.mTouchFocus;
        // Ratio modes map to SDK values 0 to 1, 1 to 2 and 2 to 0; any other mode leaves the
        // current aspect ratio untouched, and mRecordSDK must be non-null for the mapped cases.
        switch (cfg.mRatioMode) {
            case 0:
                mRecordSDK.setAspectRatio(1);
                break;
            case 1:
                mRecordSDK.setAspectRatio(2);
                break;
            case 2:
                mRecordSDK.setAspectRatio(0);
                break;
            default:
                break;
        }

    }

    /**
     * 设置预览控件
     *
     * @param frame
     */
    public void setPreview(FrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 11338, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is created and added only once and fills the frame; later calls, even with
        // another frame, keep the first view where it is.
        if (videoPreview == null) {
            videoPreview = new TXCloudVideoView(frame.getContext());
            videoPreview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(videoPreview);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(TAG, "release");
        releaseRecord();
        // Only the constructor assigns an SDK instance, so after this the object cannot preview or
        // record again.
        customConfig = null;
        if (mRecordSDK != null) {
            mRecordSDK.setVideoRecordListener(null);
        }
        mRecordSDK = null;
    }

    /**
     * 获取最大缩放
     *
     * @return
     */
    @Override
    public int getMaxZoom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11340, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Falls back to 1 once the SDK has been released.
        return mRecordSDK != null ? mRecordSDK.getMaxZoom() : 1;
    }
}

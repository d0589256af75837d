/*
 * Contract for a camera recorder. The caller sets the preview layout, output path, configuration
 * and camera, then drives preview and recording through start, pause, stop, cancel and part
 * deletion. The caller also forwards host lifecycle callbacks to onStart, onStop, onPause and
 * onDestroy. Progress, completion and events arrive through IVideoRecordListener, and photos
 * arrive through IPhotoTakeListener.
 */
package com.cyrotec.app.sdk.media.recorder.interfaces;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyrotec.app.sdk.media.recorder.RecordResult;
import com.cyrotec.app.sdk.media.recorder.params.CameraType;
import com.cyrotec.app.sdk.media.recorder.params.RecordConfig;

public interface IRecorder {
    /**
     * These are the values returned by getRecordState: start and resume use 10 and 11, while pause
     * and stop use 1 and 2.
     */
    int STATE_START = 10;
    int STATE_PAUSE = 1;
    int STATE_STOP = 2;
    int STATE_RESUME = 11;


    void setPreview(FrameLayout layout);


    void setVideoPath(String path);


    void setMute(boolean mute);


    void setConfig(RecordConfig config);

    void setCamera(CameraType cameraType);

    boolean setZoom(int grade);

    int getMaxZoom();

    void setFocus(float focusX, float focusY);

    void setRotation(int rotation);

    long getDuration();

    /**
     * A recording can be split into parts, which deletePart and deleteAllPart remove.
     */
    int getPartCount();

    int getRecordState();

    void setCoverPath(String coverPath);

    void takePhoto(boolean saveToAlbum);

    int startPreview();

    int startRecording();

    int pauseRecord();

    int stopRecord();

    void cancelRecording();

    int switchCamera();

    void deletePart();

    void deleteAllPart();

    void stopPreview();

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    interface IVideoRecordListener {
        /**
         * Event codes passed as the first argument of onRecordEvent, with details in the Bundle.
         */
        int EVT_ID_PAUSE = 1;
        int EVT_ID_RESUME = 2;

        int EVT_CAMERA_CANNOT_USE = 3;
        int EVT_MIC_CANNOT_USE = 4;

        int EVT_STOP_ERROR = 5;
        int EVT_PAUSE_ERROR = 5;

        void onRecordComplete(RecordResult result);

        void onRecordEvent(int event, Bundle param);

        /**
         * Reports the elapsed recording time in milliseconds.
         */
        void onRecordProgress(long millisecond);
    }

    interface IPhotoTakeListener {

        void onPhotoTake(Bitmap bitmap);
    }

    void setVideoRecordListener(IVideoRecordListener listener);

    void setPhotoTakeListener(IPhotoTakeListener listener);
}

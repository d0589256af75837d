// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class V2TXLivePusherObserver {
    public void onWarning(int code, String msg, Bundle extraInfo) { }
    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) { }
    public void onMicrophoneVolumeUpdate(int volume) { }
    public void onStatisticsUpdate(V2TXLiveDef.V2TXLivePusherStatistics statistics) { }
    public void onCaptureFirstVideoFrame() { }
    public void onCaptureFirstAudioFrame() { }
    public void onSetMixTranscodingConfig(int result, String msg) { }
    public void onSnapshotComplete(Bitmap image) { }
}

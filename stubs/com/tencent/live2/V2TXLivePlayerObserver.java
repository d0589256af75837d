// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) { }
    public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) { }
    public void onPlayoutVolumeUpdate(String userId, int volume) { }
    public void onStatisticsUpdate(String userId, V2TXLiveDef.V2TXLivePlayerStatistics statistics) { }
    public void onSnapshotComplete(String userId, Bitmap image) { }
    public void onAudioPlayStatusUpdate(String userId, V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo) { }
    public void onVideoPlayStatusUpdate(String userId, V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason, Bundle extraInfo) { }
}

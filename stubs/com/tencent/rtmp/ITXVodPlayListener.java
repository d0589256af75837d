// Stand-in for the Tencent VOD player SDK (native, not loadable on the JVM): a plain player device that accepts calls and reports through the caller's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);
    void onNetStatus(TXVodPlayer player, Bundle status);
}

/*
 * Receives IPlayer events; implementers must handle onPlayEvent, while network status defaults to
 * doing nothing.
 */
package com.cyrotec.app.sdk.media.video.interfaces;

import android.os.Bundle;

import com.cyrotec.app.sdk.media.video.IPlayer;

public interface IPlayerCallback {
    void onPlayEvent(IPlayer player, int event, Bundle param);

    //网络状态回调
    default void onNetStatus(IPlayer player, Bundle param) {
    }
}

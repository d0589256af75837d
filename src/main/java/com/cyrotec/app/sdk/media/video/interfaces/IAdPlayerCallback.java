package com.cyrotec.app.sdk.media.video.interfaces;

import com.cyrotec.app.sdk.media.video.IPlayer;

/** What the shared player tells each page that plays in it. */
public interface IAdPlayerCallback {
    void onPrepared(IPlayer player);

    void onCompleted(IPlayer player);

    void onIFrameShow(IPlayer player);

    void onError(IPlayer player);

    void onStartPlayError(IPlayer player);
}

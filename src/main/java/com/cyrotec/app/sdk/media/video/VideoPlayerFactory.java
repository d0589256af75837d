/*
 * Builds the IPlayer used by the video SDK; createVideoPlayer returns a TxPlayer for the given
 * Context.
 */
package com.cyrotec.app.sdk.media.video;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.video.ymtinternal.TxPlayer;

public class VideoPlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 工厂方法，便于配置 切换实现
     */
    public static IPlayer createVideoPlayer(Context context) {
        // A supported PatchProxy result is returned as the player instead of a new TxPlayer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12286, new Class[]{Context.class}, IPlayer.class);
        if (result.isSupported) {
            return (IPlayer) result.result;
        }
        return new TxPlayer(context);
    }

}

/*
 * Static factory for this package's default player and player fragments: a TxVideoPlayer bound to
 * a Context, a TxPlayerFragment, or a VideoPlayerFragment. Each method first asks PatchProxy
 * whether a patch installed through changeQuickRedirect handles the call, and returns that patch's
 * result if so. Otherwise it constructs the default.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoPlayerFactory {
    /**
     * Robust patch hook, null unless a patch is loaded; all three PatchProxy.proxy calls below
     * read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AbstractPlayer createVideoPlayer(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6391, new Class[]{Context.class}, AbstractPlayer.class);
        if (result.isSupported) {
            return (AbstractPlayer) result.result;
        }
        return new TxVideoPlayer(context);
    }

    public static AbsPlayerFragment createVideoFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6392, new Class[0], AbsPlayerFragment.class);
        if (result.isSupported) {
            return (AbsPlayerFragment) result.result;
        }
        return new TxPlayerFragment();
    }

    public static VideoPlayerFragment createVideoFragmentV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6393, new Class[0], VideoPlayerFragment.class);
        if (result.isSupported) {
            return (VideoPlayerFragment) result.result;
        }
        return new VideoPlayerFragment();
    }
}

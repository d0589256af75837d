/*
 * Shows the cover image and play button again when the fragment's video player reports that
 * playback has finished, undoing the hiding done when playback starts. It only changes views owned
 * by the fragment it was built with and keeps no state of its own.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.media.MediaPlayer;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomVideoFragment$2 implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ZoomVideoFragment fragment;

    ZoomVideoFragment$2(ZoomVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 2843, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Playback does not loop, so on completion the cover and play button reappear.
        this.fragment.playButton.setVisibility(View.VISIBLE);
        this.fragment.coverImage.setVisibility(View.VISIBLE);
    }
}

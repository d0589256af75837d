package com.cyrotec.app.pd.tools.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.media.video.player.OnVideoPlayListener;

/**
 * Play-state listener for the fragment's player. It reads the fragment's package-private fields,
 * and onPause does nothing.
 */
public class ZoomVideoFragment$1 implements OnVideoPlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ZoomVideoFragment fragment;

    ZoomVideoFragment$1(ZoomVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When playback starts, the cover and play button are removed from layout.
        this.fragment.playButton.setVisibility(View.GONE);
        this.fragment.coverImage.setVisibility(View.GONE);
        // Keep playback stopped at the start while the page is not visible
        if (!this.fragment.getUserVisibleHint()) {
            this.fragment.videoPlayer.seek(0);
            this.fragment.videoPlayer.pause();
        }
    }

    @Override
    public void onPause() {
    }
}

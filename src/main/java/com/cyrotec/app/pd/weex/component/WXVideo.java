/*
 * Drives a CustomVideoView from Weex attributes and reports playback to the page. Three flags
 * shared with the player callbacks track the state. prepared is set by the prepared listener.
 * autoPlay starts playback either in that listener or at once if the video is already prepared.
 * stopped records that stopPlayback released the source, so the next play reloads src before
 * starting. Pausing the activity pauses a playing video, and destroying it stops playback.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.plugin.common.view.CustomVideoView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "video": plays "src" in a CustomVideoView. "autoPlay" starts it once prepared, "playStatus"
 * ("play"/"pause"/"stop") drives it, and the page hears "start", "pause", "finish" and "fail".
 */
public class WXVideo extends WXComponent<CustomVideoView> {
    private boolean autoPlay;
    private boolean prepared;
    private boolean stopped;
    private String src;

    public WXVideo(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CustomVideoView initComponentHostView(Context context) {
        CustomVideoView view = new CustomVideoView(context);
        // Handles the case where autoPlay was set before the source was ready: playback starts
        // here once preparation finishes.
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (autoPlay) {
                    play();
                }
            }
        });
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                fireEvent("finish", null);
            }
        });
        view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fireEvent("fail", null);
                // Returning true marks the error as handled, which under MediaPlayer's contract
                // keeps the completion listener from running, so no "finish" follows "fail".
                return true;
            }
        });
        return view;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        // An empty src is ignored and the old source stays. A new source clears both flags, so
        // auto-play waits for its prepared callback.
        if (getHostView() != null && !TextUtils.isEmpty(src)) {
            prepared = false;
            stopped = false;
            this.src = src;
            getHostView().setVideoURI(Uri.parse(src));
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Covers autoPlay arriving after the current source is already prepared.
        if (autoPlay && prepared) {
            play();
        }
    }

    @WXComponentProp(name = "playStatus")
    public void setPlayStatus(String status) {
        if (getHostView() == null) {
            return;
        }
        if ("play".equals(status)) {
            play();
        } else if ("pause".equals(status)) {
            // "pause" is fired whether or not the video was playing.
            getHostView().pause();
            fireEvent("pause", null);
        } else if ("stop".equals(status)) {
            getHostView().stopPlayback();
            // stopPlayback releases the source. The stopped flag makes play set the URI again
            // before starting.
            prepared = false;
            stopped = true;
        }
    }

    private void play() {
        // Restarts after a stop. The URI is reloaded and start is called at once, and prepared
        // stays false until the listener fires again. "start" is sent right after start is called
        // in every case.
        if (stopped && !TextUtils.isEmpty(src)) {
            stopped = false;
            prepared = false;
            getHostView().setVideoURI(Uri.parse(src));
        }
        getHostView().start();
        fireEvent("start", null);
    }

    @Override
    public void onActivityPause() {
        if (getHostView() != null && getHostView().isPlaying()) {
            getHostView().pause();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (getHostView() != null) {
            getHostView().stopPlayback();
        }
    }
}

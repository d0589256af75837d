/*
 * Keeps one process-wide muted video player and fans its events out to registered
 * IAdPlayerCallback listeners. The constructor builds the player through VideoPlayerFactory and
 * makes this object its callback. Events therefore arrive in onPlayEvent and become onPrepared,
 * onCompleted, onIFrameShow or onError calls. Registration and dispatch share the instance lock,
 * and dispatch runs on a copied list. Playback resumes on the prepared event only after
 * setViewCreate has been called.
 */
package com.cyrotec.app.sdk.media.video;

import android.os.Bundle;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.video.interfaces.IAdPlayerCallback;
import com.cyrotec.app.sdk.media.video.interfaces.IPlayerCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.tencent.rtmp.TXLiveConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的静音视频播放器单例.
 */
public class SingleVideoPlayer implements IPlayerCallback {

    /**
     * When PatchProxy reports a call as supported, the method returns at once and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IPlayer player;
    /**
     * Created by the first addPlayerCallback and only touched under this object's lock; nulls and
     * duplicates are accepted.
     */
    private List<IAdPlayerCallback> playerCallbacks;
    private boolean isPrepared;
    private boolean isViewCreate;
    private boolean isStopPlayer;

    private SingleVideoPlayer() {
        player = VideoPlayerFactory.createVideoPlayer(BaseYMTApp.getAppContext());
        player.setMute(true);
        player.setPlayerCallback(this);
    }

    /**
     * The JVM runs this holder's static initializer once, on the first getDefault call, so one
     * player is built and only when it is first needed.
     */
    private static class Inner {
        final static SingleVideoPlayer INSTANCE = new SingleVideoPlayer();
    }

    public static SingleVideoPlayer getDefault() {
        return Inner.INSTANCE;
    }

    @Override
    public void onPlayEvent(IPlayer player, int event, Bundle param) {
        if (PatchProxy.proxy(new Object[]{player, new Integer(event), param}, this, changeQuickRedirect, false, 12281, new Class[]{IPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here player is the parameter, which shadows the field. Progress events are kept out of
        // the log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.d("onPlayEvent", "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }
        if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Resumes and sends onPrepared only if setViewCreate came first and no prepared event
            // was handled yet. isPrepared is set below either way, so later prepared events skip
            // this block.
            if (isViewCreate && !isPrepared) {
                //onViewCreate && onPrepared都有可能率先触发
                player.resume();
                // Dispatch walks a copy taken under the lock. Callbacks may therefore add or
                // remove themselves without a ConcurrentModificationException, and the lock isn't
                // held while they run.
                List<IAdPlayerCallback> tmp = snapshotCallbacks();
                if (tmp != null) {
                    for (IAdPlayerCallback p : tmp) {
                        if (p != null) p.onPrepared(player);
                    }
                }
            }
            isPrepared = true;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            List<IAdPlayerCallback> tmp = snapshotCallbacks();
            if (tmp != null) {
                for (IAdPlayerCallback p : tmp) {
                    if (p != null) p.onCompleted(player);
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            List<IAdPlayerCallback> tmp = snapshotCallbacks();
            if (tmp != null) {
                for (IAdPlayerCallback p : tmp) {
                    if (p != null) p.onIFrameShow(player);
                }
            }
        }
        // Checked apart from the chain above: any negative event stops the player with
        // clearLastImage false and sends onError. It leaves isStopPlayer unchanged, so a later
        // stopPlay still reaches the player.
        if (event < 0) {
            player.stopPlay(false);
            List<IAdPlayerCallback> tmp = snapshotCallbacks();
            if (tmp != null) {
                for (IAdPlayerCallback p : tmp) {
                    if (p != null) p.onError(player);
                }
            }
        }
    }

    public void addPlayerCallback(IAdPlayerCallback c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 12282, new Class[]{IAdPlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (playerCallbacks == null) {
                playerCallbacks = new ArrayList<>();
            }
            playerCallbacks.add(c);
        }
    }

    public void removePlayerCallback(IAdPlayerCallback c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 12283, new Class[]{IAdPlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (playerCallbacks != null) {
                // ArrayList.remove drops only the first equal entry, so a callback added twice
                // must be removed twice.
                playerCallbacks.remove(c);
            }
        }
    }

    private List<IAdPlayerCallback> snapshotCallbacks() {
        synchronized (this) {
            return playerCallbacks == null ? null : new ArrayList<>(playerCallbacks);
        }
    }

    public void setViewCreate() {
        this.isViewCreate = true;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public IPlayer getPlayer() {
        return player;
    }

    public void startPlay(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12284, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            try {
                player.startPlay(url);
                // A new video plays, so the next stopPlay stops it again.
                isStopPlayer = false;
            } catch (Exception e) {
                // A throwing start is logged and reported through onStartPlayError; isStopPlayer
                // then keeps its previous value.
                LocalLog.log(e, "com/ymt360/app/sdk/media/video/SingleVideoPlayer");
                e.printStackTrace();
                List<IAdPlayerCallback> tmp = snapshotCallbacks();
                if (tmp != null) {
                    for (IAdPlayerCallback p : tmp) {
                        if (p != null) p.onStartPlayError(player);
                    }
                }
            }
        }
    }

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops at most once per startPlay; isStopPlayer is cleared by the next startPlay, and
        // calls until then do nothing.
        if (!isStopPlayer && player != null) {
            player.stopPlay(false);
            isStopPlayer = true;
        }
    }

    public boolean isStopPlayer() {
        return isStopPlayer;
    }
}

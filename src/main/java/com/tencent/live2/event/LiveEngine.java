/*
 * Turns room events into tasks run on the main looper: each public event method may first update
 * engine state, such as a remote user's open streams, then wraps the event and its data in a task
 * and hands it to post. Players are kept per user id in two maps, main and sub, and getPlayerMap
 * picks one by stream type for both registration and lookup. setPusher should come before pusher
 * events. Several event methods drop the event while no pusher observer is set. Others give their
 * task the current one, even null.
 */
package com.tencent.live2.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.LiveDefs;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Room engine events: each event the room reports becomes one of the event tasks, run on the main
 * looper, that tell the pusher observer and the player slots.
 */
public class LiveEngine {
    private static final String TAG = "LiveEngine";

    /** A player of one remote user and stream, with its observer. */
    public static class PlayerSlot {
        public String userId;
        public V2TXLivePlayer player;
        public V2TXLivePlayerObserver observer;

        public PlayerSlot(String userId, V2TXLivePlayer player, V2TXLivePlayerObserver observer) {
            this.userId = userId;
            this.player = player;
            this.observer = observer;
        }
    }

    /** The streams a remote user has open. */
    public static class StreamFlags {
        public boolean audio;
        public boolean video;
        public boolean screen;
    }

    /** Answer of an engine call. */
    public interface StringCallback {
        void onResult(String result);

        void onResult(long result);
    }

    /**
     * Bound to the main looper when the engine is built, so every posted task runs on the main
     * thread, in the order it was posted, whatever thread raised the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    V2TXLivePusherObserver pusherObserver;
    V2TXLivePusher pusher;
    /**
     * The only constructor always overwrites this default with its argument, null included.
     */
    LiveDefs.ProtocolType protocolType = LiveDefs.ProtocolType.V2TXLiveProtocolTypeRTMP;
    boolean connectionLost;
    HashMap<String, Integer> volumeMap;
    /**
     * Keyed by user id, so a second slot for the same user and stream type replaces the first.
     */
    final HashMap<String, PlayerSlot> mainPlayers = new HashMap<>();
    final HashMap<String, PlayerSlot> subPlayers = new HashMap<>();
    /**
     * Open streams per remote user, written by the event methods themselves before their task is
     * posted.
     */
    private final HashMap<String, StreamFlags> remoteStreams = new HashMap<>();
    StringCallback callback;

    public LiveEngine(LiveDefs.ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    /** The players of one stream type: 2 (screen) is the sub stream, all others the main one. */
    static HashMap<String, PlayerSlot> getPlayerMap(LiveEngine engine, int streamType) {
        return streamType == 2 ? engine.subPlayers : engine.mainPlayers;
    }

    /**
     * Only logs the event name at info level under TAG.
     */
    static void reportEvent(LiveEngine engine, String event) {
        Log.i(TAG, "event: " + event);
    }

    /** Audio play status of a user's main player. */
    static void notifyPlayStatus(LiveEngine engine, String userId, V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason) {
        // Looks only in the main-stream map. A user with no slot there gets no task posted.
        PlayerSlot slot = engine.mainPlayers.get(userId);
        if (slot != null) {
            engine.post(new LiveEngine$28(engine, slot, status, reason));
        }
    }

    /** Video play status of a user's player of one stream type. */
    static void notifyStreamPlayStatus(LiveEngine engine, String userId, int streamType, V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason) {
        // Unlike notifyPlayStatus, the map follows streamType: 2 looks in the sub-stream players,
        // 0 or 1 in the main ones.
        PlayerSlot slot = getPlayerMap(engine, streamType).get(userId);
        if (slot != null) {
            engine.post(new LiveEngine$29(engine, slot, status, reason));
        }
    }

    /**
     * Every event goes through here. A task queues behind the main thread's current work and does
     * not run inside the calling method.
     */
    void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * The pusher and its observer are replaced together. A null observer makes the guarded event
     * methods drop their events.
     */
    public void setPusher(V2TXLivePusher pusher, V2TXLivePusherObserver observer) {
        this.pusher = pusher;
        this.pusherObserver = observer;
    }

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    /**
     * Filed under the slot's own userId in the map for that stream type.
     */
    public void addPlayer(int streamType, PlayerSlot slot) {
        getPlayerMap(this, streamType).put(slot.userId, slot);
    }

    public void removePlayer(int streamType, String userId) {
        getPlayerMap(this, streamType).remove(userId);
    }

    /**
     * The observer given here goes only to the task. It does not replace pusherObserver.
     */
    public void startPush(V2TXLivePusherObserver observer) {
        post(new LiveEngine$1(this, observer));
    }

    public void onEnterRoom(long result) {
        if (pusherObserver == null) {
            return;
        }
        // A non-negative result counts as success and goes out with an empty Bundle. A negative
        // one is an error, narrowed to int; -100, for example, gives an error task with code -100.
        if (result >= 0) {
            post(new LiveEngine$33(this, pusherObserver, new Bundle(), result));
        } else {
            post(new PusherErrorTask(this, result, pusherObserver, "enter room failed", (int) result));
        }
    }

    public void onExitRoom(int reason) {
        if (pusherObserver != null) {
            post(new LiveEngine$12(this, pusherObserver));
        }
    }

    public void onKickedOut(String reason, Bundle extras) {
        if (pusherObserver != null) {
            post(new LiveEngine$3(this, pusherObserver, reason, extras));
        }
    }

    public void onError(int code, String message, Bundle extras) {
        // No null check here: the task gets pusherObserver as it stands, and the code is passed as
        // both of its int arguments.
        post(new PusherErrorTask(this, code, pusherObserver, message, code));
    }

    public void onWarning(int code, String message, Bundle extras) {
        post(new PusherWarningTask(this, pusherObserver, code, message, extras));
    }

    public void onAudioWarning(int code, String message, Bundle extras) {
        post(new PusherWarningTaskB(this, pusherObserver, code, message, extras));
    }

    public void onVideoWarning(int code, String message, Bundle extras) {
        post(new PusherWarningTaskC(this, pusherObserver, code, message, extras));
    }

    public void onPlayerError(String userId, int streamType, String message, Bundle extras) {
        // The lookup yields null when no player is registered for that user and stream type, and
        // the task receives that null.
        post(new PlayerErrorTask(this, getPlayerMap(this, streamType).get(userId), message, extras));
    }

    public void onPlayerWarning(String message, Bundle extras) {
        post(new PlayerWarningTask(this, message, extras));
    }

    public void onSwitchRole(int result) {
        post(new PusherIntEventTask(this, pusherObserver, result));
    }

    public void onSwitchRoom(long result) {
        post(new PusherLongEventTask(this, pusherObserver, result));
    }

    public void onRemoteUserEnterRoom(String userId) {
        // Entering resets the user's flags to all false, even if earlier availability events had
        // set some.
        remoteStreams.put(userId, new StreamFlags());
        post(new LiveEngine$10(this, userId));
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
        StreamFlags flags = remoteStreams.remove(userId);
        // A user missing from the map still gets a task, with fresh all-false flags, so the task
        // never receives null flags.
        post(new LiveEngine$11(this, flags == null ? new StreamFlags() : flags, userId, reason));
    }

    public void onUserVideoAvailable(String userId, boolean available) {
        // flags() creates an entry when the user has none, so availability may be recorded before
        // onRemoteUserEnterRoom.
        flags(userId).video = available;
        post(new LiveEngine$14(this, userId, available));
    }

    public void onUserAudioAvailable(String userId, boolean available) {
        flags(userId).audio = available;
        // The same task type as the sub-stream event, told apart by the int argument: 0 here, 2
        // there.
        post(new LiveEngine$15(this, userId, 0, available));
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
        flags(userId).screen = available;
        post(new LiveEngine$15(this, userId, 2, available));
    }

    /**
     * Get-or-create: never returns null, and the new entry stays in the map.
     */
    private StreamFlags flags(String userId) {
        StreamFlags flags = remoteStreams.get(userId);
        if (flags == null) {
            flags = new StreamFlags();
            remoteStreams.put(userId, flags);
        }
        return flags;
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes) {
        post(new LiveEngine$16(this, volumes));
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality local, ArrayList<TRTCCloudDef.TRTCQuality> remote) {
        // A null remote list is replaced by an empty one, so the task never receives null for it.
        post(new LiveEngine$17(this, local, remote == null ? new ArrayList<TRTCCloudDef.TRTCQuality>() : remote));
    }

    public void onStatistics(TRTCStatistics statistics) {
        post(new LiveEngine$18(this, statistics));
    }

    public void onConnectionLost() {
        post(new LiveEngine$19(this));
    }

    public void onConnectionRecovery() {
        post(new LiveEngine$20(this));
    }

    public void onCameraDidReady() {
        post(new LiveEngine$21(this));
    }

    public void onScreenCaptureStarted() {
        post(new LiveEngine$22(this));
    }

    public void onMicDidReady() {
        post(new LiveEngine$24(this));
    }

    public void onSendFirstLocalVideoFrame() {
        post(new LiveEngine$26(this));
    }

    public void onSendFirstLocalAudioFrame() {
        post(new LiveEngine$27(this));
    }

    public void onSetMixTranscodingConfig(int errCode, String message) {
        if (pusherObserver != null) {
            post(new LiveEngine$25(this, errCode, pusherObserver, message));
        }
    }

    public void getStreamId(StringCallback callback) {
        // The callback is handed to the task only; the callback field set by setCallback is left
        // as it is.
        post(new LiveEngine$2(this, callback));
    }

    public void getPlayStreamId(StringCallback callback) {
        post(new LiveEngine$23(this, callback));
    }

    public void getUserSig(StringCallback callback, String sig) {
        post(new LiveEngine$13(this, callback, sig));
    }

    public void getVolume(StringCallback callback, int volume) {
        post(new CallbackIntTask(this, callback, volume));
    }

    public TRTCCloudListener.TRTCSnapshotListener localSnapshotListener() {
        // Each call returns a new listener.
        return new LiveEngine$31(this);
    }

    public TRTCCloudListener.TRTCSnapshotListener remoteSnapshotListener(String userId, int streamType) {
        // The remote listener carries the user id and stream type it was made for.
        return new LiveEngine$32(this, streamType, userId);
    }
}

/*
 * Runnable that splits one TRTCStatistics snapshot into pusher and player statistics. The first
 * local entry with stream type 0 is copied, together with the app and system CPU figures, into a
 * V2TXLivePusherStatistics for the engine's pusher observer. Each remote entry is copied the same
 * way into a V2TXLivePlayerStatistics. That object is sent to the player slot registered for the
 * entry's user under the entry's own stream type.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.trtc.TRTCStatistics;

import java.util.Iterator;

class LiveEngine$18 implements Runnable
{
    final LiveEngine engine;
    final TRTCStatistics statistics;
    
    LiveEngine$18(final LiveEngine liveEngine, final TRTCStatistics statistics) {
        this.engine = liveEngine;
        this.statistics = statistics;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        // The labelled block lets the search for the local main stream exit early without skipping
        // the remote loop after it.
        localStats: {
            if (observer != null) {
                // Only the main stream (type 0) of the local user is reported.
                final Iterator<TRTCStatistics.TRTCLocalStatistics> iterator = this.statistics.localArray.iterator();
                TRTCStatistics.TRTCLocalStatistics trtcLocalStatistics;
                // The do-while keeps the last entry it read. If no local entry has stream type 0,
                // the loop breaks out and the pusher gets no statistics this time.
                do {
                    if (!iterator.hasNext()) {
                        break localStats;
                    }
                    trtcLocalStatistics = iterator.next();
                } while (trtcLocalStatistics.streamType != 0);
                final V2TXLiveDef.V2TXLivePusherStatistics v2TXLivePusherStatistics = new V2TXLiveDef.V2TXLivePusherStatistics();
                v2TXLivePusherStatistics.appCpu = this.statistics.appCpu;
                v2TXLivePusherStatistics.systemCpu = this.statistics.systemCpu;
                v2TXLivePusherStatistics.audioBitrate = trtcLocalStatistics.audioBitrate;
                v2TXLivePusherStatistics.videoBitrate = trtcLocalStatistics.videoBitrate;
                v2TXLivePusherStatistics.width = trtcLocalStatistics.width;
                v2TXLivePusherStatistics.height = trtcLocalStatistics.height;
                // The SDK's frameRate is published as fps.
                v2TXLivePusherStatistics.fps = trtcLocalStatistics.frameRate;
                observer.onStatisticsUpdate(v2TXLivePusherStatistics);
            }
        }
            // Remote statistics are delivered even when there is no pusher observer.
            for (final TRTCStatistics.TRTCRemoteStatistics trtcRemoteStatistics : this.statistics.remoteArray) {
                // The stream type selects the map, so one user with two stream types can match two
                // slots, each getting its own figures.
                final LiveEngine.PlayerSlot playerSlot = LiveEngine.getPlayerMap(this.engine, trtcRemoteStatistics.streamType).get(trtcRemoteStatistics.userId);
                // The id passed to the observer is the slot's user id, not the one carried by the
                // statistics entry.
                if (playerSlot != null && playerSlot.userId != null) {
                    if (playerSlot.observer == null) {
                        continue;
                    }
                    final V2TXLiveDef.V2TXLivePlayerStatistics v2TXLivePlayerStatistics = new V2TXLiveDef.V2TXLivePlayerStatistics();
                    v2TXLivePlayerStatistics.appCpu = this.statistics.appCpu;
                    v2TXLivePlayerStatistics.systemCpu = this.statistics.systemCpu;
                    v2TXLivePlayerStatistics.audioBitrate = trtcRemoteStatistics.audioBitrate;
                    v2TXLivePlayerStatistics.videoBitrate = trtcRemoteStatistics.videoBitrate;
                    v2TXLivePlayerStatistics.width = trtcRemoteStatistics.width;
                    v2TXLivePlayerStatistics.height = trtcRemoteStatistics.height;
                    v2TXLivePlayerStatistics.fps = trtcRemoteStatistics.frameRate;
                    playerSlot.observer.onStatisticsUpdate(playerSlot.userId, v2TXLivePlayerStatistics);
                }
            }
    }
}

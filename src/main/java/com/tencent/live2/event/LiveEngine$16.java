/*
 * Runnable that turns one batch of volume readings into per-user volume callbacks. It builds a
 * list of readings, adding zero entries for users that the engine's volumeMap holds from the
 * previous batch but that are now missing. It then stores this batch's reported volumes in
 * volumeMap for the next run. Each entry goes to the pusher observer's onMicrophoneVolumeUpdate
 * when it belongs to the local pusher user, and otherwise to the main player slot for that user.
 * In the room protocol only the loudest readings pass; in any other protocol every reading passes.
 */
package com.tencent.live2.event;

import android.text.TextUtils;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.LiveDefs;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

class LiveEngine$16 implements Runnable
{
    final LiveEngine engine;
    final ArrayList volumeInfos;
    
    LiveEngine$16(final LiveEngine engine, final ArrayList volumeInfos) {
        this.engine = engine;
        this.volumeInfos = volumeInfos;
    }
    
    @Override
    public void run() {
       // volumeMap is created lazily, so the first batch finds it empty and adds no zero entries.
       if (this.engine.volumeMap == null) {
            this.engine.volumeMap = new HashMap<>();
        }
        final ArrayList<TRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<TRTCCloudDef.TRTCVolumeInfo>();
        // A null or empty batch sends zero to every user remembered from the previous batch.
        // volumeMap is left unchanged on this path, so the same zeros repeat on each empty batch
        // until a non-empty one arrives.
        if (this.volumeInfos == null || this.volumeInfos.size() == 0) {
            for (final String userId : this.engine.volumeMap.keySet()) {
                final TRTCCloudDef.TRTCVolumeInfo zeroInfo = new TRTCCloudDef.TRTCVolumeInfo();
                zeroInfo.userId = userId;
                zeroInfo.volume = 0;
                list.add(zeroInfo);
            }
        }
        else {
            final HashMap<String, Integer> volumes = new HashMap<String, Integer>();
            if (this.engine.protocolType == LiveDefs.ProtocolType.V2TXLiveProtocolTypeROOM) {
                // Report at most the ten loudest users whose volume is above 10.
                Collections.sort(this.volumeInfos, new LiveEngine$16$1(this));
                // Collections.sort has reordered the passed list itself, not a copy, and this loop
                // walks it loudest first.
                int taken = 0;
                final Iterator<TRTCCloudDef.TRTCVolumeInfo> iterator = this.volumeInfos.iterator();
                while (iterator.hasNext()) {
                    final TRTCCloudDef.TRTCVolumeInfo info = iterator.next();
                    // Example: readings 50, 40 and 5 from users a, b and c keep a and b. c stays
                    // out of volumes, so if c was in volumeMap it gets a zero entry below.
                    if (taken >= 10) {
                        break;
                    }
                    if (info.volume <= 10) {
                        continue;
                    }
                    ++taken;
                    volumes.put(info.userId, info.volume);
                    list.add(info);
                }
            }
            else {
                // Outside the room protocol even very low readings are passed on and recorded.
                list.addAll(this.volumeInfos);
                for (final TRTCCloudDef.TRTCVolumeInfo info : (ArrayList<TRTCCloudDef.TRTCVolumeInfo>) this.volumeInfos) {
                    volumes.put(info.userId, info.volume);
                }
            }
            // Users reported last time but missing now fall back to zero volume.
            for (final String userId : this.engine.volumeMap.keySet()) {
                if (!volumes.containsKey(userId)) {
                    final TRTCCloudDef.TRTCVolumeInfo zeroInfo = new TRTCCloudDef.TRTCVolumeInfo();
                    zeroInfo.userId = userId;
                    zeroInfo.volume = 0;
                    list.add(zeroInfo);
                }
            }
            // Replacing rather than merging drops a user from volumeMap after one zero report, so
            // each disappearance sends a single zero.
            this.engine.volumeMap.clear();
            this.engine.volumeMap.putAll(volumes);
        }
        // localUserId stays null without a pusher, and then every entry is routed to player slots.
        String localUserId = null;
        if (this.engine.pusher != null) {
            localUserId = this.engine.pusher.getUserId();
        }
        for (final TRTCCloudDef.TRTCVolumeInfo info : list) {
            if (!TextUtils.isEmpty(localUserId) && localUserId.equals(info.userId)) {
                final V2TXLivePusherObserver observer = this.engine.pusherObserver;
                if (observer == null) {
                    continue;
                }
                observer.onMicrophoneVolumeUpdate(info.volume);
            }
            else {
                // Only mainPlayers is consulted, so a user held only in subPlayers gets no volume
                // callback. Slots lacking a user id or observer are skipped.
                final LiveEngine.PlayerSlot playerSlot = this.engine.mainPlayers.get(info.userId);
                if (playerSlot == null || playerSlot.userId == null) {
                    continue;
                }
                if (playerSlot.observer == null) {
                    continue;
                }
                playerSlot.observer.onPlayoutVolumeUpdate(playerSlot.userId, info.volume);
            }
        }
    }
}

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
    
    LiveEngine$16(final LiveEngine liveEngine, final ArrayList volumeInfos) {
        this.engine = liveEngine;
        this.volumeInfos = volumeInfos;
    }
    
    @Override
    public void run() {
       // The map of users reported in the previous round is created lazily, on first use.
       if (this.engine.volumeMap == null) {
            this.engine.volumeMap = new HashMap<>();
        }
        final ArrayList<TRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<TRTCCloudDef.TRTCVolumeInfo>();
        // With no volume data, every user from the previous round gets a zero volume. The map is
        // not cleared here, so the same users get zero again on the next empty round.
        if (this.volumeInfos == null || this.volumeInfos.size() == 0) {
            for (final String s : this.engine.volumeMap.keySet()) {
                final TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo = new TRTCCloudDef.TRTCVolumeInfo();
                trtcVolumeInfo.userId = s;
                trtcVolumeInfo.volume = 0;
                list.add(trtcVolumeInfo);
            }
        }
        else {
            final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
            // Room protocol sorts the passed list in place and keeps entries above 10, up to ten.
            // For example, volumes 50, 12 and 8 report only 50 and 12. Other protocols forward
            // every entry.
            if (this.engine.protocolType == LiveDefs.ProtocolType.V2TXLiveProtocolTypeROOM) {
                // Report at most the ten loudest users whose volume is above 10.
                Collections.sort(this.volumeInfos, new LiveEngine$16$1(this));
                int n = 0;
                final Iterator<TRTCCloudDef.TRTCVolumeInfo> iterator2 = this.volumeInfos.iterator();
                while (iterator2.hasNext()) {
                    final TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo2 = iterator2.next();
                    // The list is sorted, so once ten entries are taken, every remaining entry is
                    // at most as loud.
                    if (n >= 10) {
                        break;
                    }
                    if (trtcVolumeInfo2.volume <= 10) {
                        continue;
                    }
                    ++n;
                    hashMap.put(trtcVolumeInfo2.userId, trtcVolumeInfo2.volume);
                    list.add(trtcVolumeInfo2);
                }
            }
            else {
                list.addAll(this.volumeInfos);
                for (final TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo3 : (ArrayList<TRTCCloudDef.TRTCVolumeInfo>) this.volumeInfos) {
                    hashMap.put(trtcVolumeInfo3.userId, trtcVolumeInfo3.volume);
                }
            }
            // Users reported last time but missing now fall back to zero volume.
            for (final String s2 : this.engine.volumeMap.keySet()) {
                if (!hashMap.containsKey(s2)) {
                    final TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo4 = new TRTCCloudDef.TRTCVolumeInfo();
                    trtcVolumeInfo4.userId = s2;
                    trtcVolumeInfo4.volume = 0;
                    list.add(trtcVolumeInfo4);
                }
            }
            // Replacing the map means a user who drops out gets exactly one zero report before
            // being forgotten.
            this.engine.volumeMap.clear();
            this.engine.volumeMap.putAll(hashMap);
        }
        // Without a pusher or with an empty local user id, every entry is treated as a remote
        // user.
        String localUserId = null;
        if (this.engine.pusher != null) {
            localUserId = this.engine.pusher.getUserId();
        }
        for (final TRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo5 : list) {
            // The local user's volume goes to the pusher's microphone callback, never to a player.
            if (!TextUtils.isEmpty(localUserId) && localUserId.equals(trtcVolumeInfo5.userId)) {
                final V2TXLivePusherObserver observer = this.engine.pusherObserver;
                if (observer == null) {
                    continue;
                }
                observer.onMicrophoneVolumeUpdate(trtcVolumeInfo5.volume);
            }
            else {
                // Only main-stream players receive volume. Entries with no slot, no user id or no
                // observer are skipped.
                final LiveEngine.PlayerSlot playerSlot = this.engine.mainPlayers.get(trtcVolumeInfo5.userId);
                if (playerSlot == null || playerSlot.userId == null) {
                    continue;
                }
                if (playerSlot.observer == null) {
                    continue;
                }
                playerSlot.observer.onPlayoutVolumeUpdate(playerSlot.userId, trtcVolumeInfo5.volume);
            }
        }
    }
}

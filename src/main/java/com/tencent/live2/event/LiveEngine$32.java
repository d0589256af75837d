/*
 * Snapshot listener for one user's stream. On completion it looks up the player slot for the
 * stored user under the stored stream type and passes the bitmap to that slot's observer, along
 * with the slot's user id. If by then the slot is gone or lacks an observer or user id, the bitmap
 * is dropped.
 */
package com.tencent.live2.event;

import android.graphics.Bitmap;

import com.tencent.trtc.TRTCCloudListener;

class LiveEngine$32 implements TRTCCloudListener.TRTCSnapshotListener
{
    final LiveEngine engine;
    final int streamType;
    final String userId;
    
    LiveEngine$32(final LiveEngine liveEngine, final int streamType, final String userId) {
        this.engine = liveEngine;
        this.streamType = streamType;
        this.userId = userId;
    }
    
    @Override
    public void onSnapshotComplete(final Bitmap bitmap) {
        final LiveEngine.PlayerSlot playerSlot = LiveEngine.getPlayerMap(this.engine, this.streamType).get(this.userId);
        if (playerSlot != null && playerSlot.observer != null && playerSlot.userId != null) {
            playerSlot.observer.onSnapshotComplete(playerSlot.userId, bitmap);
        }
    }
}

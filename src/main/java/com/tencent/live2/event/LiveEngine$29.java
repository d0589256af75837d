/*
 * Runnable that sends one video play status and its reason to a player slot's observer, with an
 * empty Bundle. It does nothing when the slot has no observer or no user id.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;

class LiveEngine$29 implements Runnable
{
    final LiveEngine engine;
    final V2TXLiveDef.V2TXLivePlayStatus status;
    final V2TXLiveDef.V2TXLiveStatusChangeReason reason;
    final LiveEngine.PlayerSlot playerSlot;

    LiveEngine$29(LiveEngine liveEngine, LiveEngine.PlayerSlot playerSlot, V2TXLiveDef.V2TXLivePlayStatus status, V2TXLiveDef.V2TXLiveStatusChangeReason reason)
    {
        this.engine = liveEngine;
        this.playerSlot = playerSlot;
        this.status = status;
        this.reason = reason;
    }

    @Override
    public void run()
    {
        // The slot's fields are read when the task runs, so a slot cleared in the meantime gets no
        // callback. The slot itself must be non-null.
        if (this.playerSlot.observer != null && this.playerSlot.userId != null) {
            this.playerSlot.observer.onVideoPlayStatusUpdate(this.playerSlot.userId, this.status, this.reason, new Bundle());
        }
    }
}

/*
 * Checks that LiveEngine hands room-entry results to the main looper: nothing reaches the observer
 * or the callback until the looper is idled. A positive result (120) gives a connect-success
 * status with code 0, and a negative one (-3) gives a disconnected status carrying -3. Only the
 * failure also reaches the callback, after the observer.
 */
package com.tencent.live2.event;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.LiveDefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Push events reach the pusher's observer on the main thread through the engine's tasks. */
@RunWith(RobolectricTestRunner.class)
public class LiveEngineTest {

    @Test
    public void enterRoomReportsConnectedOrDisconnectedWithItsCode() {
        List<String> seen = new ArrayList<>();
        LiveEngine engine = new LiveEngine(LiveDefs.ProtocolType.V2TXLiveProtocolTypeROOM);
        engine.setPusher(null, new V2TXLivePusherObserver() {
            @Override
            public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                // getInt gives 0 when the extras lack "code", so the success entry's 0 also covers
                // an absent code.
                seen.add(status + ":" + extraInfo.getInt("code", 0));
            }
        });
        engine.setCallback(new LiveEngine.StringCallback() {
            @Override
            public void onResult(String result) {
                seen.add("callback:" + result);
            }

            @Override
            public void onResult(long result) {
                seen.add("callback:" + result);
            }
        });

        engine.onEnterRoom(120);
        engine.onEnterRoom(-3);
        // Zero before idling shows the engine delivers through the main looper, not inline.
        assertEquals(0, seen.size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, seen.size());
        assertEquals("V2TXLivePushStatusConnectSuccess:0", seen.get(0));
        assertEquals("V2TXLivePushStatusDisconnected:-3", seen.get(1));
        assertEquals("callback:-3", seen.get(2));
    }
}

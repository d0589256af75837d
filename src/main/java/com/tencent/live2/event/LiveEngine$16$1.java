/*
 * Comparator the volume task uses to sort TRTCVolumeInfo entries. The untyped compare casts both
 * arguments and delegates to the typed one.
 */
package com.tencent.live2.event;

import com.tencent.trtc.TRTCCloudDef;

import java.util.Comparator;

// Orders volume entries from loudest to quietest.
class LiveEngine$16$1 implements Comparator
{
    final LiveEngine$16 outer;
    
    LiveEngine$16$1(final LiveEngine$16 outer) {
        this.outer = outer;
    }
    
    @Override
    public int compare(final Object first, final Object second) {
        return this.compare((TRTCCloudDef.TRTCVolumeInfo)first, (TRTCCloudDef.TRTCVolumeInfo)second);
    }
    
    public int compare(final TRTCCloudDef.TRTCVolumeInfo first, final TRTCCloudDef.TRTCVolumeInfo second) {
        // Subtracting first from second gives a negative result when first is louder. So volume 80
        // sorts ahead of 30, since 30 - 80 = -50.
        return second.volume - first.volume;
    }
}

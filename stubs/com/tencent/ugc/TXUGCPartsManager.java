// Stand-in for the Tencent UGC / VOD SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

/** The recorded parts: each pause closes one. */
public class TXUGCPartsManager {
    final List<String> parts = new ArrayList<>();
    final List<Long> durations = new ArrayList<>();

    public List<String> getPartsPathList() { return parts; }

    public int getDuration() {
        long total = 0;
        for (Long d : durations) total += d;
        return (int) total;
    }

    public void deleteLastPart() {
        if (!parts.isEmpty()) {
            parts.remove(parts.size() - 1);
            durations.remove(durations.size() - 1);
        }
    }

    public void deleteAllParts() {
        parts.clear();
        durations.clear();
    }
}

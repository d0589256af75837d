/*
 * Runs the first statistics report posted by startStatsTimer, skipping it if stopStatsTimer has
 * already cleared statsRunning.
 */
package com.tencent.live2.pusher;

class StatsTask
        implements Runnable
{
    StatsTask(SimpleRtmpPusher pusher)
    {
        this.pusher = pusher;
    }

    final SimpleRtmpPusher pusher;

    public void run()
    {
        if (this.pusher.statsRunning) {
            pusher.reportStatistics();
        }
    }
}

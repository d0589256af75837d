/*
 * Runs one rescheduled statistics report posted by reportStatistics, and does nothing once the
 * pusher's statsRunning flag is cleared.
 */
package com.tencent.live2.pusher;

class StatsRetryTask
        implements Runnable
{
    StatsRetryTask(SimpleRtmpPusher pusher)
    {
        this.pusher = pusher;
    }

    final SimpleRtmpPusher pusher;

    public void run()
    {
        if (this.pusher.statsRunning) {
            this.pusher.reportStatistics();
        }
    }
}

// Stand-in for MPAndroidChart's MoveViewJob: a pending move of the chart's view port.
package com.github.mikephil.charting.jobs;

public class MoveViewJob implements Runnable {
    @Override
    public void run() {
    }

    public static void recycleInstance(MoveViewJob instance) {
    }
}

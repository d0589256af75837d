/*
 * Extends the MPAndroidChart LineChart to draw three markers together at each highlighted point in
 * place of the built-in marker. Callers attach a round marker, a position marker and a details
 * marker through the setters. drawMarkers draws nothing unless all three are set, showMarker is
 * true, marker drawing is enabled and a value is highlighted. destroyJobs returns queued
 * MoveViewJob instances to the library's pool.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.view.marker.DetailsMarkerView;
import com.cyrotec.app.plugin.common.view.marker.PositionMarker;
import com.cyrotec.app.plugin.common.view.marker.RoundMarker;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MyLineChart extends LineChart {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DetailsMarkerView detailsMarker;
    private RoundMarker roundMarker;
    private PositionMarker positionMarker;
    /**
     * Checked first in drawMarkers; false suppresses all three markers without detaching them.
     */
    private boolean showMarker = true;

    /**
     * True only when none of the three markers is attached; since drawMarkers needs all three,
     * false here does not mean markers will draw.
     */
    public boolean isMarkerAllNull() {
        return detailsMarker == null && roundMarker == null && positionMarker == null;
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarker) {
        this.detailsMarker = detailsMarker;
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        this.roundMarker = roundMarker;
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        this.positionMarker = positionMarker;
    }

    public boolean isShowMarker() {
        return showMarker;
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public DetailsMarkerView getmDetailsReference() {
        return detailsMarker;
    }

    public RoundMarker getmRoundMarkerReference() {
        return roundMarker;
    }

    /**
     * Hands each MoveViewJob in the chart's job list back to the library pool; other job types are
     * skipped, and errors are logged.
     */
    public void destroyJobs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mJobs != null && !ListUtil.isEmpty(this.mJobs)) {
                for (Runnable job : this.mJobs) {
                    if (job instanceof MoveViewJob) {
                        MoveViewJob.recycleInstance((MoveViewJob) job);
                    }
                }
            }
        }catch (Exception e){
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MyLineChart");
            e.printStackTrace();
        }
    }

    public PositionMarker getmPositionMarkerReference() {
        return positionMarker;
    }

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawMarkers(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9225, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!showMarker) {
            return;
        }

        // Copied to locals once, so the whole pass uses the same three markers.
        DetailsMarkerView mDetailsMarker = detailsMarker;
        RoundMarker mRoundMarker = roundMarker;
        PositionMarker mPositionMarker = positionMarker;
        // if there is no marker view or drawing marker is disabled
        if (mDetailsMarker == null
                || mRoundMarker == null
                || mPositionMarker == null
                || !isDrawMarkersEnabled()
                || !valuesToHighlight())
            return;

        // Skips entries past the current X animation phase, e.g. index 60 of 100 entries at phase
        // 0.5 (limit 50), and points outside the viewport.
        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData
                    .getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int entryIndex = set.getEntryIndex(e);
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            LineDataSet lineDataSet = getLineData().getDataSetByIndex(highlight.getDataSetIndex());
            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            // The round marker's y is pos[1] plus the circle radius minus its height, e.g. y 200,
            // radius 4 and height 20 give 184.
            float circleRadius = lineDataSet.getCircleRadius();
            mDetailsMarker.refreshContent(e, highlight);
            mRoundMarker.refreshContent(e, highlight);
            mRoundMarker.draw(canvas, pos[0] - mRoundMarker.getWidth() / 2, pos[1] + circleRadius - mRoundMarker.getHeight());

            // draw the mPositionMarker between the round marker and the details marker
            mPositionMarker.refreshContent(e, highlight);
            // Raised by its own height plus half the round marker's height; the details marker
            // uses the same y at the raw x, e.g. y 200 with heights 30 and 20 gives 160.
            mPositionMarker.draw(canvas, pos[0] - mPositionMarker.getWidth() / 2, pos[1] - mPositionMarker.getHeight() - mRoundMarker.getHeight() / 2);

            // draw the mDetailsMarker
            mDetailsMarker.draw(canvas, pos[0], pos[1] - mPositionMarker.getHeight() - mRoundMarker.getHeight() / 2);
        }
    }
}

/*
 * Handles a tap on one row of the supply list. It records the row's position as the activity's
 * checkPos and shows the check image on that row at once. After 100 ms it runs
 * SupplySelectRunnable, which closes the list and fills the chosen-supply row from this entity.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.sdk.media.tool.entity.VideoSupplyItemEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * @function item click
 */
public class SupplyItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity.MySupplyAdapter adapter;
    /**
     * The position is captured when this listener is made for the row, so it records that position
     * even if the list later changes.
     */
    final int position;
    final ImageView checkView;
    final VideoSupplyItemEntity entity;

    SupplyItemClickListener(VideoReviewV2Activity.MySupplyAdapter adapter, int position, ImageView checkView, VideoSupplyItemEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.checkView = checkView;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11751, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$MySupplyAdapter$1");
        // checkPos is set before the delayed runnable runs, so the adapter refresh there already
        // sees the new position.
        adapter.activity.checkPos = position;
        checkView.setBackgroundResource(2131166215);
        // The 100 ms delay leaves the check mark visible briefly before the panel closes; posting
        // on rl_supply_list_all runs the runnable through that view's message queue.
        adapter.activity.rl_supply_list_all.postDelayed(new SupplySelectRunnable(this), 100);
        NBSActionInstrumentation.onClickEventExit();
    }

}

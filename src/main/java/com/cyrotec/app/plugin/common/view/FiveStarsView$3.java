/*
 * Tap handler for star3 of a FiveStarsView. When selectable, it sets the score to 3, redraws the
 * row through setScroe, and then clicks the owning view so its listener can collect the rating
 * with getScore().
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class FiveStarsView$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FiveStarsView starsView;

    FiveStarsView$3(FiveStarsView starsView) {
        this.starsView = starsView;
    }

            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // A redirect reporting the call handled ends it early, ahead of the enter
                // instrumentation.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/FiveStarsView$3");
               if(!starsView.selectable){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // setScroe writes score again, so it ends at 3; stars 1–3 get emptyStarRes and
                // stars 4–5 get fullStarRes.
                starsView.score = 3;
                starsView.setScroe(starsView.score);
                starsView.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
}

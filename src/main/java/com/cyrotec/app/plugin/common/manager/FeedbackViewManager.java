/*
 * Shows a draggable customer-service bubble over the Activities listed in a config from
 * ClientConfigManager, keyed by each Activity's simple class name. Lifecycle hooks drive it:
 * onStart shows or hides the bubble, and onStop hides it. The bubble view is inflated once and
 * reused. Each show or drag restarts a 10-second timer, after which hideRunnable swaps the bubble
 * background for a compact circle. A tap opens the config's target_url, or the customer-service
 * chat when no URL is set.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.MovableView;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.Serializable;
import java.util.Map;

public class FeedbackViewManager implements MovableView.OnMoveListener {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly, one instance shared by all Activities.
     */
    private static FeedbackViewManager instance = new FeedbackViewManager();
    ViewGroup feedbackView;
    MovableView movableView;
    TextView feedbackText;
    private LinearLayout contentLayout;
    /**
     * Loaded lazily; once non-null it is kept for the rest of the process.
     */
    private Map<String, TabViewConfig> tabConfigs;//客服tab配置

    public static FeedbackViewManager getInstance() {
        return instance;
    }


    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5322, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // The simple class name, with no package, is the lookup key, so Activities with the same
        // simple name in different packages share one entry.
        String simpleName = activity.getClass().getSimpleName();
        if (tabConfigs == null) {
            tabConfigs = ClientConfigManager.getMovableViewConfig();
        }

        // While no config is available the bubble stays hidden, and the load is retried on the
        // next onStart.
        if (tabConfigs == null) {
            hideFeedbackView();
            return;
        }
        if (tabConfigs.containsKey(simpleName)) {
            showFeedbackView(tabConfigs.get(simpleName));
        } else {
            hideFeedbackView();
        }


    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5323, new Class[0], Void.TYPE).isSupported)
            return;
        hideFeedbackView();
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5324, new Class[0], Void.TYPE).isSupported)
            return;
        if (movableView != null) {
            movableView.dismiss();
        }
    }

    private void showFeedbackView(final TabViewConfig viewConfig) {
        if (PatchProxy.proxy(new Object[]{viewConfig}, this, changeQuickRedirect, false, 5325, new Class[]{TabViewConfig.class}, Void.TYPE).isSupported)
            return;
        try {
            if (feedbackView == null) {
                try {
                    // Inflated with the application context so the view can outlive any one
                    // Activity; if inflation fails nothing is shown, and the next call tries
                    // again.
                    feedbackView = (ViewGroup) View.inflate(BaseYMTApp.getInstance(), R.layout.tigetaw_feedback_layout, null);
                } catch (Throwable throwable) {
                    LocalLog.log(throwable, "com/ymt360/app/plugin/common/manager/FeedbackViewManager");
                    return;
                }
                contentLayout = (LinearLayout) feedbackView.findViewById(R.id.crate_order_layout);
                // The order layout is detached from the bubble and kept only in contentLayout.
                feedbackView.removeView(contentLayout);
                movableView = MovableView.make(BaseYMTApp.getInstance(), feedbackView);
                movableView.setOnMoveListener(this);
                feedbackText = (TextView) feedbackView.findViewById(R.id.feedback_text);
            }
            // Rebound on every show so a tap uses the config of the Activity now in front.
            movableView.setOnClickListener(view -> onFeedbackClick(viewConfig, view));
            feedbackText.setText(viewConfig.text);

            feedbackView.setVisibility(View.VISIBLE);
            feedbackText.setBackgroundResource(R.drawable.feedback_bubble);
            // Cancelling first keeps a single pending revert, so the 10,000 ms countdown restarts
            // on each show.
            feedbackView.removeCallbacks(hideRunnable);
            feedbackView.postDelayed(hideRunnable, 10000);

            // The position is restored from AppPreferences only when the bubble is not already on
            // screen, so a visible bubble keeps its place.
            if (movableView != null && !movableView.isShowing()) {
                AppPreferences appPreferences = AppPreferences.getInstance();
                movableView.setLocation(appPreferences.getMovableViewX(), appPreferences.getMovableViewY(), Gravity.CENTER_VERTICAL | Gravity.LEFT);
                int locationX = AppPreferences.getInstance().getMovableViewX();
                int locationY = AppPreferences.getInstance().getMovableViewY();

                movableView.updateLocation(locationX, locationY);
                movableView.show();
            }
        } catch (Throwable e) {
            // Any failure while showing is logged and ignored, so the host Activity keeps running.
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/FeedbackViewManager");
        }

    }

    private void onFeedbackClick(TabViewConfig viewConfig, View view) {
        // The click is reported to SensorsData before the patch check, so it is tracked even when
        // a patch replaces this handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{viewConfig, view}, this, changeQuickRedirect, false, 5329, new Class[]{TabViewConfig.class, View.class}, Void.TYPE).isSupported)
            return;
        openFeedbackChat(viewConfig);
    }

    private void hideFeedbackView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5326, new Class[0], Void.TYPE).isSupported)
            return;
        // The inflated view is kept for the next show; only its visibility and the floating window
        // change.
        if (feedbackView != null) {
            feedbackView.setVisibility(View.GONE);
        }
        if (movableView != null && movableView.isShowing()) {
            movableView.dismiss();
        }
    }

    private void openFeedbackChat(TabViewConfig viewConfig) {
        if (PatchProxy.proxy(new Object[]{viewConfig}, this, changeQuickRedirect, false, 5327, new Class[]{TabViewConfig.class}, Void.TYPE).isSupported)
            return;
       /* 链接地址*/
        if (!TextUtils.isEmpty(viewConfig.target_url)) {
            PluginWorkHelper.jump(viewConfig.target_url);
            return;
        }

        /* 跳转到在线客服 */
        try {
            feedbackText.setBackgroundResource(R.drawable.feedback_bubble);
            // Needs a current Activity to start from; any failure is logged, and the tap then does
            // nothing more.
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(PluginWorkHelper.resolveChattingIntent(PushConstants.CUSTOMER_SERVICE_ID + "", "0", "示例客服", "", "feed_back_circle", ""));
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/plugin/common/manager/FeedbackViewManager");
            throwable.printStackTrace();
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5330, new Class[0], Void.TYPE).isSupported)
                return;
            // Posted only after the view is built, so feedbackText is always set when this runs.
            feedbackText.setBackgroundResource(R.drawable.feedback_circle);
        }
    };

    @Override
    public void onMove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5328, new Class[0], Void.TYPE).isSupported)
            return;
        // A drag restores the full bubble and restarts the 10 s countdown; the listener is
        // registered only after the view exists.
        feedbackText.setBackgroundResource(R.drawable.feedback_bubble);
        feedbackView.removeCallbacks(hideRunnable);
        feedbackView.postDelayed(hideRunnable, 10000);
    }

    public class TabViewConfig implements Serializable {
        /**
         * When set, target_url replaces the chat on tap; text is the bubble label.
         */
        protected String target_url;
        protected String text;
    }

}

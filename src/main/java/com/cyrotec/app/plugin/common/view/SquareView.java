/*
 * Shows a carousel of topic cards in a LitePager and scrolls it automatically. finishInflate,
 * called by both constructors, inflates the layout and finds the pager; initData wraps the entity
 * list in a SquareAdapter and turns auto-scroll on with the stored interval. The adapter inflates
 * one card layout per page and fills the background image, label, amount and topic from each
 * entity's displayDesc; a card tap opens the entity's actionTarget and logs a tracking event. The
 * setters forward to the pager and do nothing while it is null.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.DisplayDescEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.litepager.LitePager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.util.List;

public class SquareView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LitePager pager;
    /**
     * Interval handed to the pager, 4000 by default. If it is set before initData, initData uses
     * it when it enables auto-scroll.
     */
    private long autoScrollInterval = 4000;

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishInflate(context);
    }

    public SquareView(Context context) {
        super(context);
        finishInflate(context);
    }

    public void finishInflate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9872, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.square_view, this, true);
        pager = (LitePager) findViewById(R.id.lite_pager);
    }

    public void initData(List<MainPageStructEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 9873, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null entities leave the pager and its current adapter untouched. Auto-scroll is enabled
        // here even if setAutoScrollEnable(false) was called earlier.
        if (pager != null && entities != null) {
            pager.setAdapter(new SquareAdapter(entities));
            pager.setAutoScrollInterval(autoScrollInterval).setAutoScrollEnable(true);
        }
    }

    public LitePager getLitePager() {
        return pager;
    }

    /**
     * An inner class, so it can call getContext() of the enclosing SquareView. It keeps the list
     * it is given, so getItemCount reports that list's current size.
     */
    public class SquareAdapter extends LitePager.Adapter<ViewGroup> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<MainPageStructEntity> entities;

        public SquareAdapter(List<MainPageStructEntity> entities) {
            this.entities = entities;
        }

        @Override
        public ViewGroup onCreateView(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 9877, new Class[]{ViewGroup.class}, ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            } else {
                // attachToRoot is false, so the inflated item is returned without being added to
                // parent.
                return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.square_view_item, parent, false);
            }
        }

        @Override
        public void onBindView(ViewGroup view, int pos) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, 9878, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MainPageStructEntity entity = entities.get(pos);
            // A null entity or displayDesc returns before any listener, image or text is set, so
            // the view is left as it was.
            if (entity == null || entity.displayDesc == null) return;
            DisplayDescEntity displayDesc = entity.displayDesc;
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.container);
            // The listener captures entity and displayDesc for this pos, so each bind replaces the
            // earlier listener with one for the new item.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9880, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/SquareView$SquareAdapter$1");
                    // Navigates with actionTarget, then logs an event whose label is a fixed
                    // prefix followed by the topic; a null topic is appended as the text null.
                    PluginWorkHelper.jump(entity.actionTarget);
                    StatServiceUtil.trackEvent("square_project", "function", "话题点击—" + displayDesc.topic);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Card size is 500 by 234 out of 750 of DisplayUtil.getScreenWidth(). For example, 1080 gives 720
            // by 336.
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(((int) (DisplayUtil.getScreenWidth() / 750.0 * 500.0)), ((int) (DisplayUtil.getScreenWidth() / 750.0 * 234.0))));


            CommonRoundImageView roundImage = (CommonRoundImageView) view.findViewById(R.id.img_bg);
            TextView labelView = (TextView) view.findViewById(R.id.label);
            TextView amountView = (TextView) view.findViewById(R.id.amount);
            TextView topicView = (TextView) view.findViewById(R.id.topic);

            roundImage.setRoundCircle(getContext().getResources().getDimensionPixelSize(R.dimen.px_16)
                    , getContext().getResources().getDimensionPixelSize(R.dimen.px_16), CommonRoundImageView.Type.TYPE_ALL);


            // An empty or missing bgImage falls back to a fixed image address; both paths pass
            // live_default_img to the loader.
            if (displayDesc.bgImage != null && !TextUtils.isEmpty(displayDesc.bgImage)) {
                ImageLoadManager.loadImage(getContext(), displayDesc.bgImage, roundImage, R.drawable.live_default_img);
            } else {
                ImageLoadManager.loadImage(getContext(), "http://img.example/misc/5ec22d01b8277368a204a8d3019000c8.png", roundImage, R.drawable.live_default_img);
            }

            // Each text view is hidden with GONE when its value is null or empty and shown again
            // otherwise, so a view bound earlier with a value is reset.
            if (displayDesc.label != null && !TextUtils.isEmpty(displayDesc.label)) {
                labelView.setVisibility(VISIBLE);
                labelView.setText(displayDesc.label);
            } else labelView.setVisibility(GONE);

            if (displayDesc.amount != null && !TextUtils.isEmpty(displayDesc.amount)) {
                amountView.setVisibility(VISIBLE);
                amountView.setText(displayDesc.amount);
            } else amountView.setVisibility(GONE);

            if (displayDesc.topic != null && !TextUtils.isEmpty(displayDesc.topic)) {
                topicView.setVisibility(VISIBLE);
                // The topic gets a leading #, so sports is shown as #sports.
                topicView.setText("#" + displayDesc.topic);
            } else
                topicView.setVisibility(GONE);

        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9879, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return entities.size();
        }
    }

    /**
     * Stores the interval for later initData calls and, when the pager exists, applies it now and
     * also turns auto-scroll on, undoing an earlier setAutoScrollEnable(false).
     */
    public void setAutoScrollInterval(long autoScrollInterval) {
        if (PatchProxy.proxy(new Object[]{new Long(autoScrollInterval)}, this, changeQuickRedirect, false, 9874, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.autoScrollInterval = autoScrollInterval;
        if (pager != null) {
            pager.setAutoScrollInterval(autoScrollInterval).setAutoScrollEnable(true);
        }
    }

    /**
     * 设置自动滚动方向
     */
    public void setAutoScrollOrientation(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 9875, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pager != null) {
            pager.setAutoScrollOrientation(orientation);
        }
    }

    public void setAutoScrollEnable(boolean need) {
        // The boolean goes into the PatchProxy argument array as a Byte, 1 for true and 0 for
        // false.
        if (PatchProxy.proxy(new Object[]{new Byte(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pager != null) {
            pager.setAutoScrollEnable(need);
        }
    }
}

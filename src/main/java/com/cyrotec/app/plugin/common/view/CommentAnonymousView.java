/*
 * A tappable row that keeps an anonymous on/off flag and mirrors it into a checkbox inflated from
 * its layout. Tapping anywhere on the view flips the flag through setAnonymousStatus and then
 * records a click event tagged with whatever source string the host set. The host reads the
 * current choice back with getAnonymousStatus.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

public class CommentAnonymousView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Source of truth for the choice; the checkbox only displays it, so getAnonymousStatus never
     * reads the checkbox itself.
     */
    private boolean anonymous;
    private CheckBox checkBox;
    /**
     * Stays null until setStateSource is called, and is sent in the click event as it stands.
     */
    private String stateSource;

    public CommentAnonymousView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentAnonymousView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @EventInfo(value = "{'eventID':'default_anonymous','eventName':'\u4e3b\u52a8\u533f\u540d','function':'click_anonymous:\u70b9\u51fb\u533f\u540d','position':'','source':'\u4e1a\u52a1\u6240\u5728\u9875\u9762','relatedID':'','selectType':'','page':'\u516c\u5171\u7ec4\u4ef6','owner':'devuser'}")
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8361, new Class[0], void.class).isSupported) {
            return;
        }
        inflate(context, R.layout.ymtpc_pd_view_anonymous, this);
        checkBox = (CheckBox)findViewById(R.id.checkBox);
        // The listener sits on the whole FrameLayout, so a tap on any part of it toggles the flag.
        this.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8363, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Example: with anonymous false, a tap calls setAnonymousStatus(true), which stores true
        // and checks the box; the next tap reverses both.
        setAnonymousStatus(!anonymous);
        StatServiceUtil.trackEvent(new String[]{"default_anonymous",
                "function", "click_anonymous",
                "source", stateSource});
    }

    public void setAnonymousStatus(boolean anonymousStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(anonymousStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8362,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        anonymous = anonymousStatus;
        checkBox.setChecked(anonymous);
    }

    public boolean getAnonymousStatus() {
        return anonymous;
    }

    public void setStateSource(String stateSource) {
        this.stateSource = stateSource;
    }
}

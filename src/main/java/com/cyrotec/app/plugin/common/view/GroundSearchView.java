/*
 * Shows a search header with a text field, a direct-search control and a back button, and turns
 * each tap into a navigation call through PluginWorkHelper.jump. The constructors inflate the
 * layout and make this view the click listener of all three children. setSearchText fills the
 * shown keyword, which onClick later URL-encodes into the target link. Each link carries the STAG
 * channel tag, and each search tap is recorded with StatServiceUtil under the MAIN_PAGE_BUTTONS
 * event name.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * 供求广场搜索控件 封装了跳转搜索页面的逻辑
 */
public class GroundSearchView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MAIN_PAGE_BUTTONS = "ground_search";
    private TextView searchText;
    private RelativeLayout searchLayout;
    private View directSearchView;
    private View backButton;
    /**
     * JSON channel tag, appended as is as the stag parameter of every link built in onClick.
     */
    public static final String STAG = "{\"st_channel\": \"视频播放页\"}";
    public WeakReference<Context> contentWeakReference;

    public GroundSearchView(Context context) {
        super(context);
        contentWeakReference = new WeakReference<>(context);
        initView(context);
    }

    public GroundSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        contentWeakReference = new WeakReference<>(context);
        initView(context);
    }

    private void initView(Context context) {
        // When the PatchProxy check reports the call as supported, the method returns at once and
        // no child is found or wired, so the view fields stay null.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8783, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(context, R.layout.ground_search_header_view, this);
        searchLayout = (RelativeLayout) root.findViewById(R.id.search_layout);
        searchText = (TextView) root.findViewById(R.id.search_text);
        backButton = root.findViewById(R.id.header_bar_back_btn);
        backButton.setOnClickListener(this);
        directSearchView = root.findViewById(R.id.view_direct_search);
        directSearchView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    public void setSearchText(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 8784, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty key is ignored, so the text set earlier stays shown; the null check on
        // searchText covers the case where initView returned early.
        if (searchText != null && !TextUtils.isEmpty(searchKey)) {
            searchText.setText(searchKey);
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the patch check, so the tap is recorded even when the patched path
        // takes over.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8785, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter is called only after the patch check, so the early return never leaves it without
        // the matching onClickEventExit at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/GroundSearchView");
        if (v.getId() == R.id.search_layout) {
            StatServiceUtil.trackEvent(MAIN_PAGE_BUTTONS, "function", "搜索");
            //跳转到搜索页面
            if (searchText.getText() != null) {
                // Builds the supply_hall link for the current text; for the text apple it reads
                // supply_hall?keyword=apple&stag= followed by STAG.
                String onPalceHolderClick = "ymtpage://com.cyrotec.app.mass/supply_hall?keyword=" + (searchText.getText() != null ? URLEncoder.encode(searchText.getText().toString()) : "") + "&stag=" + STAG;
                // The whole link is encoded again so that its ?, & and = become %3F, %26 and %3D
                // and stay inside the single place_holder_url value of the outer search link.
                String url = URLEncoder.encode(onPalceHolderClick);
                PluginWorkHelper.jump("common_search?search_type=search_type_go_supply&place_holder=" + (searchText.getText() != null ? URLEncoder.encode(searchText.getText().toString()) : "") + "&place_holder_url=" + url + "&stag=" + STAG);
            } else {
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/common_search?search_type=search_type_go_supply" + "&stag=" + STAG);
            }
        } else if (v.getId() == R.id.view_direct_search) {
            StatServiceUtil.trackEvent(MAIN_PAGE_BUTTONS, "function", "直接搜索");
            if (searchText.getText() != null) {
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/supply_hall?keyword=" + (searchText.getText() != null ? URLEncoder.encode(searchText.getText().toString()) : "") + "&stag=" + STAG);
            } else {
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/common_search?search_type=search_type_go_supply" + "&stag=" + STAG);
            }
        } else if (v.getId() == R.id.header_bar_back_btn) {
            // Finishes whichever activity the application reports as current, which is not looked
            // up from this view's context; nothing happens if there is none.
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Shows a guide dialog with a title, a message and one tappable chip per payload link, laid out in
 * a FlowLayout. The constructor only stores the inputs, and onCreate builds the views from them
 * when the dialog is created. Each chip's click goes through onProductClick, which opens that
 * link's target URL, records an analytics event and closes the dialog. The close icon goes through
 * onCloseClick, which closes the dialog and records a separate event.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;

import java.util.ArrayList;

/**
 * 多品类发布引导弹窗
 */
public class PopupMultiPublishDialog extends BaseDialog {
    /**
     * Shared redirect hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String title;
    private String message;
    /**
     * Iterated directly in onCreate, so it must be non-null when the dialog is shown; entries
     * lacking text or target_url produce no chip.
     */
    private ArrayList<CommonPopupEntity.PopPayloadLinkEntity> payloadLinks;

    public PopupMultiPublishDialog(Context context, String title, String message, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> payloadLinks) {
        super(context, 2131625051);
        this.context = context;
        this.title = title;
        this.message = message;
        this.payloadLinks = payloadLinks;
    }

    /**
     * Declares the two analytics events, dialog_close and dialog_product, that the click handlers
     * below send through StatServiceUtil.trackEvent.
     */
    @EventInfo({"{'eventID':'simple_publish_3.0','eventName':'多品类引导弹窗','function':'dialog_close:关闭弹窗','position':'','source':'','relatedID':'','selectType':'','page':'货品发布页','owner':'jdoe'}",
            "{'eventID':'simple_publish_3.0','eventName':'多品类引导弹窗','function':'dialog_product:弹窗中品类点击','position':'','source':'','relatedID':'','selectType':'','page':'货品发布页','owner':'jdoe'}"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the redirected implementation has already
        // handled it, so the original body is skipped; each method here starts with this guard
        // under its own id.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9564, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The window fills the full width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(2131427429);
        ImageView btClose = findViewById(R.id.btClose);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMessage = findViewById(R.id.tvMessage);
        FlowLayout fl = findViewById(R.id.fl);
        // One spacing value serves both gaps, so chips are spaced evenly across and down the flow.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.px_24);
        fl.setVerticalSpacing(spacing);
        fl.setHorizontalSpacing(spacing);
        btClose.setOnClickListener(this::onCloseClick);
        tvTitle.setText(title);
        tvMessage.setText(message);
        for (CommonPopupEntity.PopPayloadLinkEntity popPayloadLinkEntity : payloadLinks) {
            TextView textView = new TextView(context);
            textView.setBackground(context.getResources().getDrawable(2131166109));
            int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.px_10);
            int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.px_36);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setTextColor(context.getResources().getColorStateList(2131034451));
            // Links missing either the label or the destination are skipped before being added, so
            // an empty or all-invalid list leaves the flow empty while the title and message still
            // show.
            if (TextUtils.isEmpty(popPayloadLinkEntity.target_url) || TextUtils.isEmpty(popPayloadLinkEntity.text)) {
                continue;
            }
            textView.setText(popPayloadLinkEntity.text);
            // The lambda captures this iteration's entry, so each chip opens its own link.
            textView.setOnClickListener(v -> onProductClick(popPayloadLinkEntity,v));
            fl.addView(textView);
        }
    }

    private void onCloseClick(View v) {
        // Auto-track recording runs before the redirect guard, so the click is reported even when
        // the body is redirected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9566, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "dialog_close");
    }

    private void onProductClick(CommonPopupEntity.PopPayloadLinkEntity popPayloadLinkEntity,View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{popPayloadLinkEntity, v}, this, changeQuickRedirect, false, 9565, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the link's target first, then sends dialog_product and closes the dialog.
        PluginWorkHelper.jump(popPayloadLinkEntity.target_url);
        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "dialog_product");
        dismiss();
    }
}

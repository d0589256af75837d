/*
 * Shows a notice dialog with an optional title and message and a single confirm button driven by
 * the first payload link. onCreate sets only the texts that are non-empty, keeping the layout's
 * own text otherwise, and takes the button label from the first link's text. onConfirmClick opens
 * that same first link's target_url when present and dismisses in every case, so a null or empty
 * list gives a plain acknowledge button.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;

import java.util.ArrayList;

/**
 * 通用的提醒弹窗
 */
public class PopupNotify extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String title;
    private String message;
    /**
     * Only element 0 is ever read; later entries have no effect.
     */
    private ArrayList<CommonPopupEntity.PopPayloadLinkEntity> payloadLinks;

    public PopupNotify(Context context, String title, String message, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> payloadLinks) {
        super(context, 2131625051);
        this.context = context;
        this.title = title;
        this.message = message;
        this.payloadLinks = payloadLinks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supported redirect replaces the whole body below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9567, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(2131427431);

        TextView tvTitle = findViewById(2131231737);
        TextView tvMessage = findViewById(2131231736);
        Button btConfirm = findViewById(R.id.btConfirm);

        // An empty title or message keeps the layout's own text instead of blanking the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        // The label comes from link 0 only when that entry exists and has text; a list whose first
        // entry is null keeps the default label even if later entries have text.
        if (!ListUtil.isEmpty(payloadLinks)) {
            CommonPopupEntity.PopPayloadLinkEntity popPayloadLinkEntity = payloadLinks.get(0);
            if (null != popPayloadLinkEntity && !TextUtils.isEmpty(popPayloadLinkEntity.text)) {
                btConfirm.setText(popPayloadLinkEntity.text);
            }
        }

        btConfirm.setOnClickListener(this::onConfirmClick);


    }

    private void onConfirmClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9568, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same first-link rule as onCreate: a null entry or an empty target_url skips the jump,
        // but dismiss below still runs on every path past the guard.
        if (!ListUtil.isEmpty(payloadLinks)) {
            CommonPopupEntity.PopPayloadLinkEntity popPayloadLinkEntity = payloadLinks.get(0);
            if (null != popPayloadLinkEntity && !TextUtils.isEmpty(popPayloadLinkEntity.target_url)) {
                PluginWorkHelper.jump(popPayloadLinkEntity.target_url);
            }
        }
        dismiss();
    }
}

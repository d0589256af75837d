/*
 * Shows a full-width sheet pinned to the bottom of the screen with three text buttons (accept,
 * reject, cancel), and forwards each tap to a listener the caller supplies. The constructor
 * inflates the layout, sizes and positions the window, and stores the labels and listeners, then
 * calls initView, which copies them into the TextViews and attaches click handlers. Each handler
 * records the tap through the analytics and local logging hooks, then passes the dialog itself to
 * its listener, so the caller decides whether to dismiss it.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class RecordBottomDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps a reference to this dialog because inside the anonymous click handlers "this" means
     * the handler, not the dialog.
     */
    RecordBottomDialog dialog;
    private Context context;
    private String acceptText;
    private String rejectText;
    private String cancelText;
    OnClickListener acceptListener;
    OnClickListener rejectListener;
    OnClickListener cancelListener;


    private TextView tv_accept;
    private TextView tv_reject;
    private TextView tv_cancel;
    private View rootView;

    public RecordBottomDialog(Context context, String cancelText, OnClickListener cancelListener, String acceptText, OnClickListener acceptListener, String rejectText, OnClickListener rejectListener) {
        super(context, 2131625051);
        // Tapping outside closes the dialog without calling any of the three listeners.
        setCanceledOnTouchOutside(true);
        this.context = context;
        dialog = this;
        rootView = LayoutInflater.from(getContext()).inflate(2131427599, null);
        setContentView(rootView);
        // Read after setContentView because a view inflated with a null parent has no layout
        // params until it is attached.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Sets the width to the display's pixel width so the sheet spans the screen, for example
        // 1080 on a display 1080 pixels wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.acceptText = acceptText;
        this.acceptListener = acceptListener;
        this.rejectText = rejectText;
        this.rejectListener = rejectListener;
        // Must run after the assignments above, or the TextViews would receive null labels.
        initView();
    }

    private void initView() {
        // When the PatchProxy redirect reports isSupported, patched code has handled the call, and
        // the view setup below is skipped.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12106, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        tv_accept = (TextView) rootView.findViewById(R.id.tv_accept);
        tv_reject = (TextView) rootView.findViewById(R.id.tv_reject);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_accept.setText(acceptText);
        tv_reject.setText(rejectText);
        tv_cancel.setText(cancelText);
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the patch check, so it is still recorded when a patch
                // takes over the handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12107, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/view/RecordBottomDialog$1");
                // The listener is read from the field when the tap happens, so a null listener
                // makes the tap do nothing and leaves the dialog open.
                if (rejectListener != null) {
                    rejectListener.onClick(dialog, "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12108, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/view/RecordBottomDialog$2");
                // As with reject, a null acceptListener leaves the dialog showing.
                if (acceptListener != null) {
                    acceptListener.onClick(dialog, "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12109, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/view/RecordBottomDialog$3");
                // Cancel goes through this listener only; a tap outside the dialog does not reach
                // it.
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * A single callback type serves all three buttons, and which one fired depends only on which
     * listener instance the caller registered.
     */
    public interface OnClickListener {
        void onClick(RecordBottomDialog dialog, String text);
    }
}

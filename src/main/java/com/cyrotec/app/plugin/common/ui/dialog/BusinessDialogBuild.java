/*
 * Creates a centered, non-cancelable business tip dialog from the business tips layout, with a
 * title, an optional scrollable HTML body and confirm/cancel buttons. Setters are chained before
 * show(), which applies the body flag, resets the confirm button background and builds the
 * DialogPlus on first use, re-showing that instance afterwards. Clicking either button calls the
 * caller's listener and then dismisses. Show and dismiss events update the shared PopupTaskManager
 * state, and dismissal also invokes an optional OnDismissListener. Most methods are routed through
 * the Robust patch hook first and return early when a patch handles them.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.plugin.common.view.DialogPlus;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BusinessDialogBuild extends BaseDialog {
    /**
     * Robust redirect field consulted by every PatchProxy.proxy call in this class; when a patch
     * supports a method, that patch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DialogPlus.Builder builder;
    /**
     * Created lazily by the first show() and reused by later show() and dismiss() calls.
     */
    private DialogPlus dialog;
    private Context context;
    private View rootView;

    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Consulted only inside show(); false by default, so the body stays hidden unless
     * showContent() is called.
     */
    private boolean contentVisible = false;

    private OnDismissListener dismissListener;
    /**
     * Left package-private because the static ConfirmClickListener reads it through its
     * dialogBuild reference.
     */
    View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public BusinessDialogBuild(Context context) {
        super(context);
        // The null check can only follow super(context), so the parent constructor receives the
        // argument before it is rejected.
        if(context == null){
            throw new NullPointerException("Context may not be null");
        }

        this.context = context;
        // The view is inflated with a null parent and must exist before initViews runs, which
        // reads child views from it.
        rootView = LayoutInflater.from(context).inflate(R.layout.ymt_business_tips_dialog, null);
        initViews();

        // The lambdas forward the builder's dismiss and showing events to this instance's
        // handlers, which update popup state.
        builder = new DialogPlus.Builder(context)
                .setOnDismissListener((dialog) -> {
                    onDialogDismissed(dialog);
                })
                .setOnShowingListener((dialog) -> {
                    onDialogShowing(dialog);
                })
                .setBackgroundColorResourceId(R.color.black_transparent)
                .setGravity(DialogPlus.Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new DialogPlus.ViewHolder(rootView));
    }

    private void onDialogDismissed(DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6622, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the dialog as no longer showing before notifying the caller's dismiss listener.
        PopupTaskManager.getInstance().onStatChanged(false);
        if (dismissListener != null) dismissListener.onDismiss();
    }

    private static void onDialogShowing(DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 6621, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks a popup as showing in the shared manager; the static method needs no instance, so
        // the hook gets a null receiver.
        PopupTaskManager.getInstance().onStatChanged(true);
    }

    private void initViews() {
        // Views are bound only when no patch intercepts; if a patch does intercept, the view
        // fields stay null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6610, new Class[0], Void.TYPE).isSupported) {
            titleView = (TextView) rootView.findViewById(R.id.title);
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
            // Makes the body scroll within its TextView when the text is longer than the view.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
            cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
            confirmButton.setOnClickListener(new ConfirmClickListener(this));

            cancelButton.setOnClickListener((v) -> {
                onCancelClicked(v);
            });
        }
    }

    private static class ConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final BusinessDialogBuild dialogBuild;

        ConfirmClickListener(BusinessDialogBuild dialogBuild) {
            this.dialogBuild = dialogBuild;
        }

        @Override
        public void onClick(View v) {
            // Tracking sits ahead of the patch check, so the analytics event fires whether or not
            // a patch handles the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6623, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/BusinessDialogBuild$1");
            // The caller's listener runs while the dialog is still open, then dismiss() closes it,
            // which triggers onDialogDismissed.
            if (dialogBuild.confirmListener != null) dialogBuild.confirmListener.onClick(v);
            dialogBuild.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void onCancelClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6620, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same sequence as confirm, without the NBS bracket or the LocalLog call: the caller's
        // listener first, then dismiss.
        if (cancelListener != null) cancelListener.onClick(v);
        dismiss();
    }

    public BusinessDialogBuild setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public BusinessDialogBuild setOnConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
        return this;
    }

    public BusinessDialogBuild setOnCancelListener(View.OnClickListener listener){
        cancelListener = listener;
        return this;
    }

    public BusinessDialogBuild setTitle(String title){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6611, new Class[]{String.class}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // Missing or empty titles are replaced by the built-in default title string.
        if(title == null || title.equals("")){
            title = "提示";
        }

        // Newlines are turned into break tags because Html.fromHtml ignores raw newlines; for
        // example "A\nB" becomes "A<br />B" and shows on two lines.
        titleView.setText(Html.fromHtml(title.replace("\n", "<br />")));

        return this;
    }

    public BusinessDialogBuild setContent(String content){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6612, new Class[]{String.class}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // Empty content clears the visibility flag without clearing the view's text; non-empty
        // content leaves the flag unchanged.
        if(content == null || content.equals("")){
            showContent(false);
            return this;
        }
        contentView.setText(Html.fromHtml(content.replace("\n", "<br />")));
        return this;
    }

    public BusinessDialogBuild showContent(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6613, new Class[0], BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // Sets the flag through the overload, which has no patch hook.
        return showContent(true);
    }

    public BusinessDialogBuild showContent(boolean isShow){
        this.contentVisible = isShow;
        return this;
    }

    public BusinessDialogBuild setConfirmText(String text){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6614, new Class[]{String.class}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // Null or empty input falls back to the default confirm label; setCancelText applies its
        // own default the same way.
        if(text == null || text.equals("")){
            text = "确定";
        }

        confirmButton.setText(text);
        return this;
    }

    public BusinessDialogBuild setCancelText(String text){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6615, new Class[]{String.class}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        if(text == null || text.equals("")){
            text = "取消";
        }

        cancelButton.setText(text);
        return this;
    }

    public BusinessDialogBuild setBackoundColor(int colorRID){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(colorRID)}, this, changeQuickRedirect, false, 6616, new Class[]{Integer.TYPE}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // Writes only to the builder, which this class reads in builder.create() on the first
        // show().
        builder.setBackgroundColorResourceId(colorRID);
        return this;
    }

    public BusinessDialogBuild setButtonColor(boolean isDisabled){
        // The boolean is passed to the patch layer as a Byte, 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isDisabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6617, new Class[]{Boolean.TYPE}, BusinessDialogBuild.class);
        if (proxy.isSupported) {
            return (BusinessDialogBuild) proxy.result;
        }
        // false picks the cancel-style color and true picks the blue confirm color.
        if(!isDisabled){
            confirmButton.setBackgroundResource(R.color.cancel_button_background);
        }else{
            confirmButton.setBackgroundResource(R.color.blue_confirm_button);
        }
        return this;
    }

    @Override
    public void show(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // show() always applies the false color, so an earlier setButtonColor(true) does not
        // survive.
        setButtonColor(false);
        if(contentVisible){
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
        DialogHelper.dismissProgressDialog();
        if(dialog == null){
            // First call builds and shows the dialog; later calls re-show the stored instance.
            dialog = builder.create().show();
        }else{
            dialog.show();
        }
    }

    @Override
    public void dismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Has no effect until show() has created the dialog.
        if(dialog != null) dialog.dismiss();
    }

    /**
     * No-argument callback invoked after the PopupTaskManager state has been set to false.
     */
    public static interface OnDismissListener {
        public void onDismiss();
    }
}

/*
 * Builds and shows a centered, non-cancelable tip dialog from the webview tips layout, with a
 * title, an optional scrollable HTML body and confirm/cancel buttons. Callers chain the setters,
 * which write into the inflated views or into a flag, and then call show(). show() applies the
 * body-visibility flag, resets the confirm button background, and creates the DialogPlus from the
 * builder once, reusing it on later calls. Each button runs the caller's listener before
 * dismissing. Showing and dismissing report true or false to the shared PopupTaskManager, and
 * dismissing also fires the optional OnDismissListener. Most methods first offer the call to the
 * Robust patch hook and skip their own body when a loaded patch handles it.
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

public class BossVIdeoRightsTipDialogBuild extends BaseDialog {
    /**
     * Robust patch redirect shared by all instances; each PatchProxy.proxy call below consults it
     * to decide whether a patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DialogPlus.Builder builder;
    /**
     * Null until the first show(), which creates it from the builder; later show() and dismiss()
     * calls act on this same instance.
     */
    private DialogPlus dialog;
    private Context context;
    private View rootView;

    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Read only in show(), so changes made by showContent or setContent take effect the next time
     * the dialog is shown; the default false keeps the body hidden.
     */
    private boolean contentVisible = false;

    private OnDismissListener dismissListener;
    /**
     * Package-private rather than private so the static nested ConfirmClickListener can read it
     * through its dialogBuild reference.
     */
    View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public BossVIdeoRightsTipDialogBuild(Context context) {
        super(context);
        // super(context) must run first in Java, so BaseDialog has already received the argument
        // by the time null is rejected here.
        if(context == null){
            throw new NullPointerException("Context may not be null");
        }

        this.context = context;
        // Inflated without a parent; the builder later takes this view as its content holder, and
        // initViews relies on rootView already being set.
        rootView = LayoutInflater.from(context).inflate(R.layout.ymt_webview_tips_dialog, null);
        initViews();

        // The dismiss and showing callbacks route into this instance, so the popup-state updates
        // happen however the dialog is shown or closed.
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
        // If a loaded patch supports this method, the patch runs instead and neither the state
        // report nor the caller's dismiss listener fires here.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6608, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupTaskManager.getInstance().onStatChanged(false);
        if (dismissListener != null) dismissListener.onDismiss();
    }

    /**
     * Static because it touches only the PopupTaskManager singleton; the patch hook is therefore
     * called with a null receiver and the static flag set.
     */
    private static void onDialogShowing(DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 6607, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupTaskManager.getInstance().onStatChanged(true);
    }

    private void initViews() {
        // The condition is inverted compared with the other methods: the views are looked up only
        // when no patch takes over, otherwise every view field stays null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6596, new Class[0], Void.TYPE).isSupported) {
            titleView = (TextView) rootView.findViewById(R.id.title);
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
            // Lets a long body scroll inside the TextView instead of growing the dialog.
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
        final BossVIdeoRightsTipDialogBuild dialogBuild;

        ConfirmClickListener(BossVIdeoRightsTipDialogBuild dialogBuild) {
            this.dialogBuild = dialogBuild;
        }

        @Override
        public void onClick(View v) {
            // Click tracking runs before the patch check, so the click is recorded even when a
            // patch replaces the rest of this handler.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6609, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/BossVIdeoRightsTipDialogBuild$1");
            // The caller's listener runs before dismiss(), so it still sees the dialog open; the
            // dismiss path then triggers onDialogDismissed through the builder callback.
            if (dialogBuild.confirmListener != null) dialogBuild.confirmListener.onClick(v);
            dialogBuild.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Follows the same order as confirm: track the click, run the caller's listener, then dismiss.
     * It leaves out the NBS enter/exit bracket and the LocalLog call.
     */
    private void onCancelClicked(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cancelListener != null) cancelListener.onClick(v);
        dismiss();
    }

    public BossVIdeoRightsTipDialogBuild setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setOnConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setOnCancelListener(View.OnClickListener listener){
        cancelListener = listener;
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setTitle(String title){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6597, new Class[]{String.class}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // A null or empty title falls back to the built-in default title text.
        if(title == null || title.equals("")){
            title = "提示";
        }

        // Html.fromHtml collapses raw newlines, so each one becomes a break tag; for example
        // "Line1\nLine2" becomes "Line1<br />Line2" and renders on two lines.
        titleView.setText(Html.fromHtml(title.replace("\n", "<br />")));

        return this;
    }

    public BossVIdeoRightsTipDialogBuild setContent(String content){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6598, new Class[]{String.class}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // An empty or null body only clears the visibility flag and leaves the previous text in
        // the view. A non-empty body does not make itself visible, so showContent() must also be
        // called.
        if(content == null || content.equals("")){
            showContent(false);
            return this;
        }
        contentView.setText(Html.fromHtml(content.replace("\n", "<br />")));
        return this;
    }

    public BossVIdeoRightsTipDialogBuild showContent(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6599, new Class[0], BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // Delegates to the overload, which stores the flag without a patch hook of its own.
        return showContent(true);
    }

    public BossVIdeoRightsTipDialogBuild showContent(boolean isShow){
        this.contentVisible = isShow;
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setConfirmText(String text){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6600, new Class[]{String.class}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // A null or empty label falls back to the default confirm text; setCancelText does the
        // same with its own default.
        if(text == null || text.equals("")){
            text = "确定";
        }

        confirmButton.setText(text);
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setCancelText(String text){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6601, new Class[]{String.class}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        if(text == null || text.equals("")){
            text = "取消";
        }

        cancelButton.setText(text);
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setBackoundColor(int colorRID){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(colorRID)}, this, changeQuickRedirect, false, 6602, new Class[]{Integer.TYPE}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // Only changes the builder's setting, which this class applies through builder.create() on
        // the first show().
        builder.setBackgroundColorResourceId(colorRID);
        return this;
    }

    public BossVIdeoRightsTipDialogBuild setButtonColor(boolean isDisabled){
        // The boolean travels to the patch hook boxed as a Byte, 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isDisabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6603, new Class[]{Boolean.TYPE}, BossVIdeoRightsTipDialogBuild.class);
        if (proxy.isSupported) {
            return (BossVIdeoRightsTipDialogBuild) proxy.result;
        }
        // false selects the cancel-style background and true selects the blue confirm background.
        if(!isDisabled){
            confirmButton.setBackgroundResource(R.color.cancel_button_background);
        }else{
            confirmButton.setBackgroundResource(R.color.blue_confirm_button);
        }
        return this;
    }

    @Override
    public void show(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every show() resets the confirm button to the false background, overwriting any earlier
        // setButtonColor call.
        setButtonColor(false);
        if(contentVisible){
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
        // DialogHelper.dismissProgressDialog runs before this dialog is presented.
        DialogHelper.dismissProgressDialog();
        if(dialog == null){
            // The builder produces the dialog once; later calls re-show the same instance, so view
            // changes made by the setters carry over.
            dialog = builder.create().show();
        }else{
            dialog.show();
        }
    }

    @Override
    public void dismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first show(), because the dialog has not been created yet.
        if(dialog != null) dialog.dismiss();
    }

    /**
     * Callback with no arguments, fired from onDialogDismissed after PopupTaskManager has been
     * told the dialog closed.
     */
    public static interface OnDismissListener {
        public void onDismiss();
    }
}

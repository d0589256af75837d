/*
 * Builds and shows a bottom-anchored, non-cancelable dialog with a title, an optional scrollable
 * message, a confirm button and a close icon. The constructor inflates the layout, binds the views
 * and prepares a DialogPlus.Builder. Chained setters then fill in text, colours and listeners.
 * show() applies the message visibility and the role-based button colour, and creates the
 * DialogPlus once, on the first call. Showing and dismissing report the popup state to
 * PopupTaskManager, and dismissing also calls the caller's dismiss listener.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.plugin.common.view.DialogPlus;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NormalBottomDialogBuild extends BaseDialog {

    /**
     * Hot-patch hook passed to every PatchProxy call in this class; when a call is reported as
     * supported, the patch has handled it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private ImageView closeButton;

    OnDismissListener dismissListener;
    View.OnClickListener confirmListener;

    /**
     * Starts false, so the message view is hidden at show() time unless showContent() or
     * showContent(true) was called first; setContent() on its own never makes it visible.
     */
    private boolean contentVisible = false;

    private Context context;

    /**
     * Stays null until the first show() creates it from builder; later show() and dismiss() calls
     * reuse this same instance.
     */
    private DialogPlus dialog;

    /**
     * Configured in the constructor but only turned into a dialog on the first show(), so builder
     * changes made after that first show have no effect.
     */
    private DialogPlus.Builder builder;

    public interface OnDismissListener {
        void onDismiss();
    }

    public NormalBottomDialogBuild(Context context) {
        super(context);
        // The check comes after super(context) because Java requires the super call first; the
        // rest of the constructor needs a non-null context for inflation.
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pt_dialog_base, null);
        initViews();
        // Built non-cancelable, so the dialog closes only through dismiss(), which the confirm and
        // close buttons both call.
        builder = new DialogPlus.Builder(context)
                .setOnDismissListener(plus -> onDialogDismiss(plus))
                .setOnShowingListener(plus -> onDialogShowing(plus))
                .setBackgroundColorResourceId(R.color.pt_overlay)
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setCancelable(false)
                .setContentHolder(new DialogPlus.ViewHolder(rootView));
    }

    /**
     * Marks the popup as no longer showing before calling the caller's listener, so
     * PopupTaskManager is updated even when no listener is set.
     */
    private void onDialogDismiss(DialogPlus plus) {
        if (PatchProxy.proxy(new Object[]{plus}, this, changeQuickRedirect, false, 6679, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupTaskManager.getInstance().onStatChanged(false);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Static because it reads no instance state, which is why null is passed as the receiver to
     * PatchProxy.
     */
    private static void onDialogShowing(DialogPlus plus) {
        if (PatchProxy.proxy(new Object[]{plus}, null, changeQuickRedirect, true, 6678, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupTaskManager.getInstance().onStatChanged(true);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        // Lets a long message scroll inside its TextView instead of being cut off.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmButton = (TextView) rootView.findViewById(R.id.tv_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the patch check, so it is recorded even when a patch
                // takes over the handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6680, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/NormalBottomDialogBuild$1");

                // The caller's confirm listener runs before dismiss(), so any dismiss listener
                // fires after the confirm action.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6681, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/NormalBottomDialogBuild$2");

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public NormalBottomDialogBuild setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public NormalBottomDialogBuild setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public NormalBottomDialogBuild setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6670, new Class[]{String.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        // A null or empty title falls back to a fixed default title, so the title area is never
        // blank.
        if (title == null || title.equals("")) {
            title = "提示";
        }
        // Newlines are turned into HTML breaks because fromHtml collapses raw newlines; for
        // example "a\nb" becomes "a<br />b" and shows on two lines.
        titleView.setText(Html.fromHtml(title.replace("\n", "<br />")));
        return this;
    }

    public NormalBottomDialogBuild setContent(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6671, new Class[]{String.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        
        // An empty or null message forces the message view hidden and leaves any earlier text in
        // place; a non-empty message sets the text but does not change visibility.
        if (msg == null || msg.equals("")) {
            showContent(false);
            return this;
        }
        messageView.setText(Html.fromHtml(msg.replace("\n", "<br />")));
        return this;
    }

    public NormalBottomDialogBuild showContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        return showContent(true);
    }

    /**
     * Only records the flag; the view's visibility is applied later in show().
     */
    public NormalBottomDialogBuild showContent(boolean contentVisible) {
        this.contentVisible = contentVisible;
        return this;
    }

    public NormalBottomDialogBuild setConfirmText(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6673, new Class[]{String.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        // A null or empty label falls back to a fixed default confirm label.
        if (title == null || title.equals("")) {
            title = "确定";
        }
        confirmButton.setText(title);
        return this;
    }

    /**
     * set dialog backgound color
     */
    public NormalBottomDialogBuild setBackoundColor(int colorResourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorResourceId}, this, changeQuickRedirect, false, 6674, new Class[]{int.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        // Takes effect only if it is called before the first show(), since the builder is used
        // once.
        builder.setBackgroundColorResourceId(colorResourceId);
        return this;
    }

    public NormalBottomDialogBuild setButtonColor(boolean isSeller) {
        // The boolean is boxed as a Byte of 1 or 0 when passed to the patch proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSeller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6675, new Class[]{boolean.class}, NormalBottomDialogBuild.class);
        if (result.isSupported) {
            return (NormalBottomDialogBuild) result.result;
        }
        if (!isSeller) {
            confirmButton.setBackgroundResource(R.drawable.selector_customerdialog_confirm_button_blue);
        } else {
            confirmButton.setBackgroundResource(R.drawable.selector_customerdialog_confirm_button_orange);
        }
        return this;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes any progress dialog first, so it does not stay on screen next to this one.
        DialogHelper.dismissProgressDialog();
        // Recomputed on every show, so the button colour follows the current user identity and
        // overrides any earlier setButtonColor call.
        setButtonColor(UserInfoManager.getInstance().getUserIdentity().equals("seller"));
        if (contentVisible) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // The first call creates and shows the dialog; later calls re-show the same instance.
        if (dialog == null) {
            dialog = builder.create().show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A no-op if show() was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

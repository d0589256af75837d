/*
 * Builds a centered modal dialog from an inflated layout. A Builder subclass chooses the layout,
 * its chained setters fill in title, content and button text on that view, and create() turns it
 * into a PermissionPopupView. The constructor builds the DialogPlus and subscribes to the button
 * click streams, so a click first runs the caller's listener and then dismisses the dialog. Once
 * dismissed, the dialog reference is cleared, so show and dismiss on that instance do nothing
 * afterwards. PopupPermission adds a fixed layout, a one-call static show, and content styling
 * that depends on the title.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.util.DisplayUtil;

import rx.Observable;

public class PermissionPopupView {
    Activity activity;
    public static final int BT_COMMON_POPUP_CANCEL = R.id.bt_common_popup_cancel;
    public static final int BT_COMMON_POPUP_CONFIRM = R.id.bt_common_popup_confirm;
    public static final int TV_COMMON_POPUP_CONTENT = R.id.tv_common_popup_content;
    public static final int TV_COMMON_POPUP_TITLE = R.id.tv_common_popup_title;
    private DialogPlus dialog;

    public PermissionPopupView(Activity activity, Builder builder) {
        this.activity = activity;
        dialog = createDialogBuilder(this.activity, builder.contentView, DialogPlus.Gravity.CENTER)
                .setOnDismissListener(plus -> clearDialog(plus))
                .setCancelable(builder.cancelable())
                .create();

        // Subscribing here attaches the click handlers. A stream is null when its button was
        // missing from the layout, hidden by empty cancel text, or never configured, and then that
        // button gets no handler from this class.
        if (builder.cancelObservable != null) {
            builder.cancelObservable.subscribe(this::onCancelClicked);
        }
        if (builder.confirmObservable != null) {
            builder.confirmObservable.subscribe(this::onConfirmClicked);
        }
    }

    private void clearDialog(DialogPlus plus) {
        dialog = null;
    }

    private void onCancelClicked(Void aVoid) {
        dismiss();
    }

    private void onConfirmClicked(Void aVoid) {
        dismiss();
    }

    private DialogPlus.Builder createDialogBuilder(Activity activity, View contentView, DialogPlus.Gravity gravity) {
        // 背景色资源
        return buildDialog(activity, contentView, gravity, 2131034484);
    }

    /**
     * Holds the inflated view and click streams until create(). It has no abstract methods;
     * subclasses only pass a layout id to the constructor.
     */
    public static abstract class Builder {
        Observable<Void> cancelObservable;
        Observable<Void> confirmObservable;

        View contentView;
        final Activity activity;
        boolean cancelable = true;

        public Builder(int layoutId, Activity activity) {
            this.activity = activity;
            // Inflated eagerly with no parent, so every setter edits this view before create()
            // builds the dialog.
            contentView = View.inflate(this.activity, layoutId, null);
        }

        public PermissionPopupView create() {
            return new PermissionPopupView(activity, this);
        }

        public Builder cancel(String text, View.OnClickListener clickListener) {
            TextView button = (TextView) contentView.findViewById(BT_COMMON_POPUP_CANCEL);
            if (button != null) {
                // Null or empty text hides the button and leaves cancelObservable unset, so its
                // clicks are not wired.
                if (TextUtils.isEmpty(text)) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setText(text);
                    // doOnNext runs the caller's listener with the button before the subscriber in
                    // the popup dismisses the dialog. Calling cancel again replaces the stream,
                    // and only the one present at create() is subscribed.
                    cancelObservable = RxView.clicks(button)
                            .doOnNext((aVoid) -> {
                                notifyCancelClick(clickListener, button, aVoid);
                            });
                }
            }

            return this;
        }

        private static void notifyCancelClick(View.OnClickListener clickListener, TextView button, Void aVoid) {
            if (clickListener != null) {
                clickListener.onClick(button);
            }
        }

        public Builder confirm(String text, View.OnClickListener clickListener) {
            // Unlike cancel, this expects a Button and never hides it: empty text is set as is and
            // clicks are still wired.
            Button button = (Button) contentView.findViewById(BT_COMMON_POPUP_CONFIRM);
            if (button != null) {
                button.setText(text);
                confirmObservable = RxView.clicks(button)
                        .doOnNext((aVoid) -> {
                            notifyConfirmClick(clickListener, button, aVoid);
                        });
            }

            return this;
        }

        private static void notifyConfirmClick(View.OnClickListener clickListener, Button button, Void aVoid) {
            if (clickListener != null) {
                clickListener.onClick(button);
            }
        }

        public Builder content(String text) {
            TextView tvContent = (TextView) contentView.findViewById(TV_COMMON_POPUP_CONTENT);
            if (tvContent != null) {
                // The text is parsed as HTML, so it may carry markup such as line breaks or
                // colored spans.
                tvContent.setText(Html.fromHtml(text));
            }

            return this;
        }

        public Builder title(String text) {
            TextView tvTitle = (TextView) contentView.findViewById(TV_COMMON_POPUP_TITLE);
            if (tvTitle != null) {
                // A null or empty title hides the view; otherwise the view is made visible again,
                // so the setter can be called repeatedly.
                if (TextUtils.isEmpty(text)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(Html.fromHtml(text));
                }
            }

            return this;
        }

        public boolean cancelable() {
            return cancelable;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;

            return this;
        }
    }

    public DialogPlus.Builder buildDialog(Activity activity, View contentView, DialogPlus.Gravity gravity,
                                          int bgResId) {
        return new DialogPlus.Builder(activity)
                .setBackgroundColorResourceId(bgResId)
                .setGravity(gravity)
                .setContentHolder(new DialogPlus.ViewHolder(contentView));
    }

    public PermissionPopupView show() {
        // Shows only when the dialog still exists and is not already up. It returns this so it can
        // follow create() in a chain.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    public PermissionPopupView dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        return this;
    }

    public static class PopupPermission extends Builder {
        public PopupPermission(Activity activity) {
            super(R.layout.view_permission_popup, activity);
        }

        public static PermissionPopupView show(Activity activity,
                                               String title,
                                               String content,
                                               String confirmText,
                                               View.OnClickListener confirmClickListener,
                                               String cancelText,
                                               View.OnClickListener cancelClickListener,
                                               boolean cancelable) {
            // title runs before content so that the content override sees the title text when
            // choosing its style.
            return new PopupPermission(activity)
                    .title(title)
                    .content(content)
                    .confirm(confirmText, confirmClickListener)
                    .cancel(cancelText, cancelClickListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }

        @Override
        public Builder content(String text) {
            TextView contentView = (TextView) this.contentView.findViewById(TV_COMMON_POPUP_CONTENT);
            TextView titleView = (TextView) this.contentView.findViewById(TV_COMMON_POPUP_TITLE);
            if (titleView != null && contentView != null) {
                // With an empty or whitespace-only title, the content is drawn dark (0xFF333333)
                // at px_32; with a title it is grey (0xFF999999) at px_28. If either view is
                // missing, no styling is applied.
                if (TextUtils.isEmpty(titleView.getText().toString().trim())) {
                    contentView.setTextColor(0xFF333333);
                    contentView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32));
                } else {
                    contentView.setTextColor(0xFF999999);
                    contentView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
                }
            }
            // The base method then sets the HTML-parsed text.
            return super.content(text);
        }
    }

}

/*
 * Builds and shows centered modal popups from inflated layouts. A Builder subclass inflates its
 * view, the fluent setters fill the title, content, image and buttons found by fixed view ids, and
 * create() hands the builder to the CommonPopupView constructor, which wraps the view in a
 * DialogPlus through DialogHelper. Button clicks are RxView observables assembled by the builder;
 * the constructor subscribes to them, so a click first runs the caller's listener through doOnNext
 * and then dismisses the popup. Showing and dismissal are reported to the PopupTaskManager
 * singleton, and dismissal clears the dialog reference. The Popup_* subclasses choose a layout,
 * forbid or reshape some setters, and offer static show helpers that run the whole chain.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import rx.Observable;

public class CommonPopupView {
    /**
     * View ids looked up inside the inflated layout. If a layout lacks one, findViewById returns
     * null, and the base setters check for that and skip their work.
     */
    public static final int TV_COMMON_POPUP_TITLE = 2131231712;
    public static final int TV_COMMON_POPUP_CONTENT = 2131231711;
    public static final int BT_COMMON_POPUP_CANCEL = 2131230826;
    public static final int BT_COMMON_POPUP_CONFIRM = 2131230827;
    public static final int IV_COMMON_POPUP_IMAGE = 2131231095;
    Activity activity;
    /**
     * Set once in the constructor and set to null by the dismiss listener, so a popup that has
     * been dismissed cannot be shown again.
     */
    DialogPlus dialog;

    /**
     * The builder's setters must run before create(). The click observables and the cancelable
     * flag are read only here, so a confirm(), cancel() or cancelable() call after create() has no
     * effect on this popup.
     */
    public CommonPopupView(Activity activity, Builder builder) {
        this.activity = activity;
        dialog = DialogHelper.buildDialog(this.activity, builder.view, DialogPlus.Gravity.CENTER)
                .setOnShowingListener(new DialogPlus.OnShowingListener() {
                    @Override
                    public void onShowing(DialogPlus dialog) {
                        // Reports the popup as showing to the shared task manager. The dismiss
                        // listener reports false, which keeps the two calls paired.
                        PopupTaskManager.getInstance().onStatChanged(true);
                    }
                })
                .setOnDismissListener(new DialogPlus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        PopupTaskManager.getInstance().onStatChanged(false);
                        // Dropping the reference makes later show() and dismiss() calls do
                        // nothing, whatever closed the dialog.
                        CommonPopupView.this.dialog = null;
                    }
                })
                .setCancelable(builder.cancelable())
                .create();
        if (builder.cancelClicks != null) {
            // Subscribing starts the click stream. The doOnNext added in the builder runs the
            // caller's listener before onCancel dismisses the popup.
            builder.cancelClicks.subscribe(v -> onCancel(v));
        }
        if (builder.confirmClicks != null) {
            // Same order for the confirm button: the listener runs first, then the popup is
            // dismissed.
            builder.confirmClicks.subscribe(v -> onConfirm(v));
        }
    }

    /**
     * The click value carries no data, and both buttons end by closing the popup.
     */
    private void onConfirm(Void v) {
        dismiss();
    }

    private void onCancel(Void v) {
        dismiss();
    }

    /**
     * The null check covers a popup that was already dismissed, because the dismiss listener nulls
     * the field. The isShowing check prevents showing the dialog twice. Returning this lets a show
     * chain keep the reference.
     */
    public CommonPopupView show() {
        DialogHelper.dismissDialog();
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return this;
    }

    /**
     * Does nothing if the popup is not showing or was already dismissed and cleared.
     */
    public CommonPopupView dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return this;
    }

    /**
     * Holds the inflated view and the click streams until create(). Subclasses pick the layout
     * through the constructor argument. Setters return Builder, so a chain still dispatches to
     * subclass overrides after any call.
     */
    public abstract static class Builder {
        final Activity activity;
        View view;
        Observable<Void> confirmClicks;
        Observable<Void> cancelClicks;
        /**
         * Popups are cancelable unless cancelable(false) is called before create().
         */
        boolean cancelableFlag = true;

        public Builder(int resource_id, Activity activity) {
            this.activity = activity;
            // Inflates with no parent, so the view is not attached until the dialog built from it
            // hosts it.
            this.view = View.inflate(this.activity, resource_id, null);
        }

        public boolean cancelable() {
            return cancelableFlag;
        }

        public CommonPopupView create() {
            return new CommonPopupView(activity, this);
        }

        /**
         * An empty or null text hides the cancel view and leaves cancelClicks null, so the
         * constructor subscribes nothing for it. Otherwise the text is set and clicks are wired to
         * the listener. The cast is to TextView, so a Button in the layout also fits.
         */
        public Builder cancel(String text, View.OnClickListener listener) {
            TextView textView = (TextView) view.findViewById(BT_COMMON_POPUP_CANCEL);
            if (textView != null) {
                if (TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(text);
                    cancelClicks = RxView.clicks(textView).doOnNext(v -> notifyTextClick(listener, textView, v));
                }

            }
            return this;
        }

        /**
         * A null listener is allowed, and the click still dismisses the popup through the
         * constructor's subscription.
         */
        private static void notifyTextClick(View.OnClickListener listener, TextView textView, Void v) {
            if (listener != null) {
                listener.onClick(textView);
            }
        }

        /**
         * Unlike cancel(), an empty text does not hide the button. The button shows empty text and
         * still dismisses the popup on click.
         */
        public Builder confirm(String text, View.OnClickListener listener) {
            Button button = (Button) view.findViewById(BT_COMMON_POPUP_CONFIRM);
            if (button != null) {
                button.setText(text);
                confirmClicks = RxView.clicks(button).doOnNext(v -> notifyButtonClick(listener, button, v));
            }
            return this;
        }

        private static void notifyButtonClick(View.OnClickListener listener, Button button, Void v) {
            // Exceptions from the listener are logged instead of propagating through doOnNext, so
            // the subscriber still receives the click and dismisses the popup.
            if (listener != null && button != null) {
                try {
                    listener.onClick(button);
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/CommonPopupView$Builder");
                }
            }
        }

        /**
         * Loads the URL with the shared ImageLoader. An empty URL leaves the image view as the
         * layout defines it.
         */
        public Builder image(String imageUrl) {
            ImageView imageView = (ImageView) view.findViewById(IV_COMMON_POPUP_IMAGE);
            if (imageView != null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader.getInstance().displayImage(imageUrl, imageView);
                }
            }
            return this;
        }

        /**
         * The message goes through Html.fromHtml, so markup in it is rendered, not shown. Unlike
         * title(), an empty message does not hide the view.
         */
        public Builder content(String message) {
            TextView textView = (TextView) view.findViewById(TV_COMMON_POPUP_CONTENT);
            if (textView != null) {
                textView.setText(Html.fromHtml(message));
            }
            return this;
        }

        /**
         * An empty title hides the view. A non-empty title makes it visible again, so it still
         * shows in a layout that starts it hidden.
         */
        public Builder title(String message) {
            TextView textView = (TextView) view.findViewById(TV_COMMON_POPUP_TITLE);
            if (textView != null) {
                if (TextUtils.isEmpty(message)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(Html.fromHtml(message));
                }
            }
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelableFlag = cancelable;
            return this;
        }
    }

    /**
     * Single-button popup with content only. cancel() and title() throw, so its helpers set only
     * the content, cancelability and confirm button.
     */
    public static class Popup_1 extends Builder {
        public Popup_1(Activity activity) {
            super(2131427432, activity);
        }

        /**
         * Leaves cancelability at its default of true.
         */
        public static CommonPopupView show(Activity activity, String message, String button, View.OnClickListener listener) {
            return new Popup_1(activity)
                    .content(message)
                    .confirm(button, listener)
                    .create()
                    .show();
        }

        public static CommonPopupView show(Activity activity, String message, String button, View.OnClickListener listener, boolean cancelable) {
            return new Popup_1(activity)
                    .content(message)
                    .cancelable(cancelable)
                    .confirm(button, listener)
                    .create()
                    .show();
        }

        @Override
        public Builder cancel(String text, View.OnClickListener listener) {
            throw new RuntimeException("not support set cancel event");
        }

        /**
         * Overrides Builder.title even without the annotation, so any title() call on this builder
         * throws.
         */
        public Builder title(String message) {
            throw new RuntimeException("not support set title");
        }
    }

    /**
     * Single-button popup with a title and content. cancel() throws.
     */
    public static class Popup_1_2 extends Builder {
        public Popup_1_2(Activity activity) {
            super(2131427433, activity);
        }

        public static CommonPopupView show(Activity activity, String title, String message, String button, View.OnClickListener listener) {
            // content() runs before title() here. The base setters are independent of each other,
            // so this order has no effect for this class.
            return new Popup_1_2(activity)
                    .content(message)
                    .title(title)
                    .confirm(button, listener)
                    .create()
                    .show();
        }


        @Override
        public Builder cancel(String text, View.OnClickListener listener) {
            throw new RuntimeException("not support set cancel event");
        }
    }

    /**
     * Two-button popup with a title and content that uses only the base setters.
     */
    public static class Popup_2 extends Builder {
        public Popup_2(Activity activity) {
            super(2131427434, activity);
        }

        public static CommonPopupView show(Activity activity, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {

            // An empty cancel text hides the cancel view and leaves a single button.
            return new Popup_2(activity)
                    .title(title)
                    .content(message)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }
    }

    /**
     * Same chain as Popup_2, on its own layout.
     */
    public static class Popup_3 extends Builder {
        public Popup_3(Activity activity) {
            super(2131427435, activity);
        }

        public static CommonPopupView show(Activity activity, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
            return new Popup_3(activity)
                    .title(title)
                    .content(message)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }
    }

    /**
     * Image popup whose image, content and cancel setters add layout work on top of the base ones.
     * The int constructor lets Popup_5_1 reuse them with another layout.
     */
    public static class Popup_5 extends Builder {
        public Popup_5(int resource_id, Activity activity) {
            super(resource_id, activity);
        }

        public Popup_5(Activity activity) {
            super(2131427436, activity);
        }

        public static CommonPopupView show(Activity activity, String image, String title, String desc, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
            return new Popup_5(activity)
                    .image(image)
                    .title(title)
                    .content(desc)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();

        }

        @Override
        public Builder image(String imageUrl) {
            ImageView imageView = (ImageView) view.findViewById(IV_COMMON_POPUP_IMAGE);
            if (imageView != null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // scale the minimum height so the image keeps its aspect ratio at the popup width
                    ImageLoadManager.loadImage(activity, imageUrl, imageView).onCompleted(bitmap -> {
                        int bmpHeight = bitmap.getHeight();
                        int bmpWidth = bitmap.getWidth();
                        int targetWidth = imageView.getResources().getDimensionPixelSize(R.dimen.px_630);
                        // If the dimension resolves to 630 px and the bitmap is 1260 x 800, the
                        // scale is 0.5 and the minimum height becomes 400. This runs only when
                        // loading completes, so the height adjusts after the popup may already be
                        // showing.
                        float scale = (float) targetWidth / bmpWidth;
                        // The cast truncates, so a height of 333.9 becomes 333.
                        int targetHeight = (int) (bmpHeight * scale);
                        imageView.setMinimumHeight(targetHeight);
                    });
                }
            }
            return this;
        }


        @Override
        public Builder content(String message) {
            TextView textView = (TextView) view.findViewById(TV_COMMON_POPUP_CONTENT);
            int currentLength = message.length();
            // about 18 characters per line, plus the explicit line breaks and one spare line
            int minLines = currentLength / 18 + (message.split("\n").length + 1);
            // For a 40-character message with one line break, 40 / 18 is 2 and split gives 2
            // parts, so minLines is 2 + 3 = 5. Trailing line breaks are not counted, because split
            // drops trailing empty parts.
            textView .setMinLines(minLines);
            LogUtil.debug(""+minLines);
            return super.content(message);
        }

        @Override
        public Builder cancel(String text, View.OnClickListener listener) {
            // With no cancel text, a separate view in this layout, looked up by its raw id, is
            // made visible. The base cancel() then hides the cancel button.
            if (TextUtils.isEmpty(text)){
                view.findViewById(2131231499).setVisibility(View.VISIBLE);
            }
            return super.cancel(text, listener);
        }
    }

    /**
     * Popup_5 on another layout, with content() changed so an empty message hides the content
     * view.
     */
    public static class Popup_5_1 extends Popup_5 {
        public Popup_5_1(Activity activity) {
            super(2131427437, activity);
        }

        public static CommonPopupView show(Activity activity, String image, String title, String desc, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
            return new Popup_5_1(activity)
                    .image(image)
                    .title(title)
                    .content(desc)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }

        @Override
        public Builder content(String message) {
            TextView textView = (TextView) view.findViewById(TV_COMMON_POPUP_CONTENT);
            if (TextUtils.isEmpty(message)) {
                textView.setVisibility(View.GONE);
            } else {
                int currentLength = message.length();
                int minLines = currentLength / 18 + (message.split("\n").length + 1);
                textView.setMinLines(minLines);
                LogUtil.debug(""+minLines);
            }
            // The base content() still runs for an empty message and puts empty text into the
            // hidden view.
            return super.content(message);
        }


    }


    /**
     * Two-button popup whose content styling depends on whether a title is set.
     */
    public static class Popup_6_1 extends Builder {
        public Popup_6_1(Activity activity) {
            super(2131427438, activity);
        }

        public static CommonPopupView show(Activity activity, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
            // title() must come before content() in this chain, because content() reads the title
            // view's text to choose its style.
            return new Popup_6_1(activity)
                    .title(title)
                    .content(message)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }

        @Override
        public Builder content(String message) {
            TextView contentText = (TextView) view.findViewById(TV_COMMON_POPUP_CONTENT);
            TextView titleTv = (TextView) view.findViewById(TV_COMMON_POPUP_TITLE);

            if (titleTv != null && contentText != null) {
                // A title that is empty after trimming gives the content the darker 0xFF333333
                // color and the px_32 size. Otherwise the content gets the lighter 0xFF999999
                // color and the px_28 size.
                String title = titleTv.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    contentText.setTextColor(0xFF333333);
                    contentText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32));
                } else {
                    contentText.setTextColor(0xFF999999);
                    contentText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
                }
            }
            return super.content(message);

        }
    }

    /**
     * Image popup with an image-style cancel control. Its helper picks between two layouts
     * depending on whether an image URL is given.
     */
    public static class Popup_7 extends Builder {
        public Popup_7(Activity activity) {
            super(2131427439, activity);
        }

        public Popup_7(int resource_id, Activity activity) {
            super(resource_id, activity);
        }

        public static CommonPopupView show(Activity activity, String image, String title, String desc, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
            // An empty image string selects the other layout. With a URL, the default layout is
            // used and image() shows the image view and loads into it.
            return new Popup_7(TextUtils.isEmpty(image)? 2131427440:2131427439, activity)
                    .image(image)
                    .title(title)
                    .content(desc)
                    .confirm(confirm, confirmListener)
                    .cancel(cancel, cancelListener)
                    .cancelable(cancelable)
                    .create()
                    .show();
        }

        @Override
        public Builder image(String imageUrl) {
            ImageView imageView = (ImageView) view.findViewById(IV_COMMON_POPUP_IMAGE);
            if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                // The completion callback does nothing, so the image view keeps the size that the
                // layout and loader give it.
                ImageLoadManager.loadImage(activity, imageUrl, imageView).onCompleted(bitmap -> onImageLoaded(bitmap));
            } else {
                imageView.setVisibility(View.GONE);
            }
            return this;
        }

        // nothing to adjust once the image has loaded
        private static void onImageLoaded(Bitmap bitmap) {
        }

        @Override
        public Builder content(String message) {
            return super.content(message);
        }

        /**
         * Uses an ImageView with its own id in place of the base cancel text view. The text only
         * decides visibility and is never displayed.
         */
        @Override
        public Builder cancel(String text, View.OnClickListener listener) {
            ImageView cancelImage = (ImageView) view.findViewById(2131231083);
            if (cancelImage != null) {
                if (TextUtils.isEmpty(text)) {
                    cancelImage.setVisibility(View.GONE);
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                    cancelClicks = RxView.clicks(cancelImage).doOnNext(v -> notifyImageClick(listener, cancelImage, v));
                }
            }
            return this;
        }

        private static void notifyImageClick(View.OnClickListener listener, ImageView cancelImage, Void v) {
            // A null listener still lets the click dismiss the popup through the constructor's
            // subscription.
            if (listener != null) {
                listener.onClick(cancelImage);
            }
        }
    }

}

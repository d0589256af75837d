/*
 * Builds and shows a centered modal popup from one inflated layout. The layout holds a title,
 * subtitle, HTML content, two button sets, a bottom link, a close image and two network images.
 * Setters chain by returning this. Text and listeners go straight into views or fields, but most
 * visibility choices are only stored as flags, and updateViewVisibility() applies them when show()
 * runs. The first show() creates the DialogPlus from the builder prepared in the constructor, and
 * later calls reuse it. Each click handler fires its listeners and then calls dismiss(), and the
 * dismissed flag stops a late top-image load from showing the dialog again.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.HtmlLinkHandler;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.plugin.common.view.CommonRoundImageView;
import com.cyrotec.app.plugin.common.view.DialogPlus;

import rx.functions.Action1;

public class NormalDialogBuild extends BaseDialog {
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private RelativeLayout horizontalButtonLayout;
    private TextView topButton;
    private TextView bottomButton;
    private LinearLayout bottomLinkLayout;
    private TextView bottomLinkText;
    private LinearLayout cancelImageLayout;
    private CommonRoundImageView topImageView;
    private ImageView midImageView;
    private ImageView closeIconView;
    private LinearLayout topImageLayout;

    /**
     * Created on the first show() and reused afterwards. It stays null until then, so dismiss()
     * before any show() does nothing.
     */
    private DialogPlus dialogPlus;
    private DialogPlus.Builder dialogBuilder;
    /**
     * Set by dismiss() and cleared by show(). onTopImageLoaded() checks it so that an image
     * arriving after the dialog was closed does not reopen it.
     */
    private boolean dismissed = false;

    /**
     * The flags below are only read in updateViewVisibility(), so changing them takes effect at
     * the next show().
     */
    private boolean subTitleVisible = false;
    private boolean contentVisible = false;
    private boolean horizontalButtonVisible = false; // 水平按钮
    private boolean bottomButtonVisible = false;
    /**
     * Starts true, so by default the top button is shown and the horizontal layout is hidden. The
     * show...Button methods keep this flag and horizontalButtonVisible opposite, except
     * showBottomButton(false), which touches neither.
     */
    private boolean verticalButtonVisible = true;   // 垂直取消确定按钮
    private boolean bottomLinkVisible = false;
    private boolean cancelImageVisible = false;
    private boolean topImageVisible = false;
    private boolean midImageVisible = false;
    private int cornerRadius = 0; // 圆角半径
    private Context context;
    OnDismissListener onDismissListener;
    /**
     * Dialog-style and View-style listener pairs. The confirm ones serve both confirmButton and
     * topButton, and the cancel ones serve both cancelButton and bottomButton.
     */
    DialogInterface.OnClickListener confirmDialogClickListener;
    DialogInterface.OnClickListener cancelDialogClickListener;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    View.OnClickListener cancelImageClickListener;
    DialogInterface.OnClickListener cancelImageDialogClickListener;
    DialogInterface.OnClickListener bottomLinkListener;
    private OnImageLoadCompletedListener imageLoadCompletedListener;
    private View contentRootView;


    /**
     * Inflates the content view with no parent, binds its children, then prepares the builder. The
     * dialog itself is not created until show().
     */
    public NormalDialogBuild(Context context) {
        super(context);
        // The check comes after super(context) because a constructor must call super first. It
        // still fails before any inflation happens.
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        this.contentRootView = LayoutInflater.from(context).inflate(R.layout.plugin_common_dialog_inner_layout, null);
        initViews();
        this.dialogBuilder = new DialogPlus.Builder(context)
                .setOnDismissListener(new DialogPlus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Reports the popup as no longer on screen to PopupTaskManager before
                        // notifying the caller's listener.
                        PopupTaskManager.getInstance().onStatChanged(false);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                    }
                })
                .setOnShowingListener(new DialogPlus.OnShowingListener() {
                    @Override
                    public void onShowing(DialogPlus dialog) {
                        // Marks a popup as on screen. This pairs with the false report in the
                        // dismiss callback above.
                        PopupTaskManager.getInstance().onStatChanged(true);
                    }
                })
                .setBackgroundColorResourceId(R.color.popup_dialog_cover_color)
                .setGravity(DialogPlus.Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new DialogPlus.ViewHolder(contentRootView));
    }

    /**
     * Must run after contentRootView is inflated and before any setter. Every later setter assumes
     * these view references are already bound.
     */
    private void initViews() {
        titleView = (TextView) contentRootView.findViewById(R.id.dialog_title);
        subTitleView = (TextView) contentRootView.findViewById(R.id.dialog_subtitle);
        contentView = (TextView) contentRootView.findViewById(R.id.dialog_content);
        // Lets long content text scroll within the view's own bounds.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelButton = (TextView) contentRootView.findViewById(R.id.btn_cancel);
        confirmButton = (TextView) contentRootView.findViewById(R.id.btn_confirm);

        horizontalButtonLayout = (RelativeLayout) contentRootView.findViewById(R.id.horizontal_button_layout);
        topButton = (TextView) contentRootView.findViewById(R.id.btn_top);
        bottomButton = (TextView) contentRootView.findViewById(R.id.btn_bottom);

        bottomLinkLayout = (LinearLayout) contentRootView.findViewById(R.id.bottom_link_layout);
        bottomLinkText = (TextView) contentRootView.findViewById(R.id.bottom_link_text);
        cancelImageLayout = (LinearLayout) contentRootView.findViewById(R.id.cancel_image_layout);
        topImageView = (CommonRoundImageView) contentRootView.findViewById(R.id.top_image);
        midImageView = (ImageView) contentRootView.findViewById(R.id.mid_image);
        topImageLayout = (LinearLayout) contentRootView.findViewById(R.id.top_image_layout);
        closeIconView = (ImageView) contentRootView.findViewById(R.id.close_icon);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.px_24);


        // Runs the View listener before the dialog listener, the reverse of the button handlers
        // below. Both listeners are optional, and the dialog closes either way.
        cancelImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelImageClickListener != null) {
                    cancelImageClickListener.onClick(v);
                }

                if (cancelImageDialogClickListener != null) {
                    // Passes the clicked view's id as the which argument rather than a
                    // DialogInterface button constant.
                    cancelImageDialogClickListener.onClick(NormalDialogBuild.this, v.getId());
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialogClickListener != null) {
                    cancelDialogClickListener.onClick(NormalDialogBuild.this, v.getId());
                }

                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialogClickListener != null) {
                    confirmDialogClickListener.onClick(NormalDialogBuild.this, v.getId());
                }

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        // The top button reuses the confirm listeners. A caller can only tell it apart from
        // confirmButton by the view or view id passed in.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialogClickListener != null) {
                    confirmDialogClickListener.onClick(NormalDialogBuild.this, v.getId());
                }

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        // Mirrors cancelButton by firing the same cancel listeners before closing.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialogClickListener != null) {
                    cancelDialogClickListener.onClick(NormalDialogBuild.this, v.getId());
                }

                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        // The link has only a dialog-style listener, and the click still dismisses when none is
        // set.
        bottomLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomLinkListener != null) {
                    bottomLinkListener.onClick(NormalDialogBuild.this, v.getId());
                }
                dismiss();
            }
        });

    }

    public NormalDialogBuild setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public NormalDialogBuild setOnCancelImageClickListener(View.OnClickListener listener) {
        this.cancelImageClickListener = listener;
        return this;
    }

    /**
     * 设置取消图片的点击事件
     */
    public NormalDialogBuild setOnCancelImageDialogClickListener(DialogInterface.OnClickListener listener) {
        cancelImageDialogClickListener = listener;
        return this;
    }

    public NormalDialogBuild setOnConfirmDialogClickListener(DialogInterface.OnClickListener listener) {
        this.confirmDialogClickListener = listener;
        return this;
    }

    public NormalDialogBuild setOnCancelDialogClickListener(DialogInterface.OnClickListener listener) {
        this.cancelDialogClickListener = listener;
        return this;
    }

    public NormalDialogBuild setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public NormalDialogBuild setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public NormalDialogBuild setOnBottomLinkListener(DialogInterface.OnClickListener listener) {
        this.bottomLinkListener = listener;
        return this;
    }

    public NormalDialogBuild setOnImageLoadCompletedListener(OnImageLoadCompletedListener listener) {
        this.imageLoadCompletedListener = listener;
        return this;
    }


    /**
     * Unlike the other text setters, this applies visibility at once instead of through a flag.
     * Null becomes an empty string, so Html.fromHtml is never given null.
     */
    public NormalDialogBuild setTitle(String title) {
        if (title == null || title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(Html.fromHtml(title == null ? "" : title));
        return this;
    }

    /**
     * Non-empty text is set but does not turn the subtitle on; showSubTitle(true) is still needed
     * before show(). Empty or null only clears the flag and leaves any earlier text in place.
     */
    public NormalDialogBuild setSubTitle(String subTitle) {
        if (subTitle == null || subTitle.equals("")) {
            showSubTitle(false);
        } else {
            subTitleView.setText(Html.fromHtml(subTitle));
        }
        return this;
    }

    /**
     * Follows the same rule as setSubTitle: the content appears only if showContent() or
     * showContent(true) was called. Non-empty text is parsed as HTML and handed, with contentView,
     * to HtmlLinkHandler.
     */
    public NormalDialogBuild setContent(String content) {
        if (content == null || content.equals("")) {
            showContent(false);
        } else {
            Spanned spanned = Html.fromHtml(content);
            HtmlLinkHandler.fillHtmlLinkTextView(getContext(),contentView,spanned);
        }
        return this;
    }

    public NormalDialogBuild showContent() {
        this.contentVisible = true;
        return this;
    }

    public NormalDialogBuild showSubTitle(boolean isVisible) {
        this.subTitleVisible = isVisible;
        return this;
    }


    public NormalDialogBuild showContent(boolean isVisible) {
        this.contentVisible = isVisible;
        return this;
    }

    public NormalDialogBuild setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    /**
     * Null or empty falls back to the default cancel label. Only cancelButton changes, not
     * bottomButton.
     */
    public NormalDialogBuild setLeftButtonText(String text) {
        if (text == null || text.equals("")) {
            text = "取消";
        }
        cancelButton.setText(text);
        return this;
    }

    /**
     * Style 207 gives a px_44 square with the second close drawable, and any other value gives a
     * px_23 square with the default drawable. The existing layout params are edited in place and
     * then set back so the view lays out again.
     */
    public NormalDialogBuild setCloseIconStyle(int style) {
        ViewGroup.LayoutParams params = closeIconView.getLayoutParams();
        switch (style) {
            // style 207 uses the larger close icon
            case 207:
                params.height = context.getResources().getDimensionPixelSize(R.dimen.px_44);
                params.width = context.getResources().getDimensionPixelSize(R.dimen.px_44);
                closeIconView.setLayoutParams(params);
                closeIconView.setImageResource(R.drawable.popup_dialog_close_icon_2);
                break;
            default:
                params.height = context.getResources().getDimensionPixelSize(R.dimen.px_23);
                params.width = context.getResources().getDimensionPixelSize(R.dimen.px_23);
                closeIconView.setLayoutParams(params);
                closeIconView.setImageResource(R.drawable.popup_dialog_close_icon);
                break;
        }
        return this;
    }

    /**
     * Turns on the horizontal layout and hides the top button at the next show().
     */
    public NormalDialogBuild showHorizontalButton() {
        horizontalButtonVisible = true;
        verticalButtonVisible = false;
        return this;
    }

    public NormalDialogBuild showHorizontalButton(boolean visible) {
        horizontalButtonVisible = visible;
        verticalButtonVisible = !visible;
        return this;
    }


    public NormalDialogBuild setRightButtonText(String text) {
        if (text == null || text.equals("")) {
            text = "确定";
        }
        confirmButton.setText(text);
        return this;
    }

    /**
     * Labels both buttons that fire the confirm listeners, unlike setRightButtonText, which only
     * labels confirmButton.
     */
    public NormalDialogBuild setConfirmText(String text) {
        if (text == null || text.equals("")) {
            text = "确定";
        }
        confirmButton.setText(text);
        topButton.setText(text);
        return this;
    }

    /**
     * Labels both buttons that fire the cancel listeners, unlike setLeftButtonText, which only
     * labels cancelButton.
     */
    public NormalDialogBuild setCancelText(String text) {
        if (text == null || text.equals("")) {
            text = "取消";
        }
        cancelButton.setText(text);
        bottomButton.setText(text);
        return this;
    }

    public NormalDialogBuild setTopButtonText(String text) {
        if (text == null || text.equals("")) {
            text = "确定";
        }
        topButton.setText(text);
        return this;
    }


    public NormalDialogBuild setBottomButtonText(String text) {
        if (text == null || text.equals("")) {
            text = "取消";
        }
        bottomButton.setText(text);
        return this;
    }

    /**
     * Also forces vertical mode through showHorizontalButton(false). This is needed because
     * updateViewVisibility() hides bottomButton whenever verticalButtonVisible is false.
     */
    public NormalDialogBuild showBottomButton() {
        bottomButtonVisible = true;
        showHorizontalButton(false);
        return this;
    }

    /**
     * Passing false only clears the flag and leaves the button mode untouched.
     */
    public NormalDialogBuild showBottomButton(boolean visible) {
        bottomButtonVisible = visible;
        if (visible)
            showHorizontalButton(false);
        return this;
    }

    public NormalDialogBuild showVerticalButton() {
        verticalButtonVisible = true;
        horizontalButtonVisible = false;
        return this;
    }

    public NormalDialogBuild showVerticalButton(boolean visible) {
        verticalButtonVisible = visible;
        horizontalButtonVisible = !visible;
        return this;
    }

    /**
     * Empty or null hides the link and clears its text, and any other text turns the link on. The
     * link is still hidden at show() while horizontal buttons are on.
     */
    public NormalDialogBuild setBottomLinkText(String text) {
        if (text == null || text.equals("")) {

            showBottomLink(false);
            bottomLinkText.setText("");
            return this;
        }
        showBottomLink(true);
        bottomLinkText.setText(text);
        return this;
    }

    public NormalDialogBuild showBottomLink() {
        return showBottomLink(true);
    }

    public NormalDialogBuild showBottomLink(boolean visible) {
        bottomLinkVisible = visible;
        return this;
    }

    public NormalDialogBuild showCancelImage() {
        cancelImageVisible = true;
        return this;
    }

    public NormalDialogBuild showCancelImage(boolean visible) {
        cancelImageVisible = visible;
        return this;
    }

    public NormalDialogBuild showTopImage() {
        topImageVisible = true;
        return this;
    }

    public NormalDialogBuild showTopImage(boolean visible) {
        topImageVisible = visible;
        return this;
    }

    /**
     * Rounds only the top corners, by px_24, then loads a scaled copy of the image (810 by 1050
     * passed to PicUtil) asynchronously. On success, onTopImageLoaded() calls show() itself, so
     * setting a top image opens the dialog once the bitmap arrives even if the caller never calls
     * show(). A failure only prints the stack trace.
     */
    public NormalDialogBuild setTopImage(String topImageUrl) {
        if (topImageView != null && !TextUtils.isEmpty(topImageUrl)) {
            topImageView.setRoundCircle(context.getResources().getDimensionPixelSize(R.dimen.px_24), context.getResources().getDimensionPixelSize(R.dimen.px_24), CommonRoundImageView.Type.TYPE_TOP);
            ImageLoadManager.loadBitmap(getContext(), PicUtil.PicUrl4Scale(topImageUrl, 810, 1050))
                    .subscribe(this::onTopImageLoaded, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            onLoadError(throwable);
                        }

                        public void onLoadError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        }
        return this;
    }

    private void onTopImageLoaded(Bitmap bitmap) {
        // The bitmap is set before the dismissed check, so the view holds the image even when the
        // dialog stays closed.
        topImageView.setImageBitmap(bitmap);
        // This can run after the caller has already called show(). In that case it re-applies the
        // visibility flags and shows the existing dialog again, unless it was dismissed.
        if (dismissed) {
            return;
        }
        show();
    }

    public ImageView getTopImage() {
        return topImageView;
    }

    public NormalDialogBuild showMidImage() {
        midImageVisible = true;
        return this;
    }

    public NormalDialogBuild showMidImage(boolean visible) {
        midImageVisible = visible;
        return this;
    }

    /**
     * Loads straight into midImageView without showing the dialog. Whether the image appears still
     * depends on showMidImage().
     */
    public NormalDialogBuild setMidImage(String imageUrl) {
        if (midImageView != null && !TextUtils.isEmpty(imageUrl)) {
            ImageLoadManager.loadImage(context, imageUrl, midImageView);
        }
        return this;
    }

    public ImageView getMidImage() {
        return midImageView;
    }

    /**
     * Changes the cover color on the builder, which is only turned into a dialog on the first
     * show().
     */
    public NormalDialogBuild setBackoundColor(int backgroundColorResId) {
        dialogBuilder.setBackgroundColorResourceId(backgroundColorResId);
        return this;
    }

    public NormalDialogBuild setButtonColor(boolean isSeller) {

        if (isSeller) {
            topButton.setBackgroundResource(R.drawable.bg_dialog_selector);

            confirmButton.setBackgroundResource(R.drawable.bg_dialog_selector);
        } else {
            topButton.setBackgroundResource(R.drawable.bg_dialog_selector);

            confirmButton.setBackgroundResource(R.drawable.bg_dialog_selector);
        }
        return this;
    }

    /**
     * Clears dismissed first so a pending top-image load may show the dialog again. It then closes
     * any open progress dialog, applies the stored flags and sets the button backgrounds from the
     * user identity before displaying.
     */
    @Override
    public void show() {
        dismissed = false;
        //继续弹窗的时候，要结束掉这个loading
        DialogHelper.dismissProgressDialog();
        updateViewVisibility();
        setButtonColor(UserInfoManager.getInstance().getUserIdentity().equals("seller"));
        // Creates the dialog from the builder only once. Later calls reuse the same instance and
        // so the same content view.
        if (dialogPlus == null) {
            dialogPlus = this.dialogBuilder.create().show();
        } else {
            dialogPlus.show();
        }
    }

    /**
     * Order matters here: bottomButton is set from its own flag first and then hidden again
     * whenever verticalButtonVisible is false. Example: showHorizontalButton() followed by
     * showBottomButton() leaves horizontal false, vertical true and bottom true. Both topButton
     * and bottomButton are then visible and the horizontal layout is gone.
     */
    private void updateViewVisibility() {
        if (subTitleVisible) {
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        if (contentVisible) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (bottomButtonVisible) {
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }

        // The bottom link shows only outside horizontal mode, and only when its flag is set.
        if (horizontalButtonVisible) {
            horizontalButtonLayout.setVisibility(View.VISIBLE);
            bottomLinkLayout.setVisibility(View.GONE);
        } else {
            if (bottomLinkVisible) {
                bottomLinkLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLinkLayout.setVisibility(View.GONE);
            }
            horizontalButtonLayout.setVisibility(View.GONE);
        }

        if (verticalButtonVisible) {
            topButton.setVisibility(View.VISIBLE);
        } else {
            topButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
        }

        if (cancelImageVisible) {
            cancelImageLayout.setVisibility(View.VISIBLE);
        } else {
            cancelImageLayout.setVisibility(View.GONE);
        }

        // The header background differs with and without the top image, so topImageLayout is
        // re-skinned on every show().
        if (topImageVisible) {
            topImageView.setVisibility(View.VISIBLE);
            topImageLayout.setBackgroundResource(R.drawable.bg_dialog_map_head_selector);
        } else {
            topImageView.setVisibility(View.GONE);
            topImageLayout.setBackgroundResource(R.drawable.bg_dialog_map_tail_selector);
        }

        if (midImageVisible) {
            midImageView.setVisibility(View.VISIBLE);
        } else {
            midImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first show(). After that, it marks the dialog dismissed so a late
     * image load will not reopen it, then asks DialogPlus to close.
     */
    @Override
    public void dismiss() {
        if (dialogPlus != null) {
            dismissed = true;
            dialogPlus.dismiss();
        }
    }

    public interface OnCancelListener {
        void onCancel(View v);
    }

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

    public interface OnBottomLinkListener {
        void onClick(View v);
    }

    public interface OnImageLoadCompletedListener {
        void imageLoadCompleted();
    }

    /**
     * Called from the DialogPlus dismiss callback, after PopupTaskManager has been told that the
     * popup is gone.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}

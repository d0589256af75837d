/*
 * Shows a centred image popup that cannot be cancelled, with an optional close button; the image
 * is downloaded first and the popup opens only once it has loaded. Although the class extends
 * BaseDialog, show() and dismiss() are overridden to work on a DialogPlus built in the constructor
 * around the inflated content view. That DialogPlus reports showing and dismissal to
 * PopupTaskManager. showWhenLoaded() starts the load: on success, if PopupViewManager allows a
 * dialog, it stores the bitmap and calls show(), which sizes the image to the screen and opens the
 * DialogPlus; on failure it dismisses.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class PopupViewImage extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String imageUrl;
    /**
     * Either listener may be null: the four-argument constructor passes null for the negative one,
     * and onClick falls back to other behaviour for each.
     */
    private DialogInterface.OnClickListener negativeListener, positiveListener;
    private View contentView;
    private ImageView imageView, closeButton;
    /**
     * Controls only whether the close button is visible.
     */
    private boolean showNegativeButton;
    private OnConfirmListener confirmListener;

    /**
     * Built once in the constructor. The dialog below is created from it on the first successful
     * show() and reused after that.
     */
    private DialogPlus.Builder dialogBuilder;
    private DialogPlus dialog;

    /**
     * Set by the load callback in showWhenLoaded(); show() refuses to open while it is null.
     */
    Bitmap bitmap;

    public PopupViewImage(Context context, boolean showNegativeButton, String imageUrl, DialogInterface.OnClickListener positiveButtonListener) {
        this(context, showNegativeButton, imageUrl, positiveButtonListener, null);
    }

    public PopupViewImage(Context context, boolean showNegativeButton, String imageUrl, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener) {
        super(context, R.style.no_padding_translucent_dialog);
        this.context = context;

        this.imageUrl = imageUrl;
        this.positiveListener = positiveButtonListener;
        this.negativeListener = negativeButtonListener;
        this.showNegativeButton = showNegativeButton;

        // Inflated without a parent; the DialogPlus view holder set below hosts it.
        contentView = LayoutInflater.from(context).inflate(R.layout.plugin_common_popup_image_layout, null);
        imageView = (ImageView) contentView.findViewById(R.id.image_view);
        closeButton = (ImageView) contentView.findViewById(R.id.close_button);
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        dialogBuilder = new DialogPlus.Builder(context)
                .setOnShowingListener(new DialogPlus.OnShowingListener() {
                    @Override
                    public void onShowing(DialogPlus dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9614, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // PopupTaskManager gets true when the DialogPlus shows and false when it
                        // is dismissed.
                        PopupTaskManager.getInstance().onStatChanged(true);
                    }
                })
                .setOnDismissListener(new DialogPlus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9613, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        PopupTaskManager.getInstance().onStatChanged(false);
                    }
                })
                .setBackgroundColorResourceId(R.color.selection_bg)
                .setGravity(DialogPlus.Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new DialogPlus.ViewHolder(contentView));
    }


    @Override
    public void show() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9609, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Called before the image has loaded, this closes any open DialogPlus and returns instead
        // of opening an empty popup.
        if (bitmap == null || imageView == null) {
            dismiss();
            return;
        }

        imageView.setImageBitmap(bitmap);
        // Scales 580 out of a 750-wide design to the screen. On a 1080-pixel screen, 1080 / 750 *
        // 580 = 835.2, truncated to 835.
        int imageWidth = (int) (DisplayUtil.getScreenWidth() / 750d * 580d);

        // Height keeps the bitmap's aspect ratio using integer arithmetic. A 580 by 700 bitmap at
        // width 835 gives 835 * 700 / 580 = 1007, so FIT_XY below stretches it only by rounding.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth * bitmap.getHeight() / (bitmap.getWidth()));
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!showNegativeButton) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Any progress dialog from DialogHelper is closed before the popup appears.
        DialogHelper.dismissProgressDialog();
        // The DialogPlus is created once and reused, so its showing and dismiss listeners stay
        // attached to the same instance.
        if (dialog == null) {
            dialog = dialogBuilder.create().show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9610, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/PopupViewImage");

        // With a positive listener, an image tap leaves closing to that listener. Without one, the
        // popup stays open and only this object's own cancelable flag is set. The confirm listener
        // runs in both cases.
        if (v.getId() == R.id.image_view) {
            if (positiveListener != null) {
                // This object is passed as the DialogInterface and the view id as the which
                // argument, so calling dismiss() on it reaches the override below and closes the
                // DialogPlus.
                positiveListener.onClick(this, v.getId());
            } else {
                setCancelable(true);
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else if (v.getId() == R.id.close_button) {
            // A negative listener replaces the default close, so it must call dismiss() itself if
            // the popup should go away.
            if (negativeListener != null) {
                negativeListener.onClick(this, v.getId());
            } else {
                dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void dismiss() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9611, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only the DialogPlus is closed, since the show() override never shows the BaseDialog
        // window itself. Before the first successful show this does nothing.
        if (dialog != null) dialog.dismiss();
    }

    public void showWhenLoaded() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9612, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no URL nothing is loaded and the popup never appears.
        if (TextUtils.isEmpty(imageUrl)) return;
        // The image is cached in memory and on disk, so a repeated URL can be served without
        // downloading it again.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 9615, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // Closes the popup if one is open; before the first show there is nothing to
                    // close.
                    dismiss();
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewImage$3");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, changeQuickRedirect, false, 9616, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // The popup opens only when the manager returns 1. For any other value, the
                    // loaded bitmap is dropped and nothing is shown.
                    if (PopupViewManager.getInstance().isCanShowDialog() == 1) {
                        PopupViewImage.this.bitmap = bitmap;
                        show();
                    }
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewImage$3");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Set through setOnConfirmListener. onConfirm runs on every image tap, after the positive
     * listener if there is one.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}

/*
 * Builds an ad popup that is shown only after its image has loaded, with a DialogPlus created from
 * a builder set up in the constructor. showWhenLoaded asks the image loader for the ad image. A
 * listener holding only a weak reference calls show once the bitmap arrives and the popup manager
 * returns 1, or calls dismiss if loading fails. show sizes the image to the screen width and the
 * bitmap's aspect ratio, then shows the DialogPlus, whose showing and dismiss callbacks report
 * true and false to the popup task manager. A click on the image fires the confirm listener, sends
 * a track and opens the ad url, and the close button dismisses.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.ref.WeakReference;

/**
 * 广告弹窗V2版本，广告图加载完成后才展示弹窗
 * 这里只是用于UI展现
 */
public class PopupViewAdvertV2 extends BaseDialog implements View.OnClickListener {

    private Context context;
    /**
     * Set by the loading listener just before show; show dismisses instead of displaying while
     * this is still null.
     */
    private Bitmap bitmap;
    private View contentView;
    private ImageView adImage;
    private ImageView closeButton;
    /**
     * Configured once in the constructor; create is deferred until the first successful show.
     */
    private DialogPlus.Builder dialogBuilder;
    private OnConfirmListener confirmListener;
    /**
     * Null until the first successful show, and dismiss does nothing while it is null.
     */
    private DialogPlus dialogPlus;
    private AdMateriel materiel;

    public PopupViewAdvertV2(Activity activity, final AdMateriel materiel) {
        super(activity, R.style.Dialog1);
        if (activity == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = activity;
        this.materiel = materiel;
        // The inflated layout is handed to DialogPlus as its content holder rather than set as
        // this dialog's own content view.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_ad_view_v2, null);
        adImage = (ImageView) contentView.findViewById(R.id.image_ad);
        closeButton = (ImageView) contentView.findViewById(R.id.ib_close_popup_ad_window);
        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialogBuilder =
                new DialogPlus.Builder(activity)
                        .setBackgroundColorResourceId(R.color.bg_activity)
                        .setGravity(DialogPlus.Gravity.CENTER)
                        .setCancelable(false)
                        .setOnShowingListener(new DialogPlus.OnShowingListener() {
                            // The showing and dismiss callbacks pass true and false, so the task
                            // manager learns when this popup appears and disappears.
                            @Override
                            public void onShowing(DialogPlus dialog) {
                                PopupTaskManager.getInstance().onStatChanged(true);
                            }
                        })
                        .setOnDismissListener(new DialogPlus.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                PopupTaskManager.getInstance().onStatChanged(false);
                            }
                        })
                        .setContentHolder(new DialogPlus.ViewHolder(contentView));


    }

    /**
     * 等待广告图加载到本地再显示
     */
    public void showWhenLoaded() {
        // Without a materiel or an image url nothing is loaded, so the popup never appears.
        if (materiel == null) {
            return;
        }
        if (TextUtils.isEmpty(materiel.img_url)) {
            return;
        }

        // Memory and disk caching let a later load of the same url be served without downloading
        // again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // No target view is given, so the bitmap reaches this popup only through the listener's
        // callbacks.
        ImageLoader.getInstance().loadImage(materiel.img_url, options, new PopupImageLoadingListener(this));

    }

    /**
     * Static, holding the popup weakly, so a pending load does not keep the popup and its activity
     * alive; once collected, the callbacks do nothing.
     */
    private static class PopupImageLoadingListener implements ImageLoadingListener {
        WeakReference<PopupViewAdvertV2> advertViewRef;

        public PopupImageLoadingListener(PopupViewAdvertV2 advertView) {
            this.advertViewRef = new WeakReference<>(advertView);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        /**
         * On failure the popup is dismissed, which has no effect unless its DialogPlus was already
         * created.
         */
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            try {
                if (advertViewRef != null && advertViewRef.get() != null) {
                    advertViewRef.get().dismiss();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewAdvertV2$PopupImageLoadingListener");
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            try {
                // The bitmap is stored and shown only when isCanShowDialog returns 1; otherwise it
                // is dropped and no popup appears.
                if (advertViewRef != null && advertViewRef.get() != null &&
                        PopupViewManager.getInstance().isCanShowDialog() == 1) {
                    advertViewRef.get().bitmap = bitmap;
                    advertViewRef.get().show();
                }
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/plugin/common/view/PopupViewAdvertV2$PopupImageLoadingListener");
                throwable.printStackTrace();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    @Override
    public void show() {
        if (null == bitmap || null == adImage) {
            dismiss();
            return;
        }
        adImage.setImageBitmap(bitmap);
        // Scales a 580-wide image from a 750-wide design to the screen: on a 1080 px screen, 1080
        // / 750 * 580 = 835.2, truncated to 835.
        int realImgViewWidth = (int) (1.0 * DisplayUtil.getScreenWidth() / 750 * 580);
        // Keeps the bitmap's aspect ratio by multiplying before dividing: an 800 by 1000 bitmap
        // gives 835 * 1000 / 800 = 1043 after integer division.
        int realImgViewHeight = realImgViewWidth * bitmap.getHeight() / bitmap.getWidth();

        LinearLayout.LayoutParams imageparas = new LinearLayout.LayoutParams(realImgViewWidth, realImgViewHeight);
        imageparas.gravity = Gravity.CENTER_HORIZONTAL;
        adImage.setLayoutParams(imageparas);
        // FIT_XY fills the box exactly, and because the box already has the bitmap's ratio the
        // image is not distorted.
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);

        closeButton.setVisibility(View.VISIBLE);
        // Closes any progress dialog shown through DialogHelper before the popup appears.
        DialogHelper.dismissProgressDialog();

        // The DialogPlus is built only once and reused on later calls, keeping the same content
        // and callbacks.
        if (null == dialogPlus) {
            dialogPlus = dialogBuilder.create();
            dialogPlus.show();
        } else {
            dialogPlus.show();
        }
    }

    @Override
    public void dismiss() {
        // show and dismiss both act on the DialogPlus instance, not on this dialog's own window.
        if (null != dialogPlus) {
            dialogPlus.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // Image click order: confirm callback, then a track with type 2, then navigation.
        if (v.getId() == R.id.image_ad) {
            if (null != confirmListener) {
                confirmListener.onConfirm();
            }
            AdvertTrackUtil.getInstance().sendTrack(materiel.getAd_id(), 2, materiel.attr, 0L);
            // With a url the popup jumps and closes; without one it stays open, and
            // setCancelable(true) is applied to this dialog rather than to the DialogPlus.
            if (null != materiel && !TextUtils.isEmpty(materiel.url)) {
                PluginWorkHelper.jump(materiel.url, materiel.ad_title);
                dismiss();
            } else {
                setCancelable(true);
            }
        } else if (v.getId() == R.id.ib_close_popup_ad_window) {
            dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}

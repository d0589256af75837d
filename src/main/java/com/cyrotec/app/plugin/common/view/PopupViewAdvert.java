/*
 * Shows a full-screen advert image dialog that appears only after its image has downloaded.
 * Callers construct it and call showWhenLoaded, which starts an asynchronous ImageLoader request.
 * The listener holds the dialog weakly, stores the loaded bitmap on it, and calls show() only when
 * PopupViewManager allows a dialog; it dismisses the dialog when loading fails. onCreate then
 * sizes the image from the bitmap, wires an image tap to a click track and a jump to the advert
 * URL, and wires the close button to dismiss.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.ref.WeakReference;

public class PopupViewAdvert extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageView closeButton;
    AdMateriel material;
    /**
     * Set by the loading listener just before show(); onCreate dismisses at once if it is still
     * null.
     */
    private Bitmap bitmap;

    public PopupViewAdvert(Activity context, AdMateriel material) {
        super(context, 2131625051);
        this.context = context;
        this.material = material;
        // Copies the current window attributes and overrides only gravity and size, so the other
        // settings survive; the height set here is later replaced by WRAP_CONTENT in onCreate.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(2131427543);
        ImageView imageView = (ImageView) findViewById(R.id.popup_view_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9571, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // The enter and exit calls bracket the handler body and sit after the redirect
                // guard, so a redirected click records neither.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/PopupViewAdvert$1");
                // The click is tracked with the ad id and attributes before the URL check, so it
                // is sent whether or not a jump follows.
                AdvertTrackUtil.getInstance().sendTrack(material.getAd_id(), AdvertTrackUtil.TYPE_CLICK, material.attr, 0L);
                // With a non-empty URL the tap jumps, passing the ad title, and closes; otherwise
                // the tap only makes the dialog cancelable so the user can back out.
                if (material != null && !TextUtils.isEmpty(material.url)) {
                    PluginWorkHelper.jump(material.url, material.ad_title);
                    dismiss();
                } else {
                    setCancelable(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton = (ImageView) findViewById(R.id.popup_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9572, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/PopupViewAdvert$2");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A dialog shown without a loaded bitmap closes immediately, so showing it makes sense
        // only through the loading listener.
        if (bitmap == null) {
            dismiss();
        } else {
            imageView.setImageBitmap(bitmap);
            // Width is the screen width and height keeps the bitmap's aspect ratio in integer
            // math: a 1080-pixel screen and a 750x1000 bitmap give 1080*1000/750 = 1440 pixels,
            // and FIT_XY then fills exactly that box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth());
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The close button is revealed only once an image is in place.
            closeButton.setVisibility(View.VISIBLE);
        }

    }

    public void showWhenLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9570, new Class[0], Void.TYPE).isSupported)
            return;
        // Without material or an image URL no request starts, and this path never shows the
        // dialog.
        if (material == null) return;
        if (TextUtils.isEmpty(material.img_url)) return;
        // Memory and disk caching let a repeated advert image load without downloading again.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(material.img_url, options, new PopupImageLoadingListener(this));
    }

    private static class PopupImageLoadingListener implements ImageLoadingListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference keeps a pending download from holding the dialog and its Activity
         * alive; once the reference is cleared, both callbacks do nothing.
         */
        WeakReference<PopupViewAdvert> dialogRef;

        public PopupImageLoadingListener(PopupViewAdvert dialog) {
            dialogRef = new WeakReference<PopupViewAdvert>(dialog);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 9574, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported)
                return;
            try {
                // A failed load closes the dialog if it is still reachable; any exception from
                // dismiss is logged and swallowed.
                if (dialogRef != null && dialogRef.get() != null) {
                    dialogRef.get().dismiss();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewAdvert$PopupImageLoadingListener");
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 9573, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported)
                return;
            try {
                if (dialogRef != null && dialogRef.get() != null) {
                    // Only a result of exactly 1 lets the dialog appear; any other value drops the
                    // loaded image without showing anything.
                    int canShowDialog = PopupViewManager.getInstance().isCanShowDialog();

                    if (canShowDialog == 1) {
                        // The bitmap must be stored before show(), because the first show() runs
                        // onCreate, which reads it.
                        dialogRef.get().bitmap = loadedImage;
                        dialogRef.get().show();
                    }
                }
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/PopupViewAdvert$PopupImageLoadingListener");
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}

/*
 * Shows one image full-screen in a dialog, from a network URL or a local file, and closes when the
 * image is tapped. The shorter constructors pass through to the four-argument one. That
 * constructor inflates big_bitmap_dialog_layout, shows the retry panel only when a listener is
 * given, and then loads the image. Tapping retry dismisses the dialog and then gives the stored
 * position to the listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class ShowBigBitmapDialog extends Dialog {
    private ImageView imageView;
    private TextView retryButton;
    private LinearLayout retryPanel;
    /**
     * Same context the dialog was built on, or the application context when none was given.
     */
    private Context context;

    public ShowBigBitmapDialog(String imgUrl) {
        // The dialog is built on the activity showing, as a dialog needs its window token.
        this(imgUrl, 0, null, BaseYMTApp.getInstance().getCurrentActivity());
    }

    /**
     * Uses the current activity like the one-argument form, but keeps position and listener for
     * the retry button.
     */
    public ShowBigBitmapDialog(String imgUrl, final int position, final RefreshGvListener listener) {
        this(imgUrl, position, listener, BaseYMTApp.getInstance().getCurrentActivity());
    }

    /**
     * @param imgUrl   图片地址
     * @param position 重试position
     */
    public ShowBigBitmapDialog(String imgUrl, final int position, final RefreshGvListener listener, Context mContext) {
        // With no context given, the application context is used. The full-screen theme without an
        // action bar makes the dialog cover the screen.
        super(mContext != null ? mContext : BaseYMTApp.getAppContext(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        // Bounds for decoding local files are the screen size less 50 in each dimension: a 1080 by
        // 1920 screen gives 1030 by 1870.
        int height = DisplayUtil.getScreenHeight() - 50;
        int width = DisplayUtil.getScreenWidth() - 50;
        if (mContext != null) {
            context = mContext;
        } else {
            context = BaseYMTApp.getAppContext();
        }

        setContentView(R.layout.big_bitmap_dialog_layout);
        imageView = (ImageView) findViewById(R.id.iv_big_bitmap);
        retryButton = (TextView) findViewById(R.id.tv_retry);
        retryPanel = (LinearLayout) findViewById(R.id.ll_retry_panel);
        if (listener != null && retryPanel != null) {
            retryPanel.setVisibility(View.VISIBLE);
        }
        // imgUrl must be non-null. Strings starting with "http", which includes "https", go to
        // ImageLoader; anything else is read as a file path and decoded sampled to the bounds
        // above. If decoding returns null, the image view keeps whatever the layout gave it.
        if (imgUrl.startsWith("http")) {
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
        } else {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(imgUrl, width, height);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9810, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowBigBitmapDialog$1");
                // The dialog is dismissed first, and then refreshGv gets the position given at
                // construction. The one-argument constructor passes no listener, so this callback
                // is never reached from it.
                dismiss();
                if (listener != null) {
                    listener.refreshGv(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9811, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShowBigBitmapDialog$2");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * When retry is tapped, refreshGv receives the position this dialog was built with.
     */
    public interface RefreshGvListener {
        void retry(VideoPicPreviewEntity entity);

        void refreshGv(int position);
    }
}

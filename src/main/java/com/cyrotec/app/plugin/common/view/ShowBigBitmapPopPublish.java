/*
 * Shows one image in a full-screen popup window, loaded from a URL, a local file path or a
 * drawable resource. Each constructor inflates the same layout, fills the image view, builds the
 * popup and wires two click handlers, and show then toggles the popup on and off. Tapping the
 * image only closes the popup, while tapping the refresh button closes it and then reports the
 * stored index to the listener. The refresh area is made visible only when a listener is supplied.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * 显示一张图片
 */
public class ShowBigBitmapPopPublish {
    /**
     * Static hook that show hands to PatchProxy, so that a hot-fix patch can take over that
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;
    PopupWindow popupWindow;
    private ImageView imageView;
    private TextView refreshText;
    private Context context;
    private LinearLayout refreshLayout;

    public interface RefreshGvListener {

        /**
         * Called after the popup has closed from the refresh button, with the index given at
         * construction.
         */
        void refreshGv(int index);

        void retry(VideoPicPreviewEntity entity);
    }

    /**
     * Passes a null listener and a null context, so the application context is used and the
     * refresh area is not made visible.
     */
    public ShowBigBitmapPopPublish(String filePath) {
        this(filePath, 0, null, null);
    }

    public ShowBigBitmapPopPublish(String filePath, int index, RefreshGvListener listener) {
        this(filePath, index, listener, BaseYMTApp.getAppContext());
    }

    /**
     * filePath must not be null, because its prefix is tested before any loading happens.
     */
    public ShowBigBitmapPopPublish(String filePath, int index, RefreshGvListener listener, Context refContext) {
        // The decode bounds keep a 50-pixel margin, so on a 1080 by 1920 screen the file is
        // decoded against 1030 by 1870.
        int maxHeight = DisplayUtil.getScreenHeight() - 50;
        int maxWidth = DisplayUtil.getScreenWidth() - 50;

        // A null context falls back to the application context, so inflation always has a context
        // to use.
        if (refContext != null) {
            context = refContext;
        } else {
            context = BaseYMTApp.getAppContext();
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.ym_layout_big_bitmap, null);
        imageView = (ImageView) contentView.findViewById(R.id.iv_big_img);
        refreshText = (TextView) contentView.findViewById(R.id.btn_refresh);
        refreshLayout = (LinearLayout) contentView.findViewById(R.id.btn_layout);
        if (listener != null && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Any path starting with "http", including "https", is loaded through ImageLoader; all
        // other paths are decoded from disk here, and a null decode leaves the image view without
        // a bitmap.
        if (filePath.startsWith("http")) {
            ImageLoader.getInstance().displayImage(filePath, imageView);
        } else {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(filePath, maxWidth, maxHeight);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // The popup is full-size and focusable, so it takes input while it is showing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShowBigBitmapPopPublish$1");
                // The popup is dismissed before the listener runs, so the callback sees it already
                // closed.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.refreshGv(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShowBigBitmapPopPublish$2");
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //显示本地的图片
    public ShowBigBitmapPopPublish(int resId, int index, RefreshGvListener listener, Context refContext) {
        DisplayUtil.getScreenHeight();
        DisplayUtil.getScreenWidth();

        if (refContext != null) {
            context = refContext;
        } else {
            context = BaseYMTApp.getAppContext();
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.ym_layout_big_bitmap, null);
        imageView = (ImageView) contentView.findViewById(R.id.iv_big_img);
        refreshText = (TextView) contentView.findViewById(R.id.btn_refresh);
        refreshLayout = (LinearLayout) contentView.findViewById(R.id.btn_layout);
        if (listener != null && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // The resource is set directly with no size bound, unlike the file path, which is decoded
        // against the screen-based limits.
        imageView.setImageResource(resId);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShowBigBitmapPopPublish$3");
                popupWindow.dismiss();
                if (listener != null) {
                    listener.refreshGv(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShowBigBitmapPopPublish$4");
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The view serves only as the anchor whose window the popup attaches to.
     */
    public void show(View view) {
        // When the patch redirect reports the call as supported, the patch has handled it and the
        // body here is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9812, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow == null) {
            return;
        }
        // Calling show while the popup is open closes it instead, so repeated calls alternate
        // between showing and hiding.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            // Anchored at the bottom with zero offsets; with match-parent width and height the
            // popup fills the anchor's window.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }
}

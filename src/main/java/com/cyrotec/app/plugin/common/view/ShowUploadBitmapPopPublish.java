/*
 * Full-screen popup that previews one image, loaded from a file path, a web address or a drawable
 * resource, with optional delete and set-first controls. Each full constructor inflates the same
 * layout, loads the image, builds a focusable PopupWindow and attaches the numbered click
 * handlers. Those handlers close the popup through the shared popupWindow field and report back
 * through RefreshGvListener. Callers construct the object, then call show with any view from the
 * target window.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.util.DisplayUtil;

public class ShowUploadBitmapPopPublish {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so the click handler classes in this package can dismiss it; both full
     * constructors assign it.
     */
    PopupWindow popupWindow;
    private ImageView imageView;
    private TextView deleteButton;
    private Context context;
    private LinearLayout deleteLayout;
    private View contentView;

    /**
     * Read by the resource-image constructor; the path constructors use their own supportDelete
     * argument instead.
     */
    private boolean supportDelete = true;

    public boolean isSupportDelete() {
        return this.supportDelete;
    }

    public void setSupportDelete(boolean supportDelete) {
        this.supportDelete = supportDelete;
    }

    public ShowUploadBitmapPopPublish(String path) {
        this(path, 0, null, null);
    }

    public ShowUploadBitmapPopPublish(String path, int position, RefreshGvListener listener) {
        this(path, position, listener, BaseYMTApp.getAppContext());
    }

    public ShowUploadBitmapPopPublish(final String path, final int position, final RefreshGvListener listener, final Context context) {
        this(path,position,listener,context,true);
    }

    public ShowUploadBitmapPopPublish(final String path, final int position, final RefreshGvListener listener, final Context context, boolean supportDelete) {

        // Bitmaps are decoded for the screen size less 50 px on each axis; on a 1080 x 1920 screen
        // that gives 1030 wide and 1870 high.
        int bigImageSize = 50; // 留出点边
        int bigWidth = DisplayUtil.getScreenWidth() - bigImageSize;
        int bigHeight = DisplayUtil.getScreenHeight() - bigImageSize;

        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getAppContext();
        }

        contentView = LayoutInflater.from(this.context).inflate(2131427590, null);
        imageView = (ImageView) contentView.findViewById(R.id.iv_show_upload_bigbitmap);
        deleteButton = (TextView) contentView.findViewById(R.id.tv_show_delete_bigbitmap);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_show_delete_bigbitmap);
        final TextView setFirst = contentView.findViewById(R.id.tv_setfirst_bigbitmap);
        if (listener != null && deleteLayout != null) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        // Set-first is shown only when the listener says it supports it; with no listener the
        // button keeps the visibility the layout gives it.
        if (listener != null) {
            setFirst.setVisibility(listener.supportSetFirst() ? View.VISIBLE : View.GONE);
        }
        if (listener != null && listener.supportSetFirst()) {
            setFirst.setOnClickListener(new ShowUploadBitmapPopPublish$1(this, position, listener, setFirst));

            // Position 0 counts as the current first image, so it starts with the highlighted look
            // and its own label; other positions get the label that offers to make them first.
            if (position == 0) {
                setFirst.setBackgroundResource(2131034235);
                setFirst.setText("首图");
            } else {
                setFirst.setText("设置为首图");
            }
        }
        // This overrides the listener-based visibility set above, so the delete area follows only
        // the supportDelete argument.
        deleteLayout.setVisibility(supportDelete ? View.VISIBLE : View.GONE);

        // Any path beginning with http, including https, goes to ImageLoader; anything else is
        // decoded from the file system, and a null bitmap leaves the image view empty.
        if (path.startsWith("http")) {
            ImageLoader.getInstance().displayImage(path, imageView);
        } else {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(path,
                    bigHeight, bigWidth);
            if (bitmap != null) {

                imageView.setImageBitmap(bitmap);
            }
        }

        // Focusable and filling the screen, so the preview covers the window while shown; the
        // empty ColorDrawable gives it a transparent background.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        deleteButton.setOnClickListener(new ShowUploadBitmapPopPublish$2(this, listener, position));
        imageView.setOnClickListener(new ShowUploadBitmapPopPublish$3(this));
    }

    /**
     * 显示本地图片
     */
    public ShowUploadBitmapPopPublish(int imageRes, final int position, final RefreshGvListener listener, final Context context) {
        int bigWidth = DisplayUtil.getScreenWidth();
        int bigHeight = DisplayUtil.getScreenHeight();

        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getAppContext();
        }

        contentView = LayoutInflater.from(this.context).inflate(2131427590, null);
        imageView = (ImageView) contentView.findViewById(R.id.iv_show_upload_bigbitmap);
        deleteButton = (TextView) contentView.findViewById(R.id.tv_show_delete_bigbitmap);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_show_delete_bigbitmap);
        if (listener != null && deleteLayout != null) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        // The supportDelete field is read here, not an argument, and it overrides the
        // listener-based visibility just above.
        deleteLayout.setVisibility(supportDelete ? View.VISIBLE : View.GONE);

        imageView.setImageResource(imageRes);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        deleteButton.setOnClickListener(new ShowUploadBitmapPopPublish$4(this, listener, position));
        imageView.setOnClickListener(new ShowUploadBitmapPopPublish$5(this));
    }


    /**
     * refreshGv receives the position whose delete was tapped, onSetFirst the position to move
     * first, and supportSetFirst decides whether the set-first button appears at all.
     */
    public interface RefreshGvListener {

        void refreshGv(int position);

        public void retry(VideoPicUploadEntity uploadEntity);

        public void onSetFirst(int position);

        public boolean supportSetFirst();
    }

    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9817, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (null == this.popupWindow) {
            return;
        }
        // Toggles the popup: a visible popup is closed; otherwise it is anchored to the bottom of
        // the window that holds the given view, with no offset, and update applies its current
        // settings.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            this.popupWindow.update();
        }
    }

}

/*
 * Shows a full-screen dialog over a blurred, downscaled capture of the host Activity. It offers
 * photo, album and video-recording entries and hands each choice to TakePhotoManager or
 * PluginWorkHelper. Constructors record which entries to show and size the window; onCreate, run
 * on first show, captures and blurs the screen, inflates the layout and hides entries based on the
 * option flags and storage checks. onClick routes a tap to takePhoto, phoneAlbum, phoneAlbumMulti
 * or startVideoRecording, and each of these closes the dialog 500 ms later through dismissDelayed.
 * Most methods first ask PatchProxy and return early, with its result if any, when it reports the
 * call as supported.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.ImageBlurUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.lang.reflect.Field;

public class ChooseTakePictureMethodDialogNewStyle extends BaseDialog implements View.OnClickListener {

    public static final int REQUEST_TAKE_PHOTO = 11;
    /**
     * Request code that doCropPhoto passes when starting the crop activity, so the host's
     * onActivityResult must check for this value to receive crop results.
     */
    public static final int REQUEST_GALLERY = 22;
    public static final int REQUEST_CHECK = 4;
    /**
     * Static, so the PatchProxy guards of both instance and static methods here read the same
     * slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Uri uri;
    TextView titleView;
    /**
     * Cast to Activity in onCreate, doCropPhoto, takePhoto, phoneAlbum and phoneAlbumMulti, so a
     * non-Activity context ends in ClassCastException.
     */
    Context context;
    String title;
    /**
     * Each flag only hides entries in onCreate; it never makes one visible.
     */
    private boolean showAlbumOption;
    private boolean showPhotoOption;
    private boolean showVideoOption;
    private ImageView closeButton;
    private boolean hidePhotoOption = false; // 是否隐藏录制视频选项
    /**
     * Set in onCreate to "signed" or "unsigned" from the phone-verification state, and sent with
     * the PublishSupplyActivity click event.
     */
    private String signStatus;
    /**
     * When true, the album entry opens multi-select instead of single pick.
     */
    private boolean multiSelect = false;
    private int maxCount = 3;
    /**
     * Passed only to phoneAlbumMulti; the title constructor leaves it at 0 unless show(int)
     * supplies one.
     */
    private int selectType;
    /**
     * Values of 0 or less make startVideoRecording call the recorder start that takes no duration.
     */
    private int recordDuration = 0;
    /**
     * Kept so onCreate can blur it into the background.
     */
    private Bitmap screenBitmap;
    /**
     * The value "xunbao_edit" changes both the album and the pick_pic click paths in onClick.
     */
    private String source;

    /**
     * Records selectType and the three option flags, then sizes the window at once so it is
     * already full-screen before the first show.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int themeResId, int selectType, boolean showPhotoOption, boolean showAlbumOption, boolean showVideoOption) {
        super(context, themeResId);
        this.context = context;
        this.selectType = selectType;
        this.title = title;
        this.showAlbumOption = showAlbumOption;
        this.showPhotoOption = showPhotoOption;
        this.showVideoOption = showVideoOption;
        applyWindowLayout();
    }

    /**
     * Same as the first variant, plus a recording length in seconds or another unit decided by
     * PluginWorkHelper; values of 0 or less select the default recorder.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int themeResId, int selectType, boolean showPhotoOption, boolean showAlbumOption, boolean showVideoOption, int recordDuration) {
        super(context, themeResId);
        this.context = context;
        this.selectType = selectType;
        this.title = title;
        this.showAlbumOption = showAlbumOption;
        this.showPhotoOption = showPhotoOption;
        this.showVideoOption = showVideoOption;
        this.recordDuration = recordDuration;
        applyWindowLayout();
    }

    /**
     * Adds source, which onClick and phoneAlbumMulti use to change routing.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int themeResId, int selectType, boolean showPhotoOption, boolean showAlbumOption, boolean showVideoOption, int recordDuration, String source) {
        super(context, themeResId);
        this.context = context;
        this.selectType = selectType;
        this.title = title;
        this.showAlbumOption = showAlbumOption;
        this.showPhotoOption = showPhotoOption;
        this.showVideoOption = showVideoOption;
        this.recordDuration = recordDuration;
        this.source = source;
        applyWindowLayout();
    }

    /**
     * Takes a title string in place of selectType, so selectType keeps its default of 0.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int themeResId, String title, boolean showPhotoOption, boolean showAlbumOption, boolean showVideoOption) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.showAlbumOption = showAlbumOption;
        this.showPhotoOption = showPhotoOption;
        this.showVideoOption = showVideoOption;
        applyWindowLayout();
    }


    /**
     * super.show() runs onCreate on first display, before selectType is stored. That order is
     * harmless because selectType is read only later, when an album entry is tapped.
     */
    public void show(int selectType) {
        if (PatchProxy.proxy(new Object[]{selectType}, this, changeQuickRedirect, false, 8316, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.show();
        this.selectType = selectType;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    // 获取指定Activity的截屏，去掉状态栏并缩小到十分之一
    public static Bitmap captureScreen(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8317, new Class[]{Activity.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The drawing cache must be enabled before getDrawingCache, or the call may return null
        // and no capture is made.
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        View view = activity.getWindow().getDecorView();
        Bitmap bmp = view.getDrawingCache();
        int barHeight = getBarHeight(activity);
        if (null != bmp) {
            // Example: 1080 wide, bitmap 2340 high and bar 72 gives height 2268. The crop is
            // 1080×2268 from y=72, and it is scaled to 108×226 with integer division.
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = bmp.getHeight() - barHeight;
            Bitmap tmpBmp = Bitmap.createBitmap(bmp, 0, barHeight, width, height);
            Bitmap tmpBitmp2 = Bitmap.createScaledBitmap(tmpBmp, width / 10, height / 10, true);
            // Only the scaled copy survives. The decor view's cache is released and the full-size
            // crop is recycled, so the caller owns the small bitmap.
            view.destroyDrawingCache();
            tmpBmp.recycle();
            return tmpBitmp2;
        }

        return null;
    }

    // 通过反射获取状态栏高度，失败时返回默认值
    public static int getBarHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8318, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Fallback in pixels, returned unchanged if any reflective step below throws.
        int barYpadding = 38;
        try {
            // Reads the id of the internal status_bar_height dimension by reflection and then
            // resolves it to pixels with this activity's resources.
            Class ref = Class.forName("com.android.internal.R$dimen");
            Object dimens = ref.newInstance();
            Field field = ref.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimens).toString());
            barYpadding = activity.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/ChooseTakePictureMethodDialogNewStyle");
            e.printStackTrace();
        }

        return barYpadding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8319, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Computed once per dialog creation; later verification changes are not reflected until
        // the dialog is recreated.
        signStatus = PhoneNumberManager.getInstance().isPhoneNumberVerified() ? "signed" : "unsigned";

        long start = System.currentTimeMillis();
        // Captured before setContentView, so the snapshot shows the host screen and not this
        // dialog.
        screenBitmap = captureScreen((Activity) context);
        setContentView(R.layout.dialog_upload_option);
        ImageView bgView = (ImageView) findViewById(R.id.iv_upload_option_dialog);
        if (screenBitmap != null) {
            // Blur radius 25 is applied to the already tenth-size capture, which keeps the blur
            // cheap.
            bgView.setImageBitmap(ImageBlurUtil.doBlur(screenBitmap, 25, false));
        } else {
            // Opaque white background when the capture returned null.
            bgView.setImageDrawable(new ColorDrawable(0xffffffff));
        }

        titleView = (TextView) findViewById(R.id.tv_upload_option_title);
        titleView.setText(title);
        TextView tvTakePhoto = (TextView) findViewById(R.id.tv_upload_option_photo);
        TextView tvAlbum = (TextView) findViewById(R.id.tv_upload_option_album);
        TextView tvPickPic = (TextView) findViewById(R.id.tv_upload_option_pick_pic);
        closeButton = (ImageView) findViewById(R.id.iv_upload_option_close);
        // pick_pic hides when storage is unavailable or hidePhotoOption is set; the photo entry
        // hides when external storage is not writable. The flag checks below can only hide more.
        if (!StorageManager.isStorageAvailable()) {
            tvPickPic.setVisibility(View.GONE);
        }
        if (hidePhotoOption) {
            tvPickPic.setVisibility(View.GONE);
        }
        if (!FileStorageUtil.isExternalStorageWritable()) {
            tvTakePhoto.setVisibility(View.GONE);
        }
        tvTakePhoto.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvPickPic.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (!showAlbumOption) {
            tvAlbum.setVisibility(View.GONE);
        }
        // The tv_upload_option_photo entry is governed by showVideoOption, while
        // tv_upload_option_pick_pic is governed by showPhotoOption.
        if (!showVideoOption) {
            tvTakePhoto.setVisibility(View.GONE);
        }

        // Without the pick-pic entry, the album entry is relabelled as the video upload action.
        if (!showPhotoOption) {
            tvPickPic.setVisibility(View.GONE);
            tvAlbum.setText(getContext().getString(R.string.video_upload));
        } else {
            tvAlbum.setText(getContext().getString(R.string.album_upload));
        }

    }

    /**
     * Copies the current attributes so only gravity, width and height change. setLayout then sets
     * both width and height to MATCH_PARENT.
     */
    private void applyWindowLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.gravity = Gravity.CENTER;
            params.width = DisplayUtil.getScreenWidth();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(params);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Any failure, including a missing crop activity, is logged and swallowed, and no result
     * arrives.
     */
    public void doCropPhoto(File photo) {
        if (PatchProxy.proxy(new Object[]{photo}, this, changeQuickRedirect, false, 8321, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri src = Uri.fromFile(photo);
            Intent intent = getCropImageIntent(src);
            ((Activity) context).startActivityForResult(intent, ChooseTakePictureMethodDialogNewStyle.REQUEST_GALLERY);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/ChooseTakePictureMethodDialogNewStyle");
            e.printStackTrace();
        }
    }

    public static Intent getCropImageIntent(Uri photoUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoUri}, null, changeQuickRedirect, true, 8322, new Class[]{Uri.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Asks a crop activity for a 1:1 crop scaled to 320×320 and returned as data in the result
        // rather than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        return intent;
    }


    @Override
    @EventInfo(value = {"{'eventID':'ymt_media_select','eventName':'媒体选择事件','function':'take_photo:拍照','position':'','source':'','relatedID':'','selectType':'','page':'视频选择控件','owner':'张三'}", "{'eventID':'ymt_media_select','eventName':'媒体选择事件','function':'record_video:拍摄视频','position':'','source':'','relatedID':'','selectType':'','page':'视频选择控件','owner':'张三'}", "{'eventID':'ymt_media_select','eventName':'媒体选择事件','function':'record_video:选择视频图片','position':'','source':'','relatedID':'','selectType':'','page':'视频选择控件','owner':'张三'}", "{'eventID':'ymt_media_select','eventName':'媒体选择事件','function':'close:关闭','position':'','source':'','relatedID':'','selectType':'','page':'视频选择控件','owner':'张三'}"})
    public void onClick(View v) {
        // Click tracking runs before the patch guard, so taps are recorded even when the guard
        // returns early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8323, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every path after this enter reaches onClickEventExit exactly once, including the early
        // return in the xunbao_edit branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/ChooseTakePictureMethodDialogNewStyle");
        int vId = v.getId();
        if (vId == R.id.tv_upload_option_photo) {
            StatServiceUtil.trackEvent("ymt_media_select", "function", "take_photo");
            takePhoto();
        } else if (vId == R.id.tv_upload_option_album) {
            StatServiceUtil.trackEvent("ymt_media_select", "function", "record_video");
            // The event logged above is "record_video" whichever album variant is chosen; each
            // variant dismisses the dialog itself.
            if (multiSelect) {
                phoneAlbumMulti();
            } else {
                phoneAlbum();
            }
            // The album methods already call dismissDelayed, so this posts a second delayed
            // dismiss.
            if ("xunbao_edit".equals(source)) {
                dismissDelayed();
            }

        } else if (vId == R.id.tv_upload_option_pick_pic){
            StatServiceUtil.trackEvent("ymt_media_select", "function", "select_pic");
            // In this source, the pick-pic entry jumps to the video_record_v2 page with the source
            // attached, skipping startVideoRecording.
            if("xunbao_edit".equals(source)){
                PluginWorkHelper.jump("video_record_v2?source=" + source);
                dismissDelayed();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }


            if (context instanceof Activity) {
                // Matched by simple class name, so any Activity with that name, in any package,
                // triggers this extra event.
                if (context.getClass().getSimpleName().equals("PublishSupplyActivity")) {
                   StatServiceUtil.trackEvent("publish_supply_click", signStatus, "upload_pics_record_video","","");
                }
            }

            startVideoRecording();
        } else if (vId == R.id.iv_upload_option_close) {
            StatServiceUtil.trackEvent("ymt_media_select", "function", "close");
            ChooseTakePictureMethodDialogNewStyle.this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    //开始视频录制
    private void startVideoRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, recordDuration 15 calls startVideoRecorder(15), while 0 uses the recorder's
        // default.
        if (recordDuration > 0) {
            PluginWorkHelper.startVideoRecorder(recordDuration);
        } else {
            PluginWorkHelper.startVideoRecorder();
        }
        dismissDelayed();
    }

    private void dismissDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting on closeButton needs onCreate to have run, since closeButton is assigned there.
        // The 500 ms delay lets the launched screen start before the dialog goes away.
        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8329, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Exceptions are caught and logged, so a dismiss that fails after the window
                    // is gone does not crash.
                    ChooseTakePictureMethodDialogNewStyle.this.dismiss();
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/ChooseTakePictureMethodDialogNewStyle$1");
                }
            }
        }, 500);
    }

    public void takePhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Launches the capture for the host Activity; the result comes back to that Activity, not
        // to this dialog.
        TakePhotoManager.getInstance().takePhoto((Activity) context);
        dismissDelayed();
    }

    public void phoneAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TakePhotoManager.getInstance().phoneAlbum((Activity) context);
        dismissDelayed();
    }

    public void phoneAlbumMulti() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The option flags are passed on so the picker can match the media types this dialog
        // offered.
        TakePhotoManager.getInstance().phoneAlumMultiSelect((Activity) context,
                selectType, showPhotoOption, showVideoOption,source);
        dismissDelayed();
    }
}

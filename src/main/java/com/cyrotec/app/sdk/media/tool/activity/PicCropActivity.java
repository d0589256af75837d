/*
 * Hosts an image-cropping screen. It reads a source image path, a target aspect ratio and an
 * optional maximum output size from the launching Intent, and shows the image in a gesture crop
 * view that can scale but not rotate. When the title bar's action button is tapped, it crops the
 * image, writes it as JPEG to a newly obtained output file and returns that path under
 * KEY_CROP_PATH with RESULT_OK. Failures at every stage go to setResultException, which traces the
 * message and shows a toast. Most methods first call PatchProxy.proxy and return at once when its
 * result reports isSupported, and the lifecycle methods also report to the NBS instrumentation.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.image.BitmapLoadUtils;
import com.cyrotec.app.sdk.media.tool.view.GestureCropImageView;
import com.cyrotec.app.sdk.media.tool.view.OverlayView;
import com.cyrotec.app.sdk.media.tool.view.TransformImageView;
import com.cyrotec.app.sdk.media.tool.view.UCropView;
import com.cyrotec.app.sdk.media.util.FileUtils;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 新版裁剪图片
 */
@PageInfo(pageName = "工具-新版本裁剪图片", desc = "", business = "jishi", owner = "王小明")
public class PicCropActivity extends YmtPluginActivity {

    /**
     * Intent extra key under which cropAndSaveImage hands the saved file's absolute path back to
     * the caller.
     */
    public static String KEY_CROP_PATH = "cropath";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    GestureCropImageView mGestureCropImageView;
    UCropView mUCropView;
    private OverlayView mOverlayView;
    /**
     * Absolute path of the output file, or null when FileUtils supplies no file; it is fixed in
     * setImageData and written in cropAndSaveImage.
     */
    private String mOutputUri;
    /**
     * Target crop aspect ratio passed to the crop view; it stays 0.8f unless the Intent's
     * "aspecRadio" string parses as a float.
     */
    private float aspecRadio = 0.8f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the PatchProxy result reports isSupported, the rest of the method is skipped; the
        // same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11479, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color_black), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        setContentView(R.layout.ymt_picture_crop_main);

        // Order matters: initView assigns mUCropView, mGestureCropImageView and mOverlayView,
        // which setImageData and initEvent dereference.
        initView();
        setImageData(getIntent());
        initEvent();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setImageData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11480, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        File outputFile = FileUtils.getOutputPhotoFile();
        mOutputUri = outputFile == null ? null : outputFile.getAbsolutePath();
        final String inputUri = intent.getStringExtra("crop_input_source");
        // A missing input extra or a missing output file only reports the error; the method still
        // goes on to apply the aspect ratio and the size limits below.
        if (inputUri == null || mOutputUri == null) {
            setResultException(new NullPointerException("指定位置图片不存在"));
        } else {
            try {
                // Any exception from loading the source is caught and reported, not rethrown, so
                // onCreate finishes normally.
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/PicCropActivity");

                setResultException(e);
            }
        }
        // Example: "1.5" sets aspecRadio to 1.5f, while "abc" makes parseFloat throw, which is
        // logged and leaves 0.8f in place.
        if (intent.hasExtra("aspecRadio") && !TextUtils.isEmpty(intent.getStringExtra("aspecRadio"))) {
            try {
                aspecRadio = Float.parseFloat(intent.getStringExtra("aspecRadio"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/PicCropActivity");

                e.printStackTrace();
            }
        }
        mGestureCropImageView.setTargetAspectRatio(aspecRadio);

        // The limits are applied only when the flag is set and both sizes are positive; for
        // example x=800, y=0 is only logged, and the crop view keeps its own limits.
        if (intent.getBooleanExtra("crop_aspect_maxsize_set", false)) {
            int maxX = intent.getIntExtra("crop_aspect_maxsize_x", 0);
            int maxY = intent.getIntExtra("crop_aspect_maxsize_y", 0);

            if (maxX > 0 && maxY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxX);
                mGestureCropImageView.setMaxResultImageSizeY(maxY);
            } else {
                LogUtil.debug("EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mUCropView = (UCropView) findViewById(R.id.ucrop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        // Pinch scaling is on and rotation is off; the overlay dims the outside area with
        // translucent black and draws a rectangular frame without a grid.
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(false);

        setTitleText("");
        // Styling and the "使用" action button are set only when the base class provides a title
        // bar.
        if (getTitleBar() != null) {
            getTitleBar().setBackgroundResource(R.color.app_color_black);
            getTitleBar().setButtonText("使用");

            // Button size and margins come from dimension resources converted to pixels by
            // SizeUtil.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtil.px(R.dimen.px_148), SizeUtil.px(R.dimen.px_66));
            layoutParams.setMargins(0, SizeUtil.px(R.dimen.px_12), SizeUtil.px(R.dimen.px_24), 0);
            getTitleBar().getActionButton().setLayoutParams(layoutParams);
            getTitleBar().getActionButton().setBackgroundResource(R.drawable.ymt_responsive_btn_red_btn_bg);
            getTitleBar().getActionButton().setTextColor(getResources().getColor(R.color.app_color_white));
            getTitleBar().getActionButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_32));
            getTitleBar().getActionButton().setGravity(Gravity.CENTER);
            getTitleBar().getActionButton().setVisibility(View.VISIBLE);
            // The click is first reported to analytics, then passes the patch guard before
            // starting the crop.
            getTitleBar().getActionButton().setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11485, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                cropAndSaveImage();
            });
        }
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener fades the crop view in once the image has loaded and routes load failures
        // to setResultException.
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private void cropAndSaveImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OutputStream fos = null;
        try {
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            // A null crop result is reported and the method returns before any file is opened.
            if (croppedBitmap == null) {
                setResultException(new NullPointerException("croppedBitmap空指针"));
                return;
            }
            // If mOutputUri is null, this constructor throws a NullPointerException, which the
            // catch below reports.
            fos = new FileOutputStream(mOutputUri);
            // JPEG at quality 85 of 100 overwrites the file at mOutputUri.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);

            // The bitmap is recycled right after compressing because nothing reads it afterwards.
            croppedBitmap.recycle();

            Intent intent = new Intent();
            intent.putExtra(KEY_CROP_PATH, mOutputUri);
            setResult(RESULT_OK, intent);
            // Success is the only path that sets a result and finishes; every failure path leaves
            // the screen open.
            finish();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/PicCropActivity");

            setResultException(e);
        } finally {
            // The finally block runs on success, on failure and after the early return, closing
            // the stream whenever it was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/PicCropActivity");

                    e.printStackTrace();
                }
            }
            BitmapLoadUtils.close(fos);
        }

    }

    /**
     * Traces the throwable's message (null for exceptions without one) under the "crop_picture"
     * tag and shows a centered toast; it neither sets a result nor finishes.
     */
    final void setResultException(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 11484, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.info("crop_picture", throwable.getMessage(), "com/ymt360/app/sdk/media/tool/activity/PicCropActivity");
        ToastUtil.showInCenter("图片处理失败");
    }

    /**
     * Rotation and scale callbacks are ignored; only load completion and failure are handled.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Inside the anonymous listener, this refers to the listener, while
            // changeQuickRedirect is still the activity's static field.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The fade-in is loaded from resources for each completed load and run on the whole
            // UCropView.
            Animation fadeInAnimation = AnimationUtils.loadAnimation(PicCropActivity.this, R.anim.ucrop_anim_fade_in);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11493, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The crop view is made visible as the fade starts, so the animation has
                    // something to show, and the image is then fitted to the crop bounds.
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(fadeInAnimation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11492, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Load failures take the same reporting path as crop and save failures.
            setResultException(e);
        }
    };

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Unlike the void methods, this proxy carries a return value: when supported, its Boolean
        // result is returned; otherwise default key handling applies.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 11487, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (!proxy.isSupported) {
            return super.onKeyDown(i, keyEvent);
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    @Override // android.app.Activity
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Instrumentation begin and end markers bracket the superclass restart so the timing
        // covers only that call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same begin and end bracketing is applied around the superclass resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start is reported to the state monitor before the superclass runs, and an end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the stop is reported here; no end marker follows the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

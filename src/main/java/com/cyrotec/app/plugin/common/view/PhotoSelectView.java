/*
 * Shows a bottom-sheet dialog that offers camera, photo album or cancel, and reports which one was
 * chosen. show wires the button listeners, sets the camera label, creates the DialogPlus on first
 * use and fades in a dimmed backdrop. Every exit path (a button, a tap on the root view or a
 * system cancel) ends in dismiss. dismiss stops the fade, closes the DialogPlus and passes the
 * cancelled flag to the listener. The flag is reset to true on each show and set false only by the
 * camera or album buttons, and without a listener, picks go to TakePhotoManager.
 */
package com.cyrotec.app.plugin.common.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.listener.PhotoSelectListener;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Setters return this so they can be chained before show.
 */
public class PhotoSelectView extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily on the first show and reused on later shows.
     */
    private DialogPlus dialogPlus;
    private DialogPlus.Builder builder;
    private PhotoSelectListener listener;
    //选择结果是取消还是拍照、相册
    private boolean cancelled = true;
    /**
     * Holds the Activity passed to the constructor, which is why onClick can cast it to Activity
     * for TakePhotoManager.
     */
    private Context context;
    //拍照按钮文字
    private String takePhotoText;
    private View contentView;
    private Button takePhotoButton;
    private Button albumButton;
    private Button cancelButton;
    /**
     * Backdrop fade started by the latest show; dismiss cancels it.
     */
    private ObjectAnimator animator;
    public PhotoSelectView(Activity context) {
        super(context, R.style.DialogWhiteSmooth);

        // Rejects a null Activity with an explicit message.
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.view_photo_select,
                null);

        takePhotoButton = (Button) contentView.findViewById(R.id.button_signature_camera);

        albumButton = (Button) contentView.findViewById(R.id.button_signature_photo_album);

        cancelButton = (Button) contentView.findViewById(R.id.button_signature_cancle);

        // A tap on the root view reaches onClick, matches neither photo button and so dismisses
        // with cancelled still true.
        contentView.setOnClickListener(this);

        builder = new DialogPlus.Builder(context)
                .setBackgroundColorResourceId(R.color.transparent)
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setCancelable(true)
                .setInAnimation(new DialogPlus.AnimateSetter() {
                    @Override
                    public ViewPropertyAnimator with(View view) {
                        // When a hot patch supplies this method, its result is returned and the
                        // body below is skipped; the same guard opens each method here.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9535, new Class[]{View.class}, ViewPropertyAnimator.class);
                        if (result.isSupported) {
                            return (ViewPropertyAnimator) result.result;
                        }
                        // Starts the sheet 1000 px below its resting place and slides it back to 0
                        // in 100 ms.
                        view.setTranslationY(1000);
                        return view.animate()
                                .setDuration(100)
                                .translationY(0);
                    }
                })
                .setContentHolder(new DialogPlus.ViewHolder(contentView));
    }

    /**
     * Replaces any earlier listener; null brings back the TakePhotoManager fallback in onClick.
     */
    public PhotoSelectView setListener(PhotoSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public PhotoSelectView setTakePhotoText(String text) {
        takePhotoText = text;
        return this;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9531, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reset on each show so that closing without a photo button press counts as a cancel, even
        // after an earlier pick.
        cancelled = true;
        takePhotoButton.setOnClickListener(this);

        // A null or empty custom label falls back to the default camera label.
        if (takePhotoText != null && !TextUtils.isEmpty(takePhotoText)){
            takePhotoButton.setText(takePhotoText);
        }else{
            takePhotoButton.setText("拍照");
        }

        albumButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);

        // Closes any progress dialog shown through DialogHelper before the sheet appears.
        DialogHelper.dismissProgressDialog();

        // The cancel listener is attached only when the DialogPlus is first created; it routes
        // system cancels through onCancel to dismiss, so the listener still hears of them.
        if (dialogPlus == null){
            dialogPlus = builder.setOnCancelListener(dialog -> {
                onCancel(dialog);
            }).create().show();
        }else{
            dialogPlus.show();
        }

        // ArgbEvaluator blends each colour channel separately, whereas plain int steps from
        // 0x00000000 to 0x80000000 would pass through unrelated colours; the end value is black at
        // half alpha, reached in 400 ms.
        animator = ObjectAnimator.ofInt(contentView, "backgroundColor", 0x00000000, 0x80000000);
        animator.setDuration(400);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();
    }

    private void onCancel(DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9534, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }

        // Goes through dismiss so the fade stops and the listener is told, with cancelled still
        // true.
        this.dismiss();

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9532, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.dismiss();

        // Clearing the background undoes the dim from a running or finished fade, so the next show
        // starts again from transparent.
        if (animator != null) {
            contentView.setBackgroundResource(R.color.transparent);
            animator.cancel();
        }

        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }

        // Reports cancelled true unless the camera or album button was pressed since the last
        // show.
        if (listener != null) {
            listener.dismiss(cancelled);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9533, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/PhotoSelectView");
        // Camera and album clear cancelled before acting; the cancel button and the root view fall
        // through to dismiss with it still true.
        if (v.getId() == R.id.button_signature_camera) {
            cancelled = false;
            if (listener != null) {
                listener.takePhoto();
            } else {
                // With no listener, the request goes to TakePhotoManager with the hosting
                // Activity.
                TakePhotoManager.getInstance().takePhoto((Activity) context);
            }
        } else if (v.getId() == R.id.button_signature_photo_album) {
            cancelled = false;
            if (listener != null) {
                listener.onAlumb();
            } else {
                TakePhotoManager.getInstance().phoneAlbum((Activity) context);
            }
        }

        // Every click closes the sheet, including a photo choice; by then the listener's takePhoto
        // or onAlumb has already run, so dismiss(false) follows it.
        PhotoSelectView.this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}

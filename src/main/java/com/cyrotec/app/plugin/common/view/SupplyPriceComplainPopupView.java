/*
 * Shows a dialog that cannot be cancelled with the back key, where the user files a price
 * complaint about one supply: a reason, a price and pictures, sent with
 * SupplyApi.SupplyPriceComplainRequest. Pictures arrive through the local broadcast
 * "refresh_imgs". Its receiver is registered in show and unregistered on dismiss; it resolves the
 * photo result off the main thread via TakePhotoManager and hands the entries to upFile. upFile
 * uploads each local image, and only when every image in the batch has a remote URL does it append
 * the URLs to picUrls, fill picPaths and call addPicViews to insert thumbnails. Tapping a
 * thumbnail opens a large preview whose delete callback removes the matching URL and view.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.PublishPicsAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.listener.PublishImageViewOnClickListener;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.PriceTextWatcher;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.apache.http.Header;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SupplyPriceComplainPopupView extends Dialog {

    /**
     * Static redirect slot read by the PatchProxy.proxy calls below; when a proxy result reports
     * isSupported, patched code has handled the call and the original body returns at once,
     * handing back proxyResult.result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private TextView titleView;
    private String content;
    private TextView contentView;
    /**
     * Sent as the target of the complaint request on submit.
     */
    long supplyId;
    TextView reasonView;
    TextView priceView;
    private Button cancelButton;
    Button submitButton;
    /**
     * Read only by the close tracking event, where null becomes an empty string.
     */
    String source;
    TextView hintView;
    ImageView addPicView;
    /**
     * Thumbnails are inserted before its last child, so whatever view sits last stays at the end.
     */
    LinearLayout picContainer;
    /**
     * 已上传图片的网络地址
     */
    ArrayList<String> picUrls = new ArrayList<>();
    /***
     * 本地图片路径
     */
    String[] picPaths;


    private PublishPicsAdapter picsAdapter;

    /**
     * Receives picture results while the dialog is shown, turns them into preview entities in the
     * background and passes them to upFile.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9928, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A missing requestCode reads as 0 and is passed on unchanged to handlerTakePhoto.
            final int requestCode = intent.getIntExtra("requestCode", 0);
            // Shown on the main thread before the task starts; onPostExecute dismisses it once
            // handlerTakePhoto returns.
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
            // Run on THREAD_POOL_EXECUTOR rather than the default serial executor, so this work
            // does not wait behind other AsyncTasks.
            new AsyncTask() {
                protected Object doInBackground(Object[] params) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9929, new Class[]{Object[].class}, Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    // When the broadcast for REQUEST_TAKE_PHOTO carries no extras, or only one (for
                    // example just requestCode), the handler is given a null intent instead of
                    // this one.
                    if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO
                            && (intent.getExtras() == null || intent.getExtras().size() == 1)) {
                        return TakePhotoManager.getInstance().handlerTakePhoto(
                                requestCode, null, BaseYMTApp.getInstance()
                                        .getCurrentActivity(), null);
                    } else {
                        return TakePhotoManager.getInstance().handlerTakePhoto(
                                requestCode, intent, BaseYMTApp.getInstance()
                                        .getCurrentActivity(), null);
                    }

                }

                protected void onPostExecute(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9930, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DialogHelper.dismissDialog();
                    super.onPostExecute(o);
                    // Unchecked cast of whatever handlerTakePhoto returned; a null result skips
                    // uploading and leaves the dialog unchanged.
                    List<VideoPicPreviewEntity> list = (List<VideoPicPreviewEntity>) o;
                    if (list != null) {
                        upFile(list);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Only builds views and installs the dismiss hook; listening for pictures starts in show, not
     * here.
     */
    public SupplyPriceComplainPopupView(Context context,
                                        String title, String content, long supplyId, String source) {
        super(context, R.style.base_dialog_style);
        this.title = title;
        this.supplyId = supplyId;
        this.source = source;
        this.content = content;
        initView();

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 9931, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pairs with the registration in show, so picture broadcasts stop reaching this
                // dialog once it is dismissed.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
            }
        });
        // With cancelable false, the back key and touches outside the dialog do not close it; the
        // cancel button and a successful submit call dismiss.
        setCancelable(false);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Registered after super.show, so the receiver is active while the dialog is on screen.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh_imgs"));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.publish_com_addcomplain_popup_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        priceView = (TextView) findViewById(R.id.tv_price);
        // The watcher is built with 10000000.0 as its argument; submit still parses the text
        // itself and falls back to 0.
        priceView.addTextChangedListener(new PriceTextWatcher(10000000.0));
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        submitButton = (Button) findViewById(R.id.btn_submit);
        hintView = (TextView) findViewById(R.id.tv_hint);
        picContainer = (LinearLayout) findViewById(R.id.ll_pics);
        addPicView = (ImageView) findViewById(R.id.iv_add_image);

        // A null or empty title or content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @EventInfo(value = "{'eventID':'supply_price_complain','eventName':'低价举报弹窗','function':'close:关闭','position':'','source':'弹框当前页','relatedID':'','selectType':'','page':'低价举报弹窗','owner':'zhangsan'}")
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9932, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/SupplyPriceComplainPopupView$3");
                // A null source is sent as an empty string in the close event.
                StatServiceUtil.trackEvent(new String[]{"supply_price_complain", "function", "close", "source", source == null ? "" : source});
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击提交举报接口
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9933, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/SupplyPriceComplainPopupView$4");
                // Trimmed but not checked here; an empty reason is sent as is.
                String reason = reasonView.getText().toString().trim();
                long reportPrice;
                try {
                    // The price is sent in hundredths: "12.34" becomes 12.34 × 100 = 1234, and
                    // "12.345" gives 1234.5, which longValue truncates to 1234.
                    reportPrice = BigDecimal.valueOf(Double.parseDouble(priceView.getText().toString().trim())).multiply(BigDecimal.valueOf(100)).longValue();
                } catch (NumberFormatException e) {
                    LocalLog.log(e,"com/cyrotec/app/plugin/common/view/SupplyPriceComplainPopupView$4");
                    // Empty or non-numeric text, for example "", makes parseDouble throw, so the
                    // request carries a price of 0.
                    reportPrice = 0;
                }

                // picUrls holds the URLs of every committed upload batch minus any removed through
                // the preview's delete callback.
                final SupplyApi.SupplyPriceComplainRequest complainRequest = new SupplyApi.SupplyPriceComplainRequest(
                        supplyId, reason, reportPrice, picUrls);


                DialogHelper.showProgressDialog(getOwnerActivity());
                API.fetch(complainRequest, new APICallback() {
                    @Override
                    public void  completedResponse(IAPIRequest iApiRequest,
                                                        IAPIResponse iApiResponse) {
                        // Completion is handed to handleComplainResponse with the response cast to
                        // the complaint response type.
                        handleComplainResponse(iApiRequest, (SupplyApi.SupplyPriceComplainResponse) iApiResponse);
                    }

                    @Override
                    public void failedResponse(final int status_code, final String response, Header[] headers) {
                        if (PatchProxy.proxy(new Object[]{new Integer(status_code), response, headers}, this, changeQuickRedirect, false, 9935, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.failedResponse(status_code, response, headers);
                        // On transport failure the progress dialog is closed and a retry-later
                        // toast is shown; the popup stays open with its input.
                        DialogHelper.dismissDialog();
                        ToastUtil.show("服务暂不可用，请稍后重试");
                    }

                    public void handleComplainResponse(IAPIRequest iApiRequest, SupplyApi.SupplyPriceComplainResponse response) {
                        if (PatchProxy.proxy(new Object[]{iApiRequest, response}, this, changeQuickRedirect, false, 9934, new Class[]{IAPIRequest.class, SupplyApi.SupplyPriceComplainResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DialogHelper.dismissDialog();
                        // On a status error only the progress dialog closes, so the user can edit
                        // and submit again.
                        if (!response.isStatusError()) {
                            dismiss();
                        }
                    }


                }, submitButton);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The third argument is 3 minus the uploaded count, which is 3 here because picUrls starts
        // empty; the value is fixed when the listener is built, so a new listener is set wherever
        // picUrls changes.
        addPicView.setOnClickListener(new PublishImageViewOnClickListener(BaseYMTApp.getInstance().getCurrentActivity(), new ShowBigBitmapPopPublish.RefreshGvListener() {
            @Override
            public void refreshGv(int position) {

            }

            @Override
            public void retry(VideoPicPreviewEntity v) {

            }
        }, 3 - picUrls.size(), false, true, true, "", null));
    }


    //上传文件
    public void upFile(final List<VideoPicPreviewEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9926, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps only entries whose local file exists and whose type is PIC_TYPE; anything else in
        // the list is ignored.
        final List<VideoPicPreviewEntity> uploads = new ArrayList<>();
        for (VideoPicPreviewEntity vo : list) {
            if (new File(vo.getPre_url()).exists() && vo.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                uploads.add(vo);
            }
        }
        // Each image fires its own upload and shows the progress dialog again; each completion
        // calls dismissProgressDialog.
        for (VideoPicPreviewEntity vo : uploads) {
            String url = vo.getPre_url();
            File file = new File(url);
            if (!file.exists()) {
                continue;
            }
            DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
            // 0 表示图片
            if (vo.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                uploadRequest.picFilePath = url;
                uploadRequest.bucket = "misc";
                API.fetch(uploadRequest, new IAPICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
                    public void completedResponse(IAPIRequest request, DataResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9936, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DialogHelper.dismissProgressDialog();
                        //通过request判断
                        if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                            if (response.success) {
                                PublishPictureUploadApi.PublishPictureUploadResponse ret = (PublishPictureUploadApi.PublishPictureUploadResponse) response.responseData;
                                PublishPictureUploadApi.PublishPictureUploadRequest req = (PublishPictureUploadApi.PublishPictureUploadRequest) request;
                                String path = req.picFilePath;
                                // Status 0 counts as success, and getPicture gives the remote URL
                                // for this file.
                                if (ret != null && ret.getStatus() == 0) {
                                    String url = ret.getPicture();
                                    for (VideoPicPreviewEntity data : uploads) {
                                        // The request path is URL-decoded before comparing with
                                        // each entry's local path; the first match receives the
                                        // URL.
                                        if (data.getPre_url().equals(URLDecoder.decode(path))) {
                                            data.setV_url(url);
                                            break;
                                        }
                                    }
                                    //判断是否都上传成功
                                    boolean isSuccess = true;
                                    // The batch commits only when every entry has a URL: with two
                                    // images, the first completion leaves one empty and does
                                    // nothing, and the second completion commits both.
                                    for (VideoPicPreviewEntity data : uploads) {
                                        if (TextUtils.isEmpty(data.getV_url())) {
                                            isSuccess = false;
                                        }
                                    }
                                    //都成功后
                                    if (isSuccess) {
                                        //初始化图片地址数组
                                        picPaths = new String[uploads.size()];
                                        // URLs are appended to picUrls, so earlier batches stay,
                                        // while picPaths is replaced and holds only this batch's
                                        // local paths for addPicViews.
                                        for (int i = 0; i < uploads.size(); i++) {
                                            picUrls.add(uploads.get(i).getV_url());
                                            picPaths[i] = uploads.get(i).getPre_url();
                                        }
                                        // Rebuilt so its count matches the new picUrls size: after
                                        // two uploads it receives 3 − 2 = 1.
                                        addPicView.setOnClickListener(new PublishImageViewOnClickListener(BaseYMTApp.getInstance().getCurrentActivity(), new ShowBigBitmapPopPublish.RefreshGvListener() {
                                            @Override
                                            public void refreshGv(int position) {

                                            }

                                            @Override
                                            public void retry(VideoPicPreviewEntity v) {

                                            }
                                        }, 3 - picUrls.size(), false, true, true, "", null));
                                        // The hint is hidden once at least one picture has been
                                        // added.
                                        hintView.setVisibility(View.GONE);
                                        addPicViews();
                                    }
                                } else {
                                    // A failed upload leaves that entry's URL empty, so the
                                    // all-uploaded check never passes and nothing from this batch
                                    // is added.
                                    ToastUtil.show("图片上传失败");
                                }

                            } else {
                                ToastUtil.show("图片上传失败");
                            }

                        }
                    }

                    public void receivedResponse(IAPIRequest request, DataResponse response) {
                    }
                }, getWindow().getDecorView());
            }
        }
    }


    /**
     * 添加图片到布局中，并设置点击查看大图的监听
     */
    final void addPicViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expects picPaths to have been set by upFile before this is called; one thumbnail is
        // built per path.
        for (int i = 0; i < picPaths.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Square thumbnail, both sides taken from R.dimen.px_140.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.px_140), getContext().getResources().getDimensionPixelSize(R.dimen.px_140));
            imageView.setLayoutParams(params);

            // Inserted at childCount − 1: with only the last view present (one child) the first
            // thumbnail goes to index 0, and later ones go just before that view.
            picContainer.addView(imageView, picContainer.getChildCount() - 1);
            // Margins are set on the same params object already attached to the view, so they
            // apply at the next layout.
            params.setMargins(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.px_65), 0);
            ImageLoader.getInstance().displayImage("file://" + picPaths[i], imageView);
            // Copied to a final local so the click listener keeps this iteration's path.
            final String picPath = picPaths[i];
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9937, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/SupplyPriceComplainPopupView$7");
                    // The preview gets a one-based position: the first thumbnail, at child index
                    // 0, is position 1.
                    ShowBigBitmapDialog dialog = new ShowBigBitmapDialog(
                            picPath, picContainer.indexOfChild(v) + 1, new com.cyrotec.app.plugin.common.view.ShowBigBitmapDialog.RefreshGvListener() {

                        @Override
                        public void retry(VideoPicPreviewEntity v) {

                        }

                        @Override
                        public void refreshGv(int position) {
                            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The position is turned back into an index, and the URL and view at
                            // that index are removed together.
                            picUrls.remove(position - 1);
                            picContainer.removeViewAt(position - 1);
                            // When one child remains, only the last view is left and no
                            // thumbnails, so the hint is shown again.
                            if (picContainer.getChildCount() == 1) {
                                hintView.setVisibility(View.VISIBLE);
                            }
                            // Rebuilt so its count reflects the smaller picUrls size after
                            // removal.
                            addPicView.setOnClickListener(new PublishImageViewOnClickListener(BaseYMTApp.getInstance().getCurrentActivity(), new ShowBigBitmapPopPublish.RefreshGvListener() {
                                @Override
                                public void refreshGv(int position) {

                                }

                                @Override
                                public void retry(VideoPicPreviewEntity v) {

                                }
                            }, 3 - picUrls.size(), false, true, true, "", null));
                        }
                    }, BaseYMTApp.getInstance().getCurrentActivity());
                    dialog.show();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

}

/*
 * Shows a grid of picked photos and videos for a publish form, lets the user add more by camera,
 * gallery, media picker or video recording, and uploads each picked picture. onCreate reads the
 * arguments Bundle (as built by the getBundle2Me overloads), inflates the root view once, builds
 * the PublishPicsAdapter and registers a local receiver for video recording events. Results from
 * onActivityResult become VideoPicPreviewEntity lists off the main thread, are stored in the
 * SavedPicPath singleton and uploaded through api with this fragment as callback, and
 * completedResponse writes each returned server URL back into that shared list. The lists read by
 * getFileNameList, getStringListFileName and getVideoPath are filled only by confirm, and only
 * once pendingUploadCount is back to zero. Most methods open with a PatchProxy.proxy check that
 * skips the body when the proxy reports the call as supported.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.adapter.PublishPicsAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支持 视频录制、拍照、相册
 */
@PageInfo(pageName = "工具-图片发布控件", desc = "", business = "base", owner = "developer")
public class PublishImageFragment extends YmtPluginFragment implements View.OnClickListener, IAPICallback {
    /**
     * Compared with pageFrom when a tap on the grid ends; only on a match is the
     * "publish_supply_click" event tracked. It is static and not final, so every instance shares
     * one value that can be reassigned.
     */
    public static String PUBLISH_PAGE = "publish_supply";
    // 拍照录制界面完成
    public final static String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    // 删除已录制视频的广播
    public final static String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    // 趣拍初始化失败广播
    public final static String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";

    /**
     * Used when EXTRA_SIZE is absent, zero or negative, e.g. getBundle2Me(ctx, 0, true, true,
     * true) still gives maxSize 15.
     */
    private static final int DEFAULT_MAX_PICS = 15;//默认最大15张
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";// 添加图片的图标
    public static final String EXTRA_PAGE_FORM = "page_from";// 当前的页面
    /**
     * Of these keys, the getBundle2Me overloads only fill size, photo, video, gallery, record
     * time, hint and bg color; page_from, layout, add icon id, column count, hint margin and
     * allowe_add must be put into the Bundle by the caller directly.
     */
    public static final String EXTRA_SIZE = "allowedSize";
    public static final String EXTRA_VIDEO = "allowe_video";
    public static final String EXTRA_PHOTO = "allow_photo";
    public static final String EXTRA_GALLERY = "allow_gallery";
    public static final String EXTRA_RECORD_TIME = "record_time";// 录制视频的时间
    public static final String EXTRA_IS_ADD = "allowe_add";
    public static final String EXTRA_HINT = "hint";
    public static final String EXTRA_HINT_MRGIN = "hint_margin";
    public static final String EXTRA_COLUMN = "allow_column";// 一列放置几个控件
    public static final String BG_COLOR = "bg_color";//背景颜色
    public static final String LAYOUT = "layout";
    /**
     * Handed to every PatchProxy.proxy call in this class, including those in the anonymous
     * receiver and touch listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts from a string resource and is shared by all instances; formatPicStr may overwrite it
     * with the part of a picture URL before its last "app/".
     */
    public static String picUrl = BaseYMTApp.getInstance().getString(R.string.picture_local_address);//图片地址
    public NBSTraceUnit _nbs_trace;
    /**
     * The receiver sets this to true when a recorded video is added or removed; no code in this
     * class sets it back to false.
     */
    public boolean isAddDeleVideo = false;
    private RelativeLayout rootView;
    private Activity activity;
    private BroadcastReceiver receiver;
    /**
     * Icon id handed to the adapter; 0 when the Bundle has no ADD_PIC_IMG_ID.
     */
    private int addPicImgId;
    private int columnCount = 5;//列数
    /**
     * 图片上传成功后返回的图片路径集合
     */
    private List<PicNameEntity> picNameEntities;
    /**
     * Same lifecycle as picNameEntities: null until confirm succeeds, then refilled in place on
     * each later success.
     */
    private List<String> videoPathList;//视频的URL列表

    /**
     * A nonzero value picks the bg-color layout (unless LAYOUT is given) and tints the hint view.
     */
    private int bgColor;
    private boolean allowPhoto = true;//是否允许照相
    private boolean allowGallery = true; //是否支持相册
    private boolean allowVideo = true; //是否支持视频
    /**
     * Read only when an adapter is built, so setFirstItemAdd after onCreate only affects adapters
     * made later by initGv or clearPicGridView.
     */
    private boolean firstItemAdd = true;
    private boolean canAddPic = true;//是否可以添加图片
    /**
     * -1 when absent; setupViews applies it only when it is greater than 0.
     */
    private int hintMargin;
    /**
     * Incremented for each picture upload started in upFile and decremented for each picture
     * upload response in completedResponse; confirm treats zero as "all uploads answered".
     */
    int pendingUploadCount;
    String pageFrom;//当前所在页面信息
    int maxSize = 0;

    PublishPicsAdapter adapter;
    GridView gridView;
    private TextView hintView;
    private String hint;

    private VideoPicPreviewEntity previewEntity;

    private PublishPictureUploadApi.PublishPictureUploadResponse uploadResponse;
    /**
     * Holds only the most recent request; completedResponse reads the file path from the request
     * it is given, so overlapping uploads keep their own paths.
     */
    private PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest;
    private File outputFile;
    /**
     * Maximum video recording time passed to the adapter; -1 when not set.
     */
    private int recordTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports the call as supported, the lifecycle body below, including
        // super.onCreate, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5042, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Kept for the casts to YmtPluginActivity in completedResponse and confirm, so those calls
        // need the host to be that type.
        activity = getPluginActivity();
        int layout = 0;
        Bundle bundle = getArguments();
        if (null != bundle) {
            maxSize = bundle.getInt(EXTRA_SIZE);
            // getBoolean defaults to false, so a Bundle without these keys turns camera, gallery
            // and video off even though the fields start as true.
            allowPhoto = bundle.getBoolean(EXTRA_PHOTO);
            allowGallery = bundle.getBoolean(EXTRA_GALLERY);
            allowVideo = bundle.getBoolean(EXTRA_VIDEO);
            hint = bundle.getString(EXTRA_HINT);
            bgColor = bundle.getInt(BG_COLOR);
            // Unlike the other flags, this one defaults to true when the key is missing.
            canAddPic = bundle.getBoolean(EXTRA_IS_ADD, true);
            pageFrom = bundle.getString(EXTRA_PAGE_FORM);
            layout = bundle.getInt(LAYOUT);
            addPicImgId = bundle.getInt(ADD_PIC_IMG_ID);
            columnCount = bundle.getInt(EXTRA_COLUMN, 5);//先默认为5列
            hintMargin = bundle.getInt(EXTRA_HINT_MRGIN, -1);
            recordTime = bundle.getInt(EXTRA_RECORD_TIME, -1);
        }
        // A custom layout wins over bgColor, which wins over the default; e.g. layout 0 with
        // bgColor nonzero inflates fragment_publish_image_bg_color. Any layout used must have a
        // RelativeLayout root holding tv_hint and gv_pics, since setupViews looks them up.
        if (layout != 0) {
            // Inflated without a parent in onCreate, so one view lives across onCreateView calls
            // until onDestroy.
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(layout, null);
        } else if (bgColor != 0) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_publish_image_bg_color, null);
        } else {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_publish_image, null);
        }
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX_PICS;//如果在配置中没有设置图片的个数自动设定为15张
        }
        // Must run after rootView is inflated and maxSize is corrected, since both feed the views
        // and adapter built there.
        setupViews();//设置视图

        // 监听视频录制等事件
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5072, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The null check matters because the same branch test is written for each action.
                if (intent != null && INTENT_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                    // The preview and video file paths come from the broadcast's
                    // "videoPreviewFilePath" and "videoFilePath" extras; refreshGv then redraws
                    // the grid from the updated singleton.
                    SavedPicPath.getInstance().setLocalVideoPreview(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                    isAddDeleVideo = true;
                    refreshGv();
                } else if (intent != null && INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                    // Removal is keyed only by the preview file path from the broadcast.
                    SavedPicPath.getInstance().delItemByPrePic(intent.getStringExtra("videoPreviewFilePath"));
                    isAddDeleVideo = true;
                    refreshGv();
                }
            }
        };

        IntentFilter filter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
        filter.addAction(INTENT_REMOVED_RECORDED);
        filter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // For methods with a return value, a supported proxy result is returned in place of the
        // method's own result.
        Object obj = PatchProxy.proxy(new Object[]{inflater, container,
                savedInstanceState}, this, changeQuickRedirect, false, 5043, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (((PatchProxyResult) obj).isSupported) {
            return (View) ((PatchProxyResult) obj).result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment", container);

        // The same rootView is returned every time; a view can have only one parent, so when the
        // fragment view is recreated the old container must release it first or adding it again
        // would throw.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment");
        return view;
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);//提示
        if (!TextUtils.isEmpty(hint)) {
            // The hint is parsed as HTML, so markup in EXTRA_HINT is rendered rather than shown as
            // text.
            hintView.setText(Html.fromHtml(hint));
            hintView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            if (bgColor != 0) {
                hintView.setBackgroundColor(bgColor);
            }

            // The cast assumes the hint's parent gives it margin layout params, as the bundled
            // layouts do.
            if (hintMargin > 0) {
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = hintMargin;
            }
        } else {
            hintView.setVisibility(View.GONE);
        }

        // hintView is handed to the adapter as well, and canAddPic then decides whether the add
        // item is clickable.
        adapter = new PublishPicsAdapter(activity, maxSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime);
        adapter.setIsCanChick(canAddPic);
        adapter.setAdd_pic_img_id(addPicImgId);

        gridView = (GridView) rootView.findViewById(R.id.gv_pics);
        gridView.setNumColumns(columnCount);//设置列数
        gridView.setAdapter(adapter);//设置适配器信息

        // 轻点网格空白处时，触发最后一项（添加按钮）的点击
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}
                        , this, changeQuickRedirect, false, 5073, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Stored as a Float and a Long, which the casts on ACTION_UP expect.
                        v.setTag(R.id.down_y, event.getY());//按下y
                        v.setTag(R.id.down_time, System.currentTimeMillis());//按下时时间
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (pageFrom != null && pageFrom.equals(PUBLISH_PAGE)) {
                            StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isPhoneNumberVerified() ? "signed" : "unsigned", "upload_pics", "", "");
                        }
                        // If ACTION_UP arrives without the values from ACTION_DOWN, these casts
                        // throw and the catch below logs it, so no click happens.
                        float dy = Math.abs(event.getY() - (float) v.getTag(R.id.down_y));
                        long current_time = System.currentTimeMillis();
                        long dt = current_time - (long) v.getTag(R.id.down_time);
                        LogUtil.info(dy + "    " + dt);
                        if (dy < DisplayUtil.dpToPx(1.0F) && dt > 10 && dt < 400) {//松开时时间差小于400

                            // Only while the adapter holds fewer than maxSize items is the last
                            // child clicked.
                            if (adapter.getCount() < maxSize) {//点添加图片按钮
                                if (gridView != null && gridView.getChildCount() > 0) {
                                    View convertView = gridView.getChildAt(gridView.getChildCount() - 1);
                                    if (convertView != null) {
                                        convertView.performClick();
                                    }
                                }
                            }
                        }
                        // Reset so a later UP is not measured against this gesture's press.
                        v.setTag(R.id.down_y, 0);
                        v.setTag(R.id.down_time, 0);
                    }

                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setTag(R.id.down_y, 0);
                        v.setTag(R.id.down_time, 0);
                    }
                } catch (Throwable throwable) {
                    // Every Throwable is logged and swallowed, and the method still returns false.
                    LocalLog.log(throwable,"com/cyrotec/app/plugin/common/fragment/PublishImageFragment$2");
                }
                return false;
            }
        });
    }


    /**
     * 处理另外一个页面返回过来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5045, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null observable means a cancelled result or a request code not handled here; otherwise
        // the list reaches onPicsSelected on the main thread.
        Observable<List<VideoPicPreviewEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) { // 不需要对结果进一步处理
            return;
        }
        observable.subscribe(this::onPicsSelected);
    }

    /**
     * 获取图片或视频的地址后
     *
     * @param videoPicPreviewEntities
     */
    private void onPicsSelected(List<VideoPicPreviewEntity> videoPicPreviewEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicPreviewEntities}, this, changeQuickRedirect, false, 5068, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list, e.g. when no picked file could be processed, only shows the
        // load_fail toast.
        if (videoPicPreviewEntities == null || videoPicPreviewEntities.size() == 0) {
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.load_fail));
        } else {
            saveUpPic(videoPicPreviewEntities);
        }
    }

    /**
     * 获取图片
     */
    public Observable<List<VideoPicPreviewEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5046, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<List<VideoPicPreviewEntity>>) result.result;
        }
        // A cancelled result returns before the grid is made visible; any other result shows the
        // grid even when its request code is not handled below.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        if (gridView != null)
            gridView.setVisibility(View.VISIBLE);

        // 只处理交给 TakePhotoManager 的请求码
        if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO ||
                requestCode == TakePhotoManager.REQUEST_GALLERY ||
                requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_PICK) {
            // One placeholder item triggers the chain: map runs takePhotos on an io thread so file
            // handling stays off the main thread, then results switch back to the main thread for
            // the subscriber.
            return Observable.just("").subscribeOn(Schedulers.io()).map(s -> takePhotos(requestCode, data, s)).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    private List<VideoPicPreviewEntity> takePhotos(int requestCode, Intent data, String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, data, s}, this, changeQuickRedirect, false, 5067, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Runs on the io scheduler from handlerActivityResult; TakePhotoManager turns the result
        // Intent into preview entities.
        return TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, getAttachActivity(), null);
    }

    /**
     * 保存图片或视频地址
     *
     * @param list
     */
    public void saveUpPic(List<VideoPicPreviewEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5047, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty lists change nothing.
        if (list == null || list.size() <= 0) {
            return;
        }

        // Uploads start before the list is stored in SavedPicPath. The cast needs the caller's
        // list to be an ArrayList or it throws ClassCastException.
        upFile(list);//上传到服务器
        SavedPicPath.getInstance().setVideo_pic_url((ArrayList<VideoPicPreviewEntity>) list);//添加到本地储存集合
    }

    public void setFile(File file) {
        outputFile = file;
    }

    /**
     * 上传文件
     *
     */
    public void upFile(List<VideoPicPreviewEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5048, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (VideoPicPreviewEntity videoPicPreviewEntity : list) {
            // pre_url is a local file path; entries whose file does not exist are skipped without
            // a dialog or upload.
            String pre_url = videoPicPreviewEntity.getPre_url();
            File imagefile = new File(pre_url);//设置文件路径
            if (!imagefile.exists()) {//判断当前文件是否存在
                continue;
            }
            // One progress dialog call per existing file; each picture response dismisses it again
            // in completedResponse.
            DialogHelper.showProgressDialog(getAttachActivity());//显示进度条
            // Only pictures are uploaded. Example: two existing pictures and one video start two
            // requests and raise pendingUploadCount by 2, while the video only refreshes the grid
            // and closes the dialog.
            if (videoPicPreviewEntity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {//如果是图片文件则上传
                uploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                uploadRequest.picFilePath = pre_url;
                api.fetch(uploadRequest, this);
                pendingUploadCount++;
            } else {

                adapter.notifyDataSetChanged();
                DialogHelper.dismissProgressDialog();
            }

        }
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5049, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed for any response, then only picture upload requests are processed
        // further.
        DialogHelper.dismissProgressDialog();
        if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
            pendingUploadCount--;
            // When the last pending upload answers, the host's dialog that confirm shows while
            // waiting is closed; confirm is not called again here, so the caller must retry it.
            if (pendingUploadCount == 0) {
                ((YmtPluginActivity) activity).dismissProgressDialog();
            }
            // response.success covers the request itself, while status 0 in the response data
            // marks an accepted upload.
            if (response.success) {
                uploadResponse = (PublishPictureUploadApi.PublishPictureUploadResponse) response.responseData;
                String pre_url = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;//获取上传图片地址
                if (uploadResponse != null && uploadResponse.getStatus() == 0) {
                    String pic_url = uploadResponse.getPicture();//获取上传成功的url
                    // Records the local-to-server mapping and the local path in the singleton.
                    SavedPicPath.getInstance().putUpLoadFile(pre_url, pic_url);//添加到图片地址集合
                    SavedPicPath.getInstance().putPicPath(pre_url);//添加到集合中
                    for (VideoPicPreviewEntity videoPicUrlEntity : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                        // The stored path is compared with the URL-decoded request path, and only
                        // the first match gets the server URL; if one file was picked twice, the
                        // second entry keeps its old v_url.
                        if (videoPicUrlEntity.getPre_url().equals(URLDecoder.decode(pre_url))) {//匹配图片地址
                            videoPicUrlEntity.setV_url(pic_url);
                            break;
                        }
                    }
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);//上传成功后隐藏
                    }
                } else {//上传失败
                    ToastUtil.show("图片上传失败");
                    SavedPicPath.getInstance().delItemByPrePic(pre_url);
                    SavedPicPath.getInstance().removePicPath(pre_url);
                    SavedPicPath.getInstance().deleteUploadFile(pre_url);
                }
            } else {
                // A failed request only shows the toast; the entry stays in SavedPicPath as it is.
                ToastUtil.show("图片上传失败");
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment");

        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment");
    }

    /**
     * 控制添加图片的构造方法
     *
     * @param allowedSize  最大图片数量
     * @param allowCamera  是否支持相机
     * @param allowVideo   是否支持视频
     * @param allowGallery 是否支持相册
     */
    public static Bundle getBundle2Me(Context context, int allowedSize,
                                      boolean allowCamera, boolean allowVideo,
                                      boolean allowGallery) {
        // Static, so the proxy gets null as target. Only size and the three source flags are set;
        // every other option takes its default in onCreate, such as 5 columns.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowCamera ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5051, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);//最大图片数量
        bundle.putBoolean(EXTRA_PHOTO, allowCamera); //是否支持相机
        bundle.putBoolean(EXTRA_VIDEO, allowVideo); //是否支持视频
        bundle.putBoolean(EXTRA_GALLERY, allowGallery); //是否支持相册
        return bundle;
    }

    /**
     * 控制添加图片的构造方法
     *
     * @param allowedSize  最大图片数量
     * @param allowCamera  是否支持相机
     * @param allowVideo   是否支持视频
     * @param allowGallery 是否支持相册
     */
    public static Bundle getBundle2Me(Context context, int allowedSize,
                                      boolean allowCamera, boolean allowVideo,
                                      boolean allowGallery, int recordTime) {
        // Same as the four-option form plus the longest video recording time.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowCamera ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), recordTime}, null, changeQuickRedirect, true, 5052, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);//最大图片数量
        bundle.putInt(EXTRA_RECORD_TIME, recordTime);//最长录制视频的时间

        bundle.putBoolean(EXTRA_PHOTO, allowCamera); //是否支持相机
        bundle.putBoolean(EXTRA_VIDEO, allowVideo); //是否支持视频
        bundle.putBoolean(EXTRA_GALLERY, allowGallery); //是否支持相册
        return bundle;
    }

    /**
     * 控制添加图片的构造方法
     *
     * @param allowedSize  最大图片数量
     * @param allowCamera  是否支持相机
     * @param allowVideo   是否支持视频
     * @param allowGallery 是否支持相册
     * @param hint         提示语句
     */
    public static Bundle getBundle2Me(Context context, int allowedSize,
                                      boolean allowCamera, boolean allowVideo,
                                      boolean allowGallery, String hint) {
        // The hint string is later rendered with Html.fromHtml in setupViews.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowCamera ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 5053, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);//最大图片数量
        bundle.putBoolean(EXTRA_PHOTO, allowCamera); //是否支持相机
        bundle.putBoolean(EXTRA_VIDEO, allowVideo); //是否支持视频
        bundle.putBoolean(EXTRA_GALLERY, allowGallery); //是否支持相册
        bundle.putString(EXTRA_HINT, hint);
        return bundle;
    }

    /**
     * 控制添加图片的构造方法
     *
     * @param allowedSize  最大图片数量
     * @param allowCamera  是否支持相机
     * @param allowVideo   是否支持视频
     * @param allowGallery 是否支持相册
     * @param bgColor      背景颜色
     */
    public static Bundle getBundle2Me(Context context, int allowedSize,
                                      boolean allowCamera, boolean allowVideo,
                                      boolean allowGallery, String hint, int bgColor) {
        // A nonzero bgColor makes onCreate inflate the bg-color layout and tint the hint view.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowCamera ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, bgColor}, null, changeQuickRedirect, true, 5054, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);//最大图片数量
        bundle.putBoolean(EXTRA_PHOTO, allowCamera); //是否支持相机
        bundle.putBoolean(EXTRA_VIDEO, allowVideo); //是否支持视频
        bundle.putBoolean(EXTRA_GALLERY, allowGallery); //是否支持相册
        bundle.putString(EXTRA_HINT, hint);
        bundle.putInt(BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Apart from the proxy check, only delegates to super.
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5055, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    public boolean confirm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no upload pending, closes the host dialog, fills the result lists and returns true.
        // Otherwise shows the host dialog and returns false, and the caller must call confirm
        // again after uploads finish.
        if (pendingUploadCount == 0) {
            ((YmtPluginActivity) activity).dismissProgressDialog();
            buildPicLists();  //构建图片地址列表
            return true;
        } else {
            ((YmtPluginActivity) activity).showProgressDialog();
            return false;
        }
    }

    private void buildPicLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5057, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The lists are cleared and refilled rather than replaced, so references handed out
        // earlier by getFileNameList or getVideoPath see the new contents.
        if (picNameEntities == null) {
            picNameEntities = new ArrayList<PicNameEntity>();
        } else {
            picNameEntities.clear();
        }
        if (videoPathList == null) {
            videoPathList = new ArrayList<String>();
        } else {
            videoPathList.clear();
        }

        // Splits the shared list by file type using v_url. Example: [picture a, video b, picture
        // c] gives picNameEntities [a, c] and videoPathList [b].
        for (VideoPicPreviewEntity videoPicUrlEntity : SavedPicPath.getInstance().getVideo_pic_url_list()) {

            if (videoPicUrlEntity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                picNameEntities.add(new PicNameEntity(videoPicUrlEntity.getV_url()));
            } else {
                videoPathList.add(videoPicUrlEntity.getV_url());
            }
        }
    }

    // 刷新
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5058, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // adapter is null before setupViews has run, so the refresh is skipped then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5059, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // hintView is null before setupViews and after onDestroy, so a new adapter is only
        // built while the views exist. Unlike setupViews, this always makes the add item
        // clickable, whatever EXTRA_IS_ADD said.
        if (hintView != null) {
            adapter = new PublishPicsAdapter(activity, maxSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime);
        } else {
            return;
        }
        adapter.setAdd_pic_img_id(addPicImgId);
        adapter.setIsCanChick(true);
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Returns null until confirm first returns true.
     */
    public List<PicNameEntity> getFileNameList() {
        return picNameEntities;
    }

    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5060, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }

        // A new list on each call, with empty file names skipped; it is empty when confirm has
        // never succeeded.
        List<String> strings = new ArrayList<String>();
        if (picNameEntities != null && picNameEntities.size() > 0) {
            for (PicNameEntity picNameEntity : picNameEntities) {
                if (!TextUtils.isEmpty(picNameEntity.getFilename())) {
                    strings.add(picNameEntity.getFilename());
                }
            }
        }
        return strings;
    }

    /**
     * Returns null until confirm first returns true.
     */
    public List<String> getVideoPath() {
        return videoPathList;
    }

    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5061, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The root view made in onCreate is kept while the fragment waits on the back stack, as
        // onCreateView returns it again. After this, the view fields are null, and the methods
        // that touch them check for that. Removing the receiver here means video broadcasts are
        // no longer handled once the fragment is destroyed.
        super.onDestroy();
        gridView = null;
        hintView = null;
        rootView = null;
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    public static void formatPicStr(String pic_str) {
        if (PatchProxy.proxy(new Object[]{pic_str}, null, changeQuickRedirect, true, 5062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Strings not starting with "http" or without "app/" leave picUrl unchanged. Otherwise
        // everything before the last "app/" is kept, e.g. "httpX/app/y/app/z.jpg" gives
        // "httpX/app/y/".
        if (!TextUtils.isEmpty(pic_str) && pic_str.startsWith("http") && pic_str.contains("app/")) {
            picUrl = pic_str.substring(0, pic_str.lastIndexOf("app/"));
            LogUtil.info("图片地址：" + pic_str);
        }
    }

    /**
     * 是否让加号添加图片的样式
     */
    public void setIsCanAddPic(boolean isCanAddPic) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanAddPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5063, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // notifyDataSetInvalidated makes the grid rebuild every item view so the new clickable
        // state shows; before onCreate there is no adapter and nothing happens.
        if (adapter != null) {
            adapter.setIsCanChick(isCanAddPic);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 删除本地缓存的图片和对应的预览图
     */
    public void clearPicGridView(boolean isCanClick) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The shared store is always cleared. A new empty adapter is only set while adapter and
        // hintView exist, so after onDestroy only the data is cleared.
        SavedPicPath.getInstance().removeList();
        if (adapter != null) {
            if (hintView != null) {
                adapter = new PublishPicsAdapter(activity, maxSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime);
                adapter.setIsCanChick(isCanClick);
                if (gridView != null) {
                    gridView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5065, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view,"com/ymt360/app/plugin/common/fragment/PublishImageFragment");
        // Same add-button click as the grid tap but with no gesture checks; adapter must already
        // exist, as it does after onCreate.
        if (adapter.getCount() < maxSize) {//点添加图片按钮
            if (gridView != null && gridView.getChildCount() > 0) {
                View convertView = gridView.getChildAt(gridView.getChildCount() - 1);
                if (convertView != null) {
                    convertView.performClick();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5066, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when no adapter has been built yet.
        return adapter != null ? adapter.getIsDeletePic() : false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5071, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The tracing session is paused before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Tracing hooks wrap super.onStart on both sides.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFragmentVisible_ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5070, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Reports the visibility change to tracing before passing it to super.
        NBSFragmentSession.setUserVisibleHint(isFragmentVisible_, getClass().getName());
        super.setUserVisibleHint(isFragmentVisible_);
    }
}

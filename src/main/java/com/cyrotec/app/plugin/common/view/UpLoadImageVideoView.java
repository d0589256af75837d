/*
 * Custom LinearLayout that shows a grid of picked or recorded pictures and videos and uploads each
 * one to a server bucket as soon as it is added. initView reads an options bundle, inflates the
 * layout, registers a local receiver for recorded-video broadcasts and builds the grid adapter
 * over the shared entities list. onActivityResult, the receiver and retry hand items to upFile,
 * which marks them in progress and sends one request per file. The callbacks find the entity again
 * by its local path, set success or failure, and tell UploadFileCallback whether anything is still
 * in progress. Call initView first, because gridView, hintView and adapter are set only there.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.UpLoadImageVideoAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi.PublishPictureUploadRequest;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi.PublishPictureUploadResponse;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi.UpLoadVideoRequest;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi.UploadVideoResponse;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 上传图片和视频的自定义控件
 */
public class UpLoadImageVideoView extends LinearLayout implements View.OnClickListener, UpLoadImageVideoAdapter.RetryListener {
    /**
     * Bundle keys read by initView; the getBundle2Me helpers fill some of them, and a missing key
     * falls back to the default given in initView.
     */
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String EXTRA_PHOTO = "allow_photo";        //是否允许照相(true or false)
    public static final String EXTRA_GALLERY = "allow_gallery";    //是否允许相册(true or false)
    public static final String EXTRA_IS_ADD = "allowe_add";        //是否允许点击添加按钮
    public static final String EXTRA_VIDEO = "allowe_video";       //是否允许添加录像
    public static final String EXTRA_SIZE = "allowedSize";         //允许图片的个数
    public static final String EXTRA_COLUMN = "allow_column";      //每行的个数
    public static final String EXTRA_HINT_MRGIN = "hint_margin";      //提示文字左边距
    public static final String EXTRA_HINT = "hint";                //提示文字
    public static final String EXTRA_RECORD_TIME = "record_time";  //录制最长时间
    public static final String EXTRA_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String EXTRA_PAGE_FORM = "page_from";   // 判断进入页面
    public static final String BG_COLOR = "bg_color";                //背景颜色
    public static final String LAYOUT = "layout";
    public static final String SUPPORTDELETE = "support_delete";
    /**
     * initView throws NullPointerException when it gets a bundle without a non-empty value under
     * this key; the value is sent with every picture and video upload request.
     */
    public static final String BUCKET = "bucket";   //上传使用的 bucket，不能为空
    /**
     * Compared with pageFrom on every up event in the grid to decide whether to run the
     * phone-verification check and record the upload-click statistic; it is not final, so it can
     * be reassigned at runtime.
     */
    public static String PUBLISH_PAGE = "publish_supply";

    /**
     * Local broadcast actions registered by the receiver in initView; the done action carries the
     * extras videoPreviewFilePath and videoFilePath, and the removed action carries
     * videoPreviewFilePath.
     */
    public static final String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public static final String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    /**
     * Used when the bundle gives no size or a size of zero or less.
     */
    private static final int MAX_ALLOWED_SIZE = 15;


    /**
     * Grid adapter built in initView and rebuilt by initGv and clearPicGridView; it is null until
     * initView runs, which is why most methods check it first.
     */
    UpLoadImageVideoAdapter adapter;
    GridView gridView;
    /*图片文件名列表*/
    private List<PicNameEntity> picNameList;
    private List<String> videoPathList;
    /**
     * Typed as Object because initView stores the hosting context here, and that context need not
     * implement DataChangeListener; refreshConfirm checks the type before calling it.
     */
    private Object dataChangeListener;
    /**
     * Created and registered once in initView; unRegisterReceiver unregisters it but leaves the
     * field set, so a later initView call on the same view does not register again.
     */
    private BroadcastReceiver localReceiver;
    private String hintText;
    private String bucketName;
    private int bgColor;
    private int addPicImgId;
    /**
     * This default applies only when initView gets no bundle; with a bundle the fallback for a
     * missing key is 4.
     */
    private int columnCount = 5;
    /**
     * -1 means unset; only a positive value changes the hint's left margin.
     */
    private int hintMargin;
    private int recordTime;
    private int emptyPhotoCount;
    TextView hintView;
    String pageFrom;

    //已添加的图片和视频
    List<VideoPicUploadEntity> entities = new ArrayList<VideoPicUploadEntity>();
    int allowedSize = 0; //图片最多的限制数
    private boolean allowPhoto = true; //是否允许照相
    private boolean allowGallery = true; //是否允许图库选取
    private boolean allowVideo = true; //是否允许视频
    private boolean firstItemAdd = true; //是否让第一个为add按钮
    private boolean allowAdd = true; //是否允许点击添加按钮
    /*判断是否删除或者录制视频，如果，需要判断是否上传*/
    public boolean isAddDeleVideo = false;
    private boolean supportDelete = true;//是否支持删除图片
    /**
     * Optional listener; every status change checks it for null, and unRegisterReceiver sets it
     * back to null.
     */
    UploadFileCallback uploadCallback = null;

    //图片地址中可识别的 bucket 类型
    private static List<String> bucketTypes = new ArrayList<>();

    /**
     * Builds the whole view from the bundle right away; the other two constructors leave
     * everything unset until initView is called.
     */
    public UpLoadImageVideoView(Context context, Bundle data) {
        super(context);
        initView(context, data);
    }

    public UpLoadImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpLoadImageVideoView(Context context) {
        super(context);
    }

    /*view 需要和 activity交互，用来通知数据变化*/
    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        // Replaces the context that initView stored; passing null stops refreshConfirm from
        // forwarding anything.
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Must run before any method that touches gridView, hintView or adapter. With a null bundle
     * the fields keep their declared defaults and the bucket check is skipped.
     */
    public void initView(Context context, Bundle data) {
        int layoutID = 0;
        // The hosting context is the default listener; it is used only if it implements
        // DataChangeListener.
        this.dataChangeListener = context;
        if (data != null) {
            allowedSize = data.getInt(EXTRA_SIZE);
            allowPhoto = data.getBoolean(EXTRA_PHOTO);
            allowGallery = data.getBoolean(EXTRA_GALLERY);
            allowVideo = data.getBoolean(EXTRA_VIDEO);
            hintText = data.getString(EXTRA_HINT);
            bgColor = data.getInt(BG_COLOR);
            allowAdd = data.getBoolean(EXTRA_IS_ADD, true);
            pageFrom = data.getString(EXTRA_PAGE_FORM);
            layoutID = data.getInt(LAYOUT);
            addPicImgId = data.getInt(ADD_PIC_IMG_ID);
            // Fallbacks apply only to missing keys: 4 columns, -1 for the hint margin and record
            // time, 0 empty photos, and deletion allowed.
            columnCount = data.getInt(EXTRA_COLUMN, 4);
            hintMargin = data.getInt(EXTRA_HINT_MRGIN, -1);
            recordTime = data.getInt(EXTRA_RECORD_TIME, -1);
            emptyPhotoCount = data.getInt(EXTRA_EMPTY_PHOTO_COUNT, 0);
            supportDelete = data.getBoolean(SUPPORTDELETE, true);
            bucketName = data.getString(BUCKET);
            // None of the getBundle2Me helpers adds this key, so a caller must put BUCKET into
            // such a bundle before passing it here, or this throws.
            if (TextUtils.isEmpty(bucketName)) {
                throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
            }
        }
        // A layout resource from the bundle replaces the default; it must still contain views with
        // the ids text_hint and gridview, because both are looked up below.
        if (layoutID != 0) {
            inflate(getContext(), layoutID, this);
        } else if (bgColor != 0) {
            inflate(getContext(), R.layout.ymt_base_uploadvideo_fg, this);
        } else {
            inflate(getContext(), R.layout.ymt_base_uploadvideo_fg, this);
        }
        // For example, a size of 0 or -3 becomes 15.
        if (allowedSize <= 0) allowedSize = MAX_ALLOWED_SIZE;
        // The null check stops a second initView call on the same view from registering another
        // receiver.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A finished recording is added and its upload starts at once; isAddDeleVideo
                    // then records that the video set changed.
                    if (intent != null && INTENT_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                        addVideoEntry(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                        isAddDeleVideo = true;
                        refreshGv();
                    } else if (intent != null && INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                        // Only the first entity whose preview or video URL matches is removed, and
                        // no upload is involved.
                        removeVideoByUrl(intent.getStringExtra("videoPreviewFilePath"));
                        isAddDeleVideo = true;
                        refreshGv();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
            intentFilter.addAction(INTENT_REMOVED_RECORDED);
            intentFilter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(localReceiver, intentFilter);
        }
        {
            hintView = findViewById(R.id.text_hint);
            if (!TextUtils.isEmpty(hintText)) {
                // The hint is parsed as HTML, so any markup in it is rendered; without a hint the
                // text view is hidden.
                hintView.setText(Html.fromHtml(hintText));
                hintView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
                if (bgColor != 0)
                    hintView.setBackgroundColor(bgColor);

                // The cast assumes the hint's parent gives it margin layout params.
                if (hintMargin > 0) {
                    ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = hintMargin;
                }
            } else {
                hintView.setVisibility(View.GONE);
            }
            // The adapter gets the options, hintView and the entities list as they stand now; it
            // must be rebuilt, as initGv and clearPicGridView do, before it sees later option
            // changes such as firstItemAdd.
            adapter = new UpLoadImageVideoAdapter(getContext(), allowedSize
                    , allowVideo, allowGallery, allowPhoto
                    , firstItemAdd, hintView, pageFrom != null ? pageFrom : "", recordTime, entities, columnCount, emptyPhotoCount, hintText != null ? hintText : "", supportDelete);
            adapter.setIsCanChick(allowAdd);
            adapter.setRetryListener(this);
            adapter.setAdd_pic_img_id(addPicImgId);
            gridView = findViewById(R.id.gridview);
            gridView.setNumColumns(columnCount);
            gridView.setAdapter(adapter);
            // A short, still touch anywhere on the grid counts as a tap on its last attached
            // child, the same as onClick. Returning false leaves the event to the GridView, so its
            // own item clicks and scrolling keep working.
            gridView.setOnTouchListener(new OnTouchListener() {
                @EventInfo(value = "{'eventID':'page_supply_img','eventName':'货品图片','function':'upload_pics:点击【上传图片','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'zhangwei'}")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // The down position and time are kept as view tags so the up event can
                            // measure the gesture.
                            v.setTag(R.id.tag_1, event.getY());                    //down时的Y坐标
                            v.setTag(R.id.tag_2, System.currentTimeMillis());                    //down时间
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // On the publish page, every up event, tap or not, runs the
                            // phone-verification check and records the upload-click statistic.
                            if (pageFrom != null) {
                                if (pageFrom.equals(PUBLISH_PAGE)) {
                                    PhoneNumberManager.getInstance().isPhoneNumberVerified();

                                    //上传图片点击统计
                                    StatServiceUtil.trackEvent("page_supply_img", "function","upload_pics");
                                }
                            }
                            float y = event.getY();
                            long currentTime = System.currentTimeMillis();

                            float distance = Math.abs(y - (float) v.getTag(R.id.tag_1));
                            long timeconsuming = currentTime - (long) v.getTag(R.id.tag_2);

                            // A tap needs less than 1 dp of vertical movement and a duration
                            // between 10 and 400 ms; for example, a 150 ms touch that moves 0.3 dp
                            // counts, while a 500 ms press or a drag does not.
                            if (distance < DisplayUtil.dpToPx(1.0F) && timeconsuming > 10 && timeconsuming < 400) {
                                // Acts only while the adapter holds fewer cells than allowedSize;
                                // with allowedSize 9 and 9 cells, nothing happens.
                                if (adapter != null && adapter.getCount() < allowedSize) {
                                    if (gridView != null && gridView.getChildCount() > 0) {
                                        View lastView = gridView.getChildAt(gridView.getChildCount() - 1);
                                        if (lastView != null) {
                                            lastView.performClick();
                                        }
                                    }
                                }
                            }
                            // The tags are reset after up and cancel so that only a fresh down
                            // event supplies the values for the next gesture.
                            v.setTag(R.id.tag_1, 0);
                            v.setTag(R.id.tag_2, 0);
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.setTag(R.id.tag_1, 0);
                            v.setTag(R.id.tag_2, 0);
                        }
                    } catch (Throwable throwable) {
                        // Any failure in this handler is logged and swallowed, so touch handling
                        // does not throw.
                        LocalLog.log(throwable, "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$2");
                    }
                    return false;
                }
            });
        }
    }

    /**
     * onClick and the grid tap check read the new size. The adapter got the old value when it was
     * constructed, and this call does not pass it the new one.
     */
    public void setAllowedSize(int allowedSize) {
        this.allowedSize = allowedSize;
        if (adapter != null)
            adapter.notifyDataSetInvalidated();
    }

    /**
     * @param url 根据preUrl 或 v_url 移除对应的实体
     */
    private void removeVideoByUrl(String url) {
        // Null or empty URLs are ignored; when nothing matches, the list is left unchanged.
        if (TextUtils.isEmpty(url)) return;
        VideoPicUploadEntity fileUploadEntity = null;
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getPre_url().equals(url) ||
                    entity.getV_url().equals(url)) {
                fileUploadEntity = entity;
                break;
            }
        }
        if (fileUploadEntity != null) {
            entities.remove(fileUploadEntity);
        }
    }

    /**
     * Both URL fields start as the local video path, and a successful upload later replaces v_url
     * with the server value. The entity goes into entities before the upload so the response
     * handlers can find it by path and add time.
     */
    final void addVideoEntry(String previewPath, String videoPath) {
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE); // 代表是视频
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);  //本地地址
        entity.setPre_url(videoPath);
        entity.setV_url(videoPath);
        // The add time tells apart two recordings that share a path, because video responses match
        // on path and add time together.
        entity.setAdd_time(System.currentTimeMillis());//加入列表时间
        List<VideoPicUploadEntity> temp = new ArrayList<>();
        temp.add(entity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(entity);
        // Only the new entity is uploaded, not the whole list.
        saveUpPic(temp);
    }

    /**
     * Builds the same local video entity as addVideoEntry, adds it to entities and uploads it.
     */
    private void addVideoEntryWithSize(String previewPath, String videoPath, int width, int height) {
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        entity.setPre_url(videoPath);
        entity.setV_url(videoPath);
        entity.setAdd_time(System.currentTimeMillis());//加入列表时间
        List<VideoPicUploadEntity> temp = new ArrayList<>();
        temp.add(entity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(entity);
        saveUpPic(temp);
    }

    /***
     * 处理拍照、相册或录像返回的结果并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The progress dialog is shown only when the view is hosted by an Activity; upFile closes
        // it once the uploads start, and the null and error paths below close it too.
        if (getContext() instanceof Activity) {
            DialogHelper.showProgressDialog((Activity) getContext());
        }
        final Observable<List<VideoPicUploadEntity>> listObservable = handlerActivityResult(requestCode, resultCode, data);
        // Null means the result was cancelled or its request code is not handled, so nothing is
        // uploaded.
        if (listObservable == null) {
            DialogHelper.dismissDialog();
            return;
        }
        // Subscribing starts the work: entities are built on an io thread and delivered on the
        // main thread, where they are added to the list and uploaded.
        listObservable.subscribe(entityList -> {
            addUploadResults(entityList);
        }, throwable -> {
            DialogHelper.dismissProgressDialog();
            LogUtil.error("upload pic_video fail", String.valueOf(throwable));
        });
    }

    private void addUploadResults(List<VideoPicUploadEntity> entityList) {
        // A null or empty list means the picked media could not be read; the dialog is closed and
        // the user sees a toast.
        if (entityList != null && entityList.size() != 0) {
            entities.addAll(entityList);
            saveUpPic(entityList);
        } else {
            DialogHelper.dismissProgressDialog();
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.filed_to_get_local_video_info));
        }
    }

    /**
     * 1、异步处理视频，2、上传结果
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, final Intent data) {
        // RESULT_CANCELED returns null before the grid is touched.
        if (resultCode == Activity.RESULT_CANCELED)  //resultCode 为 0 时表示取消
            return null;
        // Any other result code makes the grid visible, even when the request code is not handled
        // and null is returned.
        gridView.setVisibility(View.VISIBLE);
        if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO || requestCode == TakePhotoManager.REQUEST_GALLERY
                || requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_PICK) {
            // The empty string only starts the chain; takePhotoResults ignores it and reads the
            // Intent.
            return Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(aBoolean -> takePhotoResults(requestCode, data, aBoolean))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    private List<VideoPicUploadEntity> takePhotoResults(int requestCode, Intent data, String aBoolean) {
        // The returned list may be empty, and addUploadResults reports that case with a toast.
        return TakePhotoManager.getInstance().handlerTakeUpLoadPhoto(requestCode, data, getContext(), null);
    }

    /***
     * 上传照片和录像文件。
     */
    public void saveUpPic(List<VideoPicUploadEntity> upImg) {
        // Null or empty input is ignored.
        if (upImg != null && upImg.size() > 0) {
            upFile(upImg);
        }
    }

    // 上传图片
    public void upFile(List<VideoPicUploadEntity> entities) {
        // Closes the progress dialog from onActivityResult before any request starts.
        DialogHelper.dismissProgressDialog();
        // The toast shows once per call; each entity below then checks the network again.
        if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
        }

        for (VideoPicUploadEntity entity : entities) {
            // The parameter hides the entities field, so this.entities here is the shared list.
            // Offline, the entity is not sent; instead the shared entry with the same pre_url and
            // add time is marked failed and the callback is told.
            if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
                LogUtil.error("upload pic_video fail", "net error");
                for (VideoPicUploadEntity itemEntity : this.entities) {
                    if (itemEntity.getPre_url().equals(entity.getPre_url()) && itemEntity.getAdd_time() == entity.getAdd_time()) {
                        itemEntity.setStatus(VideoPicUploadEntity.FAIL);
                        if (uploadCallback != null) {
                            uploadCallback.onUpload(isCompleteUpLoad(), this.entities);
                        }
                        break;
                    }
                }
                continue;
            }
            //标记为上传中
            entity.setStatus(VideoPicUploadEntity.PROGRESS);
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                uploadPic(entity);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                uploadVideo(entity);
            }
        }
        // One refresh after the loop covers every status set above.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Single-entity version used by isBatchRetry; null is ignored.
     */
    public void upFile(VideoPicUploadEntity itemEntity) {
        if (itemEntity == null) {
            return;
        }
        // Offline, the matching shared entry is marked failed instead of being sent. The toast
        // shows on every call, so a batch retry while offline shows one toast per retried entity.
        if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
            for (VideoPicUploadEntity uploadEntity : this.entities) {
                LogUtil.error("upload pic_video fail", "net error");
                if (uploadEntity.getPre_url().equals(itemEntity.getPre_url()) && uploadEntity.getAdd_time() == itemEntity.getAdd_time()) {
                    uploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), this.entities);
                    }
                    break;
                }
            }
        } else {
            //标记为上传中
            itemEntity.setStatus(VideoPicUploadEntity.PROGRESS);
            if (itemEntity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                uploadPic(itemEntity);
            } else if (itemEntity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                uploadVideo(itemEntity);
            }
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * pre_url holds the local file path; a missing file fails the entity at once, without a
     * request.
     */
    private void uploadPic(VideoPicUploadEntity itemEntity) {
        final String picFilePath = itemEntity.getPre_url();
        if (!new File(picFilePath).exists()) {
            LogUtil.error("upload pic fail", "file not exists");
            itemEntity.setStatus(VideoPicUploadEntity.FAIL);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (uploadCallback != null) {
                uploadCallback.onUpload(isCompleteUpLoad(), entities);
            }
            return;
        }
        // The listener is told false before sending, which lets it know an upload is running.
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entities);
        }

        // The request keeps picFilePath, which the callbacks use to find the entity again.
        PublishPictureUploadRequest request = new PublishPictureUploadRequest(picFilePath, bucketName);
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
                PublishPictureUploadResponse publishPictureUploadResponse = (PublishPictureUploadResponse) response;
                handlePictureResponse(apiRequest, publishPictureUploadResponse);
            }

            public void handlePictureResponse(IAPIRequest apiRequest, PublishPictureUploadResponse pictureUploadResponse) {
                // Pictures are matched by decoded local path only, so if two entries share a path,
                // the first one in the list receives the result.
                if (apiRequest instanceof PublishPictureUploadRequest) {
                    String picFilePath = ((PublishPictureUploadRequest) apiRequest).picFilePath;
                    VideoPicUploadEntity fileUploadEntity = null;
                    for (VideoPicUploadEntity itemEntity : entities) {
                        if (itemEntity.getPre_url().equals(URLDecoder.decode(picFilePath == null ? "" : picFilePath))) {
                            fileUploadEntity = itemEntity;
                            break;
                        }
                    }

                    // No match means the entity left the list while the request ran, for example
                    // through clearPicGridView or removeVideoByUrl; the result is logged and
                    // dropped, and the callback is not told.
                    if (fileUploadEntity == null) {
                        Trace.error("upload pic fail", "data error log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$3");
                        return;
                    }
                    if (pictureUploadResponse == null) {
                        fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload pic fail", "dataResponse is null log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$3");
                    }

                    // Success needs a non-null response that is not a status error and has status
                    // 0; every other case marks the entity failed.
                    if (pictureUploadResponse == null || pictureUploadResponse.isStatusError()) {
                        fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload pic fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$3");
                    } else {
                        if (pictureUploadResponse != null && pictureUploadResponse.getStatus() == 0) {
                            String picture = pictureUploadResponse.getPicture();
                            // A null picture address is stored as an empty string, which
                            // getFileNameList and getUpLoadEntities then skip.
                            picture = picture == null ? "" : picture;
                            fileUploadEntity.setP_url(picture);
                            fileUploadEntity.setStatus(VideoPicUploadEntity.SUCC);
                            // SavedPicPath keeps the pair of local path and server address, and
                            // also the uploaded local path.
                            SavedPicPath.getInstance().putUpLoadFile(picFilePath == null ? "" : picFilePath, picture);
                            //记录已上传的图片路径
                            SavedPicPath.getInstance().putPicPath(picFilePath == null ? "" : picFilePath);
                            // The hint is hidden after the first successful picture or video.
                            hintView.setVisibility(View.GONE);
                        } else {
                            fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload pic fail", "status is error log_id = " + getHeaders("X-Logid"),
                                    "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$3");
                        }
                    }
                    // Runs for both outcomes, so the listener learns when the last in-progress
                    // entity settles.
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), entities);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failedResponse(int errorCode, String reason, Header[] headers) {
                super.failedResponse(errorCode, reason, headers);
                String picFilePath = request.picFilePath;
                VideoPicUploadEntity fileUploadEntity = null;
                for (VideoPicUploadEntity itemEntity : entities) {
                    if (itemEntity.getPre_url().equals(URLDecoder.decode(picFilePath == null ? "" : picFilePath))) {
                        fileUploadEntity = itemEntity;
                        break;
                    }
                }
                if (fileUploadEntity == null) return;
                fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                Trace.error("upload pic fail", "failedResponse log_id = " + getHeaders("X-Logid"),
                        "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$3");
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isCompleteUpLoad(), entities);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, UpLoadImageVideoView.this);
    }

    /**
     * Follows the same flow as uploadPic, but the request also carries the add time so the
     * response can pick between entries that share a path.
     */
    private void uploadVideo(VideoPicUploadEntity itemEntity) {
        final String videoFilePath = itemEntity.getPre_url();
        if (!new File(videoFilePath).exists()) {
            Trace.error("upload video fail", "file not exists", "com/ymt360/app/plugin/common/view/UpLoadImageVideoView");
            itemEntity.setStatus(VideoPicUploadEntity.FAIL);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (uploadCallback != null) {
                uploadCallback.onUpload(isCompleteUpLoad(), entities);
            }
            return;
        }
        UpLoadVideoRequest request = new UpLoadVideoRequest(videoFilePath, bucketName);
        request.addTime = itemEntity.getAdd_time();
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entities);//开始上传
        }

        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
                UploadVideoResponse uploadVideoReponse = (UploadVideoResponse) response;
                handleVideoResponse(apiRequest, uploadVideoReponse);
            }

            @Override
            public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
                super.receivedResponse(apiRequest, dataResponse);
            }

            public void handleVideoResponse(IAPIRequest apiRequest, UploadVideoResponse videoResponse) {
                if (apiRequest instanceof UpLoadVideoRequest) {
                    UpLoadVideoRequest videoRequest = (UpLoadVideoRequest) apiRequest;
                    String videoFilePath = videoRequest.videoFilePath;
                    long addTime = videoRequest.addTime;
                    VideoPicUploadEntity fileUploadEntity = null;
                    for (VideoPicUploadEntity itemEntity : entities) {
                        // For example, with two recordings of one path added at times 1000 and
                        // 2000, a response carrying 2000 updates only the second.
                        if (itemEntity.getPre_url().equals(URLDecoder.decode(videoFilePath == null ? "" : videoFilePath)) && itemEntity.getAdd_time() == addTime) {
                            fileUploadEntity = itemEntity;
                            break;
                        }
                    }
                    if (fileUploadEntity == null) {
                        Trace.error("upload video fail", "data error log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$4");
                        return;
                    }
                    if (videoResponse == null) {
                        fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload video fail", "dataResponse is null log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$4");
                    }

                    if (videoResponse == null || videoResponse.isStatusError()) {
                        fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload video fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"),
                                "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$4");
                    } else {
                        // v_url becomes the server's video value; getVideoPath and
                        // getUpLoadEntities read it later.
                        if (videoResponse != null && videoResponse.getStatus() == 0) {
                            fileUploadEntity.setV_url(videoResponse.getVideo());
                            fileUploadEntity.setStatus(VideoPicUploadEntity.SUCC);
                            hintView.setVisibility(View.GONE);
                        } else {
                            fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload video fail", "status is error log_id = " + getHeaders("X-Logid"),
                                    "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$4");
                        }
                    }
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), entities);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failedResponse(int errorCode, String reason, Header[] headers) {
                super.failedResponse(errorCode, reason, headers);
                // Matches on the captured request's path and add time, as the success handler
                // does.
                String videoFilePath = request.videoFilePath;
                long addTime = request.addTime;
                VideoPicUploadEntity fileUploadEntity = null;
                for (VideoPicUploadEntity itemEntity : entities) {
                    if (itemEntity.getPre_url().equals(URLDecoder.decode(videoFilePath == null ? "" : videoFilePath)) && itemEntity.getAdd_time() == addTime) {
                        fileUploadEntity = itemEntity;
                        break;
                    }
                }
                if (fileUploadEntity == null) return;
                fileUploadEntity.setStatus(VideoPicUploadEntity.FAIL);
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isCompleteUpLoad(), entities);
                }
                Trace.error("upload video fail", "failedResponse log_id = " + getHeaders("X-Logid"),
                        "com/cyrotec/app/plugin/common/view/UpLoadImageVideoView$4");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, UpLoadImageVideoView.this);
    }

    /**
     * @param context      上下文
     * @param allowedSize  同时上传图片最大的张数
     * @param addFootView  是否允许照相
     * @param allowPhoto   是否允许录像
     * @param allowGallery 是否允许图库选取
     */
    public static Bundle getBundle2Me(final Context context
            , int allowedSize
            , boolean addFootView
            , boolean allowPhoto
            , boolean allowGallery) {
        // addFootView is stored under EXTRA_PHOTO and allowPhoto under EXTRA_VIDEO. BUCKET is not
        // set, so the caller must add it before passing the bundle to initView.
        Bundle data = new Bundle();
        data.putInt(EXTRA_SIZE, allowedSize);

        data.putBoolean(EXTRA_PHOTO, addFootView);//允许拍照

        data.putBoolean(EXTRA_VIDEO, allowPhoto);//允许视频

        data.putBoolean(EXTRA_GALLERY, allowGallery);//允许相册
        return data;
    }

    /**
     * @param context      上下文
     * @param allowedSize  同时上传图片最大的张数
     * @param addFootView  是否允许照相
     * @param allowPhoto   是否允许录像
     * @param allowGallery 是否允许图库选取
     * @param recordTime   录制最长时间
     */
    public static Bundle getBundle2Me(final Context context
            , int allowedSize
            , boolean addFootView
            , boolean allowPhoto
            , boolean allowGallery, int recordTime) {
        // Same as the five-argument form, plus the record time, which initView passes on to the
        // adapter.
        Bundle data = new Bundle();
        data.putInt(EXTRA_SIZE, allowedSize);
        data.putInt(EXTRA_RECORD_TIME, recordTime);//录制最长时间
        data.putBoolean(EXTRA_PHOTO, addFootView);//允许拍照
        data.putBoolean(EXTRA_VIDEO, allowPhoto);//允许视频
        data.putBoolean(EXTRA_GALLERY, allowGallery);//允许相册
        return data;
    }


    /**
     * @param context      上下文
     * @param allowedSize  同时上传图片最大的张数
     * @param addFootView  是否允许照相
     * @param allowPhoto   是否允许录像
     * @param allowGallery 是否允许图库选取
     * @param hint         提示
     */
    public static Bundle getBundle2Me(final Context context
            , int allowedSize
            , boolean addFootView
            , boolean allowPhoto
            , boolean allowGallery, String hint) {
        // Adds a hint, which initView renders as HTML.
        Bundle data = new Bundle();
        data.putInt(EXTRA_SIZE, allowedSize);
        data.putBoolean(EXTRA_PHOTO, addFootView);//允许拍照
        data.putBoolean(EXTRA_VIDEO, allowPhoto);//允许视频
        data.putBoolean(EXTRA_GALLERY, allowGallery);//允许相册
        data.putString(EXTRA_HINT, hint);//提示文字
        return data;
    }


    /**
     * @param context      上下文
     * @param allowedSize  同时上传图片最大的张数
     * @param addFootView  是否允许照相
     * @param allowPhoto   是否允许录像
     * @param allowGallery 是否允许图库选取
     * @param hint         提示
     * @param bgColor      提示文字背景颜色
     */
    public static Bundle getBundle2Me(final Context context
            , int allowedSize
            , boolean addFootView
            , boolean allowPhoto
            , boolean allowGallery, String hint, int bgColor) {
        // Adds a background colour for the hint; 0 leaves the hint background unchanged.
        Bundle data = new Bundle();
        data.putInt(EXTRA_SIZE, allowedSize);
        data.putBoolean(EXTRA_PHOTO, addFootView);//允许拍照
        data.putBoolean(EXTRA_VIDEO, allowPhoto);//允许视频
        data.putBoolean(EXTRA_GALLERY, allowGallery);//允许相册
        data.putString(EXTRA_HINT, hint);//提示文字
        data.putInt(BG_COLOR, bgColor);//背景颜色
        return data;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Redraws from the current entities; it does not start any upload.
     */
    public void refreshGv() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the adapter from the current options and entities. Unlike initView, this always
     * enables the add button. Needs initView first, because gridView must exist.
     */
    public void initGv() {
        adapter = new UpLoadImageVideoAdapter(getContext(), allowedSize
                , allowVideo, allowGallery, allowPhoto
                , firstItemAdd, hintView, pageFrom != null ? pageFrom : "", recordTime, entities, columnCount, emptyPhotoCount, hintText != null ? hintText : "", supportDelete);
        adapter.setAdd_pic_img_id(addPicImgId);
        adapter.setIsCanChick(true);
        adapter.setRetryListener(this);
        gridView.setAdapter(adapter);
    }


    /**
     * 返回已上传图片的列表NameEntity
     */
    public List<PicNameEntity> getFileNameList() {
        // The same list object is cleared and refilled on each call, so an earlier result changes
        // too. Only picture entries with a non-empty p_url are collected.
        if (picNameList == null) {
            picNameList = new ArrayList<>();
        } else {
            picNameList.clear();
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(entity.getP_url()))
                picNameList.add(new PicNameEntity(entity.getP_url()));
        }
        return picNameList;
    }

    /**
     * @Description 获取上传路径集合
     */
    public List<String> getStringListFileName() {
        // Refills picNameList through getFileNameList, then copies its non-empty names into a new
        // list that the caller may keep.
        List<String> tempList = new ArrayList<>();
        getFileNameList();
        if (picNameList != null && picNameList.size() > 0) {
            for (PicNameEntity filename : picNameList) {
                if (!TextUtils.isEmpty(filename.getFilename()))
                    tempList.add(filename.getFilename());
            }
        }
        return tempList;
    }

    /**
     * Like getFileNameList, this returns the same reused list each time, refilled with the v_url
     * of each video that has one; for videos added through addVideoEntry, that is the local path
     * before upload and the server value after success.
     */
    public List<String> getVideoPath() {
        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(entity.getV_url()))
                videoPathList.add(entity.getV_url());
        }
        return videoPathList;
    }


    /**
     * Prepares entries loaded from the server in place, without adding them to entities. A picture
     * with an address has that address moved into pre_url, and p_url is taken from
     * SavedPicPath.getUploadPic. A video becomes network type only when both v_url and pre_url are
     * set.
     */
    public void handleServerList(List<VideoPicUploadEntity> videoPathLst) {
        if (videoPathLst == null || videoPathLst.size() == 0) return;
        for (VideoPicUploadEntity entity : videoPathLst) {
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                if (TextUtils.isEmpty(entity.getP_url())) continue;
                String picturePath = entity.getP_url();
                entity.setPre_url(picturePath);
                entity.setP_url(SavedPicPath.getUploadPic(picturePath));
                entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                if (!TextUtils.isEmpty(entity.getV_url()) && !TextUtils.isEmpty(entity.getPre_url())) {
                    entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                }
            }
        }
    }

    /**
     * Builds new entities that hold only the file type and upload address of each successful
     * picture or video; entries in progress, failed, or without an address are left out. For
     * example, a list of picture SUCC, video FAIL and picture SUCC gives two entries.
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        List<VideoPicUploadEntity> temp = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            VideoPicUploadEntity temEn = new VideoPicUploadEntity();
            temEn.setFile_type(entity.getFile_type());
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(entity.getP_url()) &&  entity.getStatus() == VideoPicUploadEntity.SUCC) {
                temEn.setP_url(SavedPicPath.getUploadPic(entity.getP_url()));
                temp.add(temEn);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(entity.getV_url()) &&  entity.getStatus() == VideoPicUploadEntity.SUCC) {
                temEn.setV_url(SavedPicPath.getUploadVideo(entity.getV_url()));
                temp.add(temEn);
            }
        }
        return temp;
    }

    /**
     * Returns a new list holding the same entity objects, so changing them changes this view's
     * state.
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        List<VideoPicUploadEntity> temp = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.getPre_url())) {
                temp.add(entity);
            }
        }
        return temp;
    }

    /**
     * Clears and refills the existing list instead of replacing it, which keeps the same list
     * object that initView handed to the adapter. A null argument makes addAll throw. No upload
     * starts, and the grid changes only after refreshGv or another notify.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> videoPathLst) {
        if (entities != null) {
            entities.clear();
        } else {
            entities = new ArrayList<>();
        }
        entities.addAll(videoPathLst);
    }

    /**
     * 获取本地图片地址的集合
     */
    public ArrayList<String> getImageLocalPathList() {

        // Lists only local pictures, so server entries prepared by handleServerList are skipped.
        ArrayList<String> imageList = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && ! TextUtils.isEmpty(entity.getPre_url())) {
                imageList.add(entity.getPre_url());
            }
        }
        return imageList;
    }


    /**
     * 是否第一个为add按钮,true为add按钮，false 则不是add 按钮
     *
     * @param isAdd
     */
    public void setFirstItemAdd(boolean isAdd) {
        // Affects only the next adapter built by initView, initGv or clearPicGridView, because the
        // flag is read when the adapter is constructed.
        this.firstItemAdd = isAdd;
    }

    /**
     * 如果传入进来的图片地址包含可识别的 bucket，则截取其前缀赋值
     *
     * @param picString 照片地址
     */
    public static void formatPicStr(String picString) {
        // The first bucket type, in getBuketType order, that appears as type plus a slash in an
        // http address decides the cut, and picUrl gets everything before the last occurrence. For
        // example, for an http address ending in /files/news/a.jpg, picUrl ends at /files/. With
        // no match, or an empty string, picUrl keeps its old value.
        for (String type : getBuketType()) {
            if (!TextUtils.isEmpty(picString) && picString.startsWith("http") && picString.contains(type + "/")) {
                UpLoadImageVideoFragment.picUrl = picString.substring(0, picString.lastIndexOf(type + "/"));
                return;
            }
        }
    }

    /**
     * @param isCan 添加按钮是否可点击
     */
    public void setIsCanAddPic(boolean isCan) {
        // Has no effect before initView, because the adapter is null then.
        if (adapter != null) {
            adapter.setIsCanChick(isCan);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 清除 GridView 中所有元素
     *
     * @param isClick 添加按钮是否可点击
     */
    public void clearPicGridView(boolean isClick) {
        // The list is cleared first so the new adapter starts empty. The adapter is rebuilt only
        // if one already exists; before initView, only the list is cleared.
        entities.clear();
        if (adapter != null) {

            adapter = new UpLoadImageVideoAdapter(getContext(), allowedSize
                    , allowVideo, allowGallery, allowPhoto
                    , firstItemAdd, hintView, pageFrom != null ? pageFrom : "", recordTime, entities, columnCount, emptyPhotoCount, hintText != null ? hintText : "", supportDelete);
            adapter.setIsCanChick(isClick);
            adapter.setAdd_pic_img_id(addPicImgId);
            adapter.setRetryListener(this);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards a click to the last attached grid cell while there are fewer than allowedSize
        // cells, the same check the grid tap uses.
        if (adapter != null && adapter.getCount() < allowedSize) {
            if (gridView != null && gridView.getChildCount() > 0) {
                View lastView = gridView.getChildAt(gridView.getChildCount() - 1);
                if (lastView != null) {
                    lastView.performClick();
                }
            }
        }
    }

    /**
     * @return 是否有删除图片的操作 如果没有操作则返回false
     */
    public boolean getIsDeletePic() {
        // Returns false before initView has created an adapter.
        return adapter != null ? adapter.getIsDeletePic() : false;
    }

    @Override
    public void retry(VideoPicUploadEntity entity) {
        // Goes through saveUpPic and upFile like a new item, so while offline the entity is marked
        // failed again.
        List<VideoPicUploadEntity> temp = new ArrayList<>();
        temp.add(entity);
        saveUpPic(temp);
    }

    @Override
    public void refreshConfirm() {
        // Forwards only when the listener implements DataChangeListener; instanceof is already
        // false for null.
        if (dataChangeListener != null && dataChangeListener instanceof DataChangeListener) {
            ((DataChangeListener) dataChangeListener).dataChange();
        }
    }

    /**
     * @return 没有正在上传的文件时为 true（包含上传成功和上传失败）
     */
    public boolean isCompleteUpLoad() {
        // For example, statuses SUCC and FAIL give true here but false from isSuccessUpLoad; a
        // single PROGRESS gives false in both, and an empty list gives true in both.
        if (entities == null) return true;
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return false 表示有正在上传或上传失败的文件
     */
    public boolean isSuccessUpLoad() {
        if (entities == null) return true;
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS || entity.getStatus() == VideoPicUploadEntity.FAIL) {
                return false;
            }
        }
        return true;
    }

    /**
     * 批量重试
     */
    public void isBatchRetry() {
        // Resends every entity that has not succeeded, including ones still marked in progress.
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == VideoPicUploadEntity.SUCC) continue;
            upFile(entity);
        }
    }

    public void setUploadFileCallback(UploadFileCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * 图片地址中可识别的 bucket 类型
     */
    public static List<String> getBuketType() {

        // Filled once on first use and shared by all instances; the order matters because
        // formatPicStr stops at the first type it finds.
        if (bucketTypes == null) {
            bucketTypes = new ArrayList<>();
        }
        if (bucketTypes.size() == 0) {
            bucketTypes.add("idcard");
            bucketTypes.add("avatar");
            bucketTypes.add("news");
            bucketTypes.add("bigdata");
            bucketTypes.add("misc");
            bucketTypes.add("shop");
            bucketTypes.add("yyw");
            bucketTypes.add("im");
            bucketTypes.add("ye");
            bucketTypes.add("help");
            bucketTypes.add("crm");
            bucketTypes.add("truck");
            bucketTypes.add("sells");
            bucketTypes.add("product");
            bucketTypes.add("app");
            bucketTypes.add("bbs");
            bucketTypes.add("ka");
            bucketTypes.add("signed");
        }
        return bucketTypes;
    }

    public void unRegisterReceiver() {
        // Also clears both listeners, so no callback reaches the host after this call.
        if (localReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        setUploadFileCallback(null);
        setDataChangeListener(null);
    }

    /**
     * Implemented by the host; refreshConfirm, part of the adapter's RetryListener contract, calls
     * it.
     */
    public interface DataChangeListener {
        /**
         * 数据变化时回调
         */
        void dataChange();
    }

    /**
     * isSuccess is true when no entity is in progress, even if some failed, and false just before
     * each request is sent.
     */
    public interface UploadFileCallback {
        /**
         * @param isSuccess 是否全部操作完毕 (包含上传成功和上传失败)
         */
        void onUpload(boolean isSuccess, List<VideoPicUploadEntity> entities);
    }
}

/*
 * Shows a grid of pictures and videos the user adds, uploads each one to the server, and tracks an
 * upload status for each item. onCreate reads the arguments, inflates the root view and calls
 * initViews, which builds the adapter over the shared upLoadEntities list. New items arrive two
 * ways: onActivityResult, for camera, gallery and media-pick results processed on an IO thread,
 * and local broadcasts that add or remove recorded videos. Each new item is appended to
 * upLoadEntities and passed through saveUpPic and upFile to uploadPic or uploadVideo. Their
 * callbacks find the item again by local path, set SUCC or FAIL, report to an UploadFileCallback
 * and refresh the grid. Hosts read the results through the getters, and every method first asks
 * PatchProxy whether to return a redirected result instead of running its own body.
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
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.adapter.UpLoadImageVideoAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import org.apache.http.Header;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传图片/视频/录制公用界面
 */
@PageName(value = "发布视图|发布视图")
public class UpLoadImageVideoFragment extends YmtPluginFragment implements View.OnClickListener, UpLoadImageVideoAdapter.RetryListener {

    /**
     * Argument keys read in onCreate. The getBundle2Me helpers fill only some of them, and
     * onCreate applies its own defaults for the rest.
     */
    public static final String EXTRA_SIZE = "allowedSize";
    public static final String EXTRA_PHOTO = "allow_photo";
    public static final String EXTRA_GALLERY = "allow_gallery";
    public static final String EXTRA_VIDEO = "allowe_video";
    public static final String EXTRA_COLUMN = "allow_column";
    public static final String EXTRA_HINT = "hint";
    public static final String EXTRA_HINT_MRGIN = "hint_margin";
    public static final String BUCKET = "bucket";
    public static final String EXTRA_IS_ADD = "allowe_add";
    public static final String EXTRA_PAGE_FORM = "page_from";
    public static final String EXTRA_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String BG_COLOR = "bg_color";
    public static final String EXTRA_RECORD_TIME = "record_time";
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String LAYOUT = "layout";
    /**
     * Local broadcast actions added to the filter in onCreate. The receiver acts on the
     * recorder-done and removed actions; the init-failed action is in the filter but matches
     * neither branch, so it causes no change.
     */
    public static final String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public static final String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    /**
     * Compared with pageFrom in the grid touch listener; only when the two are equal are the
     * publish tracking events sent.
     */
    public static String PUBLISH_PAGE = "publish_supply";
    /**
     * Redirect checked by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns the proxy's result, or simply returns, without running the
     * code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base URL shared by all instances. It is seeded once from an app string resource when the
     * class loads and can later be replaced by formatPicStr.
     */
    public static String picUrl;

    static {
        // The static block runs once per class load, so the resource value is read only while
        // picUrl is still unset.
        if (picUrl == null) {
            picUrl = BaseYMTApp.getInstance().getString(2131559774);
        }
    }

    /**
     * Used when the arguments give an allowedSize of zero or less.
     */
    private static final int DEFAULT_ALLOWED_SIZE = 15;
    /**
     * Static, so the list getBuketType fills once is shared by every instance and by formatPicStr.
     */
    private static List<String> bucketTypes = new ArrayList<String>();
    /**
     * The list of all items shown in the grid. It is handed to every adapter this fragment builds,
     * and the upload callbacks search it to find the item a response belongs to. It must therefore
     * hold the same entity objects that were uploaded.
     */
    List<VideoPicUploadEntity> upLoadEntities = new ArrayList<VideoPicUploadEntity>();
    /**
     * 可添加的最大张数
     */
    int allowedSize = 0;
    /**
     * 是否允许拍照
     */
    private boolean allowPhoto = true;
    /**
     * 是否允许从图库选择图片
     */
    private boolean allowGallery = true;
    /**
     * 是否允许录制或选择视频
     */
    private boolean allowVideo = true;
    /**
     * 第一个是否用于添加
     */
    private boolean firstItemAdd = true;

    /**
     * Passed to adapter.setIsCanChick in initViews. It defaults to true when the argument is
     * absent.
     */
    private boolean allowAddItem = true;

    /**
     * Set to true by the broadcast receiver after a recorded video is added or removed. This class
     * only ever sets it to true, and hosts can read it because it is public.
     */
    public boolean isAddDeleVideo = false;
    /**
     * Reused buffer that getFileNameList clears and refills on each call.
     */
    private List<PicNameEntity> fileNameList;
    /**
     * Reused buffer that getVideoPath clears and refills. A list returned earlier changes when
     * getVideoPath is called again.
     */
    private List<String> videoPathList;
    private RelativeLayout rootView;
    /**
     * The plugin activity captured in onCreate. refreshConfirm notifies it when it implements
     * DataChangeListener.
     */
    private Activity activity;
    /**
     * Created and registered in onCreate. It is unregistered in onDestroyView or through
     * unRegisterReceiver.
     */
    private BroadcastReceiver receiver;
    /**
     * The initial 5 is used only when no arguments exist. With a bundle, a missing column count
     * becomes 4.
     */
    private int numColumns = 5;
    /**
     * Storage bucket name sent with every picture and video upload request. onCreate throws when a
     * bundle gives an empty value.
     */
    private String bucket;
    /**
     * 提示语
     */
    private String hint;
    /**
     * 提示语边距
     */
    private int hintMargin;
    /**
     * 背景色
     */
    private int bgColor;

    /**
     * Found in initViews and set to null in onDestroyView, which is why most later uses check it
     * for null first.
     */
    GridView picGridView;
    /**
     * 提示语控件
     */
    TextView tipView;
    /**
     * 添加按钮的背景
     */
    private int addPicImgId;
    /**
     * 是否需要视频录制长度控制
     */
    private int recordTime;

    /**
     * 页面来源
     */
    String pageFrom;
    /**
     * Replaced with a new instance by initGv and clearPicGridView, so any other reference to an
     * old adapter stops seeing updates.
     */
    UpLoadImageVideoAdapter adapter;
    /**
     * Passed through unchanged to the adapter constructor.
     */
    private int emptyPhotoCount;

    /**
     * Reads the arguments and inflates the root view here rather than in onCreateView, so
     * initViews can look up its child views right away. It then builds the grid and registers for
     * video broadcasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5131, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the create trace. It is closed on the normal exit at the end of the method and
        // also just before the bucket exception is thrown, so the trace is ended on both paths.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);
        activity = this.getPluginActivity();
        Bundle bundle = this.getArguments();
        int layoutId = 0;
        // Without arguments the fields keep their initial values: photo, gallery and video
        // allowed, 5 columns, and allowedSize 0, which becomes 15 below. The bucket also stays
        // null, so no exception is thrown. With a bundle, any missing boolean reads as false, so a
        // bundle must set each allow flag it wants.
        if (bundle != null) {
            allowedSize = bundle.getInt(EXTRA_SIZE);
            allowPhoto = bundle.getBoolean(EXTRA_PHOTO);
            allowGallery = bundle.getBoolean(EXTRA_GALLERY);
            allowVideo = bundle.getBoolean(EXTRA_VIDEO);
            hint = bundle.getString(EXTRA_HINT);
            bgColor = bundle.getInt(BG_COLOR);
            allowAddItem = bundle.getBoolean(EXTRA_IS_ADD, true);
            pageFrom = bundle.getString(EXTRA_PAGE_FORM);
            layoutId = bundle.getInt(LAYOUT);
            addPicImgId = bundle.getInt(ADD_PIC_IMG_ID);
            // Defaults to 4 columns when the bundle has no column count.
            numColumns = bundle.getInt(EXTRA_COLUMN, 4);
            // -1 means no margin is applied, because initViews sets the left margin only for
            // values above 0.
            hintMargin = bundle.getInt(EXTRA_HINT_MRGIN, -1);
            // -1 when absent. It is passed to the adapter unchanged.
            recordTime = bundle.getInt(EXTRA_RECORD_TIME, -1);
            emptyPhotoCount = bundle.getInt(EXTRA_EMPTY_PHOTO_COUNT, 0);
            bucket = bundle.getString(BUCKET);
            // A bundle without a bucket makes creation fail at once instead of letting upload
            // requests go out without one. None of the getBundle2Me helpers put BUCKET, so callers
            // must add it themselves.
            if (TextUtils.isEmpty(bucket)) {
                NullPointerException e = new NullPointerException("UpLoadImageVideoFragment bucket is null");
                NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
                throw e;
            }
        }

        // A caller-supplied layout must have a RelativeLayout root with tv_upload_tip and gv_pics
        // views, or the cast and the lookups in initViews fail. The view is inflated with no
        // parent because onCreateView attaches it later. When no layout is given, both branches
        // inflate the same resource, and bgColor only takes effect later on the tip view.
        if (layoutId != 0) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutId, null);
        } else {
            if (bgColor != 0) {
                rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(2131427384, null);
            } else {
                rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(2131427384, null);
            }
        }
        // For example, an argument of 0 or -3 leaves allowedSize at 15.
        if (allowedSize <= 0) {
            allowedSize = DEFAULT_ALLOWED_SIZE;

        }
        // Must come after inflation, because initViews finds the tip and grid views inside
        // rootView.
        initViews();

        //注册广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The tracking helper is called before the patch check, so it records every
                // broadcast, even one the redirect handles.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5177, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (intent != null && INTENT_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                    // Width and height default to 0 when the sender omits them. The preview path
                    // extra becomes addVideo's url argument, while the entity's local path comes
                    // from the videoFilePath extra.
                    addVideo(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"), intent.getIntExtra("video_width",0),intent.getIntExtra("video_height",0));
                    isAddDeleVideo = true;
                    refreshGv();
                } else if (intent != null && INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                    // The preview path is matched against both pre_url and v_url, because addVideo
                    // stores the video file path in both of them.
                    removeUpPic(intent.getStringExtra("videoPreviewFilePath"));
                    isAddDeleVideo = true;
                    refreshGv();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
        intentFilter.addAction(INTENT_REMOVED_RECORDED);
        intentFilter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
        // Registration happens only when the fragment is already attached to an activity. If it is
        // not, the receiver is never registered and no broadcasts are handled.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Removes the first entity whose local or uploaded URL equals the given path. An empty path,
     * or no match, leaves the list unchanged. It does not refresh the grid, so callers such as the
     * receiver call refreshGv afterwards.
     */
    private void removeUpPic(String pre_url) {
        if (PatchProxy.proxy(new Object[]{pre_url}, this, changeQuickRedirect, false, 5132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity myEntity = null;
        if (TextUtils.isEmpty(pre_url)) {
            return;
        }
        // The loop stops at the first match, so when two entries share a path only one is removed
        // per call.
        for (VideoPicUploadEntity upLoadEntity : upLoadEntities) {
            if (upLoadEntity.getPre_url().equals(pre_url) || upLoadEntity.getV_url().equals(pre_url)) {
                myEntity = upLoadEntity;
                break;
            }
        }
        // Removal happens after the loop ends, because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        if (myEntity != null) {
            upLoadEntities.remove(myEntity);
        }
    }

    /**
     * Adds one video-type local entity built from vUrl and starts its upload, like addVideo but
     * without the width and height.
     */
    private void addPicEntity(String url, String vUrl) {
        if (PatchProxy.proxy(new Object[]{url, vUrl}, this, changeQuickRedirect, false, 5133, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);// 0 图片，
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);// 0 上传文件，
        entity.setPre_url(vUrl);// 前端上传路径
        entity.setV_url(vUrl);// 服务器返回地址
        entity.setAdd_time(System.currentTimeMillis());

        // A single-item list is built so saveUpPic uploads only this new entity and not items
        // already in the grid.
        List<VideoPicUploadEntity> entityList = new ArrayList<VideoPicUploadEntity>();
        entityList.add(entity);
        if (upLoadEntities == null) {
            upLoadEntities = new ArrayList<VideoPicUploadEntity>();
        }
        // Appended to the shared list before the upload starts, so the response callbacks can find
        // it by path.
        upLoadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * Adds a recorded video to the grid and starts its upload. The add time in milliseconds marks
     * this entry. Video callbacks match on both the path and this time, so adding the same file
     * twice keeps two separate entries with separate statuses.
     */
    public void addVideo(String url, String vUrl, int width, int height) {
        if (PatchProxy.proxy(new Object[]{url, vUrl, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5134, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);// 0 图片，
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);// 0 上传文件，
        entity.setPre_url(vUrl);// 前端上传路径
        entity.setV_url(vUrl);// 服务器返回地址
        entity.setAdd_time(System.currentTimeMillis());
        // Dimensions come from the recorder broadcast and are 0 when its extras were absent.
        entity.setWidth(width);
        entity.setHeight(height);
        List<VideoPicUploadEntity> entityList = new ArrayList<VideoPicUploadEntity>();
        entityList.add(entity);
        if (upLoadEntities == null) {
            upLoadEntities = new ArrayList<VideoPicUploadEntity>();
        }
        upLoadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * The view was built in onCreate, so this only hands it back. If a previous container still
     * holds it, it is removed first; otherwise adding it to the new container throws
     * IllegalStateException because a view cannot have two parents.
     */
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{mInflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5135, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment", container);
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment");
        return rootView;
    }

    /**
     * Sets up the tip text, builds the adapter over upLoadEntities and installs the grid's tap
     * handler. It requires rootView to have been inflated, because tipView and picGridView are
     * used without null checks once they are looked up.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            tipView = (TextView) rootView.findViewById(R.id.tv_upload_tip);
        }
        // The hint is parsed as HTML and sized from the px_28 dimension. The background colour is
        // applied only when it is non-zero, and the left margin only when it is positive. With no
        // hint, the tip view is hidden completely.
        if (!TextUtils.isEmpty(hint)) {
            tipView.setText(Html.fromHtml(hint));
            tipView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            if (bgColor != 0) {
                tipView.setBackgroundColor(bgColor);
            }
            if (hintMargin > 0) {
                ((ViewGroup.MarginLayoutParams) tipView.getLayoutParams()).leftMargin = hintMargin;
            }
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The adapter gets the tip view so it can change it itself. Empty strings replace a null
        // pageFrom or hint, so the adapter never receives null for either.
        adapter = new UpLoadImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto
                , firstItemAdd, tipView, pageFrom != null ? pageFrom : "", recordTime, upLoadEntities, numColumns, emptyPhotoCount, hint != null ? hint : "");
        // The retry listener is this fragment, so a retry tapped in the grid comes back to retry()
        // and is uploaded again.
        adapter.setIsCanChick(allowAddItem);
        adapter.setRetryListener(this);
        adapter.setAdd_pic_img_id(addPicImgId);

        if (rootView != null) {
            picGridView = (GridView) rootView.findViewById(R.id.gv_pics);
        }
        // The grid's column count must match the count given to the adapter, which it also
        // receives.
        picGridView.setNumColumns(numColumns);
        picGridView.setAdapter(adapter);
        // 轻点表格空白处时，触发最后一个子项（添加按钮）的点击
        picGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5178, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    // The press position and time are stored as tags on the grid itself, so the
                    // release event can compare against them without extra fields.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setTag(2131231594, event.getY());
                        v.setTag(R.id.tag_second, System.currentTimeMillis());
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // These two tracking events are sent on every release from the publish
                        // page, before and regardless of the tap test.
                        if (pageFrom != null) {
                            if (pageFrom.equals(PUBLISH_PAGE)) {
                                StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isPhoneNumberVerified() ? "signed" : "unsigned",
                                        "upload_pics", "", "");
                                StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
                            }
                        }
                        float lastY = event.getY();
                        long lastTime = System.currentTimeMillis();
                        // The casts expect the Float and Long stored on the press. If the release
                        // arrives with the tags unset or reset to Integer 0, the cast or unboxing
                        // throws, the catch below logs it, and no click happens.
                        float firstY = (float) v.getTag(2131231594);
                        long firstTime = (long) v.getTag(R.id.tag_second);
                        // All three conditions must hold: movement under 1 dp, a duration strictly
                        // between 10 and 400 ms, and room for another item.
                        if (Math.abs(lastY - firstY) < DisplayUtil.dpToPx(1.0F) && lastTime - firstTime > 10 && lastTime - firstTime < 400
                                && adapter.getCount() < allowedSize) {
                            if (picGridView != null && picGridView.getChildCount() > 0) {
                                View view = picGridView.getChildAt(picGridView.getChildCount() - 1);
                                if (view != null) {
                                    view.performClick();
                                }
                            }
                        }
                        // The tags are reset after each release and on cancel, so a later release
                        // cannot be measured against a stale press.
                        v.setTag(2131231594, 0);
                        v.setTag(R.id.tag_second, 0);

                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setTag(2131231594, 0);
                        v.setTag(R.id.tag_second, 0);
                    }
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$2");
                }
                // Returning false leaves the event unconsumed, so the grid still scrolls and
                // handles item clicks normally.
                return false;
            }
        });
    }

    /**
     * Turns a camera, gallery or media-pick result into new grid items and uploads them. The
     * progress dialog is shown first and is dismissed on every path: here when there is nothing to
     * process or the list is empty, and in upFile after uploads start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5137, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.showProgressDialog(getAttachActivity());

        Observable<List<VideoPicUploadEntity>> result = handlerActivityResult(requestCode, resultCode, data);
        if (result == null) {
            DialogHelper.dismissProgressDialog();
            return;
        }
        // Delivered on the main thread by observeOn, so the list change and the adapter refreshes
        // below run on the UI thread.
        result.subscribe(list -> {
            // An empty or null result counts as no usable picture: the user sees a toast and
            // nothing is added.
            if (list == null || list.size() == 0) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.c_ytp_login_pic_empty_tip));
                return;
            } else {
                // Appended before the upload starts, so the upload callbacks can find each entity
                // by its local path.
                upLoadEntities.addAll(list);
                saveUpPic(list);
            }
        });
    }

    /**
     * Returns null for a cancelled result or an unrecognised request code. For the three known
     * codes it returns a cold Observable that, once subscribed, runs handleTakePhoto on an IO
     * thread and delivers the list on the main thread.
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5138, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        // The grid is made visible for any result that is not cancelled, including unrecognised
        // request codes that return null below.
        if (picGridView != null) {
            picGridView.setVisibility(View.VISIBLE);
        }
        switch (requestCode) {
            case TakePhotoManager.REQUEST_TAKE_PHOTO:
            case TakePhotoManager.REQUEST_GALLERY:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
                // Observable.just emits one item, so the map step, and with it the file
                // processing, runs exactly once per subscription.
                return Observable.just("").subscribeOn(Schedulers.io())
                        .map(s -> handleTakePhoto(requestCode, data, s))
                        .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<VideoPicUploadEntity> handleTakePhoto(int requestCode, Intent data, String bucket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, data, bucket}, this, changeQuickRedirect, false, 5172, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return TakePhotoManager.getInstance().handlerTakeUpLoadPhoto(requestCode, data, getAttachActivity(), null);
    }

    /**
     * 上传列表中的文件
     */
    public void saveUpPic(final List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5139, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty lists stop here, so upFile and its dialog dismissal and grid refresh are
        // skipped.
        if (list == null || list.size() <= 0) {
            return;
        }
        upFile(list);
    }

    /**
     * Starts uploads for a batch of entities that are already in upLoadEntities. When offline,
     * each one is marked FAIL and reported; when online, each is marked PROGRESS and handed to
     * uploadPic or uploadVideo by file type. The grid is refreshed once at the end, and the
     * asynchronous upload callbacks refresh it again as results come in.
     */
    public void upFile(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5140, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog opened by onActivityResult is closed here, before the network check, so it
        // never stays up while uploads run.
        DialogHelper.dismissProgressDialog();
        // The toast is shown once per batch. The loop checks the network again for each item, so
        // the outcome can change part-way through the batch.
        if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
        }
        for (VideoPicUploadEntity upLoadEntity : list) {
            if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
                LogUtil.error("upload pic_video fail", "net error");
                for (VideoPicUploadEntity entity1 : upLoadEntities) {
                    // The match uses both the local path and the add time, so only the entry
                    // created for this exact add is marked failed.
                    if (entity1.getPre_url().equals(upLoadEntity.getPre_url()) && entity1.getAdd_time() == upLoadEntity.getAdd_time()) {
                        entity1.setStatus(VideoPicUploadEntity.FAIL);
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                        }
                        break;
                    }
                }
            } else {
                // PROGRESS is set before the request goes out, so isCompleteUpLoad returns false
                // until a callback sets SUCC or FAIL.
                upLoadEntity.setStatus(VideoPicUploadEntity.PROGRESS);
                if (upLoadEntity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {//图片
                    uploadPic(upLoadEntity);
                } else if (upLoadEntity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {//视频
                    uploadVideo(upLoadEntity);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The single-entity form of the list version, used by isBatchRetry. A null entity is ignored.
     * When offline, the toast appears on every call and the error is logged once per list item
     * checked.
     */
    public void upFile(VideoPicUploadEntity upLoadEntity) {
        if (PatchProxy.proxy(new Object[]{upLoadEntity}, this, changeQuickRedirect, false, 5141, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (upLoadEntity == null) return;
        if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
            for (VideoPicUploadEntity entity1 : upLoadEntities) {
                LogUtil.error("upload pic_video fail", "net error");
                if (entity1.getPre_url().equals(upLoadEntity.getPre_url()) && entity1.getAdd_time() == upLoadEntity.getAdd_time()) {
                    entity1.setStatus(VideoPicUploadEntity.FAIL);
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                    }
                    break;
                }
            }
        } else {
            upLoadEntity.setStatus(VideoPicUploadEntity.PROGRESS);
            if (upLoadEntity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {//图片
                uploadPic(upLoadEntity);
            } else if (upLoadEntity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {//视频
                uploadVideo(upLoadEntity);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Uploads one picture. A missing local file fails at once. Otherwise the request is sent with
     * the bucket, and the callbacks find the entity again by its URL-decoded local path. Unlike
     * videos, picture matching ignores the add time, so when two entries share a path the first
     * one in the list receives the result.
     */
    private void uploadPic(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5142, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        final String picFilePath = entity.getPre_url();
        // A file that no longer exists on disk is marked FAIL without a request, and the host is
        // told the current completion state.
        if (!new File(picFilePath).exists()) {
            LogUtil.error("upload pic fail", "file not exists");
            entity.setStatus(VideoPicUploadEntity.FAIL);
            adapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
            }
            return;
        }
        // Reports false before the request, telling the host an upload is now in flight.
        if (uploadFileCallback != null) {
            uploadFileCallback.onUpload(false, upLoadEntities);
        }
        final PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(picFilePath, bucket);
        api.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
                onPicUploadResult(iapiRequest, (PublishPictureUploadApi.PublishPictureUploadResponse) iapiResponse);
            }

            public void onPicUploadResult(IAPIRequest iapiRequest,
                                          PublishPictureUploadApi.PublishPictureUploadResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 5179, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Responses for other request types are ignored entirely.
                if (iapiRequest instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                    String picFilePath = ((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest).picFilePath;
                    VideoPicUploadEntity myEntity = null;
                    for (VideoPicUploadEntity upLoadEntity : upLoadEntities) {
                        // The request path is URL-decoded before it is compared with each local
                        // path. For example, a request path of a%20b.jpg matches an entry whose
                        // local path is a b.jpg.
                        if (upLoadEntity.getPre_url().equals(URLDecoder.decode(picFilePath != null ? picFilePath : ""))) {
                            myEntity = upLoadEntity;
                            break;
                        }
                    }
                    // No match means the entity was removed after the request was sent, for
                    // example by clearPicGridView. The result is logged and then dropped, with no
                    // host callback and no grid refresh.
                    if (myEntity == null) {
                        Trace.error("upload pic fail", "data error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$3");
                        return;
                    }
                    if (dataResponse == null) {
                        myEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload pic fail", "dataResponse is null log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$3");
                    }

                    // Three outcomes. A null response or a status error fails. A status of 0 is
                    // success. Any other status also fails.
                    if (dataResponse == null || dataResponse.isStatusError()) {
                        myEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload pic fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$3");
                    } else {
                        if (dataResponse != null && dataResponse.getStatus() == 0) {
                            String path = dataResponse.getPicture();
                            if (path != null) {
                                myEntity.setP_url(path);
                                myEntity.setStatus(VideoPicUploadEntity.SUCC);
                                // Records the mapping from local path to server path, and the
                                // local path, in SavedPicPath for other code to look up.
                                SavedPicPath.getInstance().putUpLoadFile(picFilePath != null ? picFilePath : "", path);
                            }
                            SavedPicPath.getInstance().putPicPath(picFilePath != null ? picFilePath : "");
                            // A successful upload hides the tip text.
                            if (tipView != null) {
                                tipView.setVisibility(View.GONE);
                            }
                        } else {
                            myEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload pic fail", "status is error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$3");
                        }
                    }
                    // After each response the host learns whether any item is still in progress,
                    // and the grid shows the new status.
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            // Called when the request itself fails. super runs first. The entity is found through
            // the request captured when the upload was sent, because this callback does not
            // receive the request as an argument.
            @Override
            public void failedResponse(int statusCode, String content, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{statusCode, content, headers}, this, changeQuickRedirect, false, 5180, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, content, headers);
                String picFilePath = request.picFilePath;
                VideoPicUploadEntity myEntity = null;
                for (VideoPicUploadEntity upLoadEntity : upLoadEntities) {
                    if (upLoadEntity.getPre_url().equals(URLDecoder.decode(picFilePath != null ? picFilePath : ""))) {
                        myEntity = upLoadEntity;
                        break;
                    }
                }
                // If the entity was already removed, the failure is dropped without notifying the
                // host.
                if (myEntity == null) return;
                myEntity.setStatus(VideoPicUploadEntity.FAIL);
                Trace.error("upload pic fail", "failedResponse log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$3");
                if (uploadFileCallback != null) {
                    uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uploads one video. It works like uploadPic, but the request carries the entity's add time
     * and every callback matches on both path and add time. On success the server's video URL
     * replaces v_url, while pre_url keeps the local path.
     */
    private void uploadVideo(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5143, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        final String picFilePath = entity.getPre_url();
        if (!new File(picFilePath).exists()) {
            Trace.error("upload video fail", "file not exists", "com/ymt360/app/plugin/common/fragment/UpLoadImageVideoFragment");
            entity.setStatus(VideoPicUploadEntity.FAIL);
            adapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
            }
            return;
        }
        final PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(picFilePath, bucket);
        // The add time is copied onto the request so the callbacks can tell apart two entries made
        // from the same file.
        request.addTime = entity.getAdd_time();
        // Reports false before the request is sent, telling the host an upload is now in flight.
        if (uploadFileCallback != null) {
            uploadFileCallback.onUpload(false, upLoadEntities);
        }
        api.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
                onVideoUploadResult(iapiRequest, (PublishVideoUploadApi.UploadVideoResponse) iapiResponse);
            }

            public void onVideoUploadResult(IAPIRequest iapiRequest,
                                            PublishVideoUploadApi.UploadVideoResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 5181, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (iapiRequest instanceof PublishVideoUploadApi.UpLoadVideoRequest) {
                    PublishVideoUploadApi.UpLoadVideoRequest upLoadVideoRequest = (PublishVideoUploadApi.UpLoadVideoRequest) iapiRequest;
                    String picFilePath = upLoadVideoRequest.videoFilePath;
                    long addTime = upLoadVideoRequest.addTime;
                    VideoPicUploadEntity myEntity = null;
                    for (VideoPicUploadEntity upLoadEntity : upLoadEntities) {
                        if (upLoadEntity.getPre_url().equals(URLDecoder.decode(picFilePath != null ? picFilePath : "")) && upLoadEntity.getAdd_time() == addTime) {
                            myEntity = upLoadEntity;
                            break;
                        }
                    }
                    // The entity was removed while the upload was running, so the result is only
                    // logged.
                    if (myEntity == null) {
                        Trace.error("upload video fail", "data error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$4");
                        return;
                    }
                    if (dataResponse == null) {
                        myEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload video fail", "dataResponse is null log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$4");
                    }

                    // A null response or status error fails; status 0 succeeds; any other status
                    // fails.
                    if (dataResponse == null || dataResponse.isStatusError()) {
                        myEntity.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload video fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$4");
                    } else {
                        if (dataResponse != null && dataResponse.getStatus() == 0) {
                            // v_url changes from the local file path to the server's address.
                            // getVideoPath and getUpLoadEntities read v_url, so they see the
                            // server address only after this point.
                            myEntity.setV_url(dataResponse.getVideo());
                            myEntity.setStatus(VideoPicUploadEntity.SUCC);
                            if (tipView != null) {
                                tipView.setVisibility(View.GONE);
                            }
                        } else {
                            myEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload video fail", "status is error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$4");
                        }
                    }
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // Adds nothing beyond the patch check and forwarding to super.
            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 5182, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.receivedResponse(iapiRequest, dataResponse);
            }

            @Override
            public void failedResponse(int statusCode, String content, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{statusCode, content, headers}, this, changeQuickRedirect, false, 5183, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, content, headers);
                // The captured request supplies the path and add time for matching, because this
                // callback only receives the HTTP status, content and headers.
                String picFilePath = request.videoFilePath;
                long addTime = request.addTime;
                VideoPicUploadEntity myEntity = null;
                for (VideoPicUploadEntity upLoadEntity : upLoadEntities) {
                    if (upLoadEntity.getPre_url().equals(URLDecoder.decode(picFilePath != null ? picFilePath : "")) && upLoadEntity.getAdd_time() == addTime) {
                        myEntity = upLoadEntity;
                        break;
                    }
                }
                if (myEntity == null) return;
                myEntity.setStatus(VideoPicUploadEntity.FAIL);
                if (uploadFileCallback != null) {
                    uploadFileCallback.onUpload(isCompleteUpLoad(), upLoadEntities);
                }
                Trace.error("upload video fail", "failedResponse log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/fragment/UpLoadImageVideoFragment$4");
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Only wraps super.onResume with the resume trace calls.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment");
    }

    /**
     * 默认的bundle
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5145, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only four keys are set. When onCreate reads this bundle it finds no BUCKET and throws,
        // so callers must add BUCKET before use. The hint is null, which hides the tip, and the
        // grid defaults to 4 columns. The context argument is not used to build the bundle.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);
        bundle.putBoolean(EXTRA_PHOTO, allowPhoto);
        bundle.putBoolean(EXTRA_VIDEO, allowVideo);
        bundle.putBoolean(EXTRA_GALLERY, allowGallery);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, int recordTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), new Integer(recordTime)}, null, changeQuickRedirect, true, 5146, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Same as the four-key form, plus a recording time that onCreate passes to the adapter.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);
        bundle.putInt(EXTRA_RECORD_TIME, recordTime);
        bundle.putBoolean(EXTRA_PHOTO, allowPhoto);
        bundle.putBoolean(EXTRA_VIDEO, allowVideo);
        bundle.putBoolean(EXTRA_GALLERY, allowGallery);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 5147, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Same as the four-key form, plus a hint that initViews renders as HTML in the tip view.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);
        bundle.putBoolean(EXTRA_PHOTO, allowPhoto);
        bundle.putBoolean(EXTRA_VIDEO, allowVideo);
        bundle.putBoolean(EXTRA_GALLERY, allowGallery);
        bundle.putString(EXTRA_HINT, hint);
        return bundle;
    }

    /**
     * 背景色设置
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgcolor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, new Integer(bgcolor)}, null, changeQuickRedirect, true, 5148, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Same as the hint form, plus a background colour that initViews applies to the tip view
        // only when it is non-zero.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SIZE, allowedSize);
        bundle.putBoolean(EXTRA_PHOTO, allowPhoto);
        bundle.putBoolean(EXTRA_VIDEO, allowVideo);
        bundle.putBoolean(EXTRA_GALLERY, allowGallery);
        bundle.putString(EXTRA_HINT, hint);
        bundle.putInt(BG_COLOR, bgcolor);
        return bundle;
    }

    /**
     * Only forwards to super, so the grid and its adapter are kept as they are across the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5149, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Redraws the grid from upLoadEntities. It does nothing before an adapter exists.
     */
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the adapter over the current list, but only while the tip view exists, that is
     * after initViews and before onDestroyView. Unlike initViews, it always allows adding,
     * whatever allowAddItem was. The grid's touch listener stays in place because it belongs to
     * the grid.
     */
    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tipView != null) {
            adapter = new UpLoadImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto
                    , firstItemAdd, tipView, pageFrom != null ? pageFrom : "", recordTime, upLoadEntities, numColumns, emptyPhotoCount, hint != null ? hint : "");
            adapter.setAdd_pic_img_id(addPicImgId);
            adapter.setIsCanChick(true);
            adapter.setRetryListener(this);
            if (picGridView != null)
                picGridView.setAdapter(adapter);
        }
    }

    /**
     * 获取服务器图片名称
     */
    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The field itself is returned, so a list that a caller is holding is cleared and refilled
        // on the next call.
        if (fileNameList == null) {
            fileNameList = new ArrayList<PicNameEntity>();
        } else {
            fileNameList.clear();
        }
        // Only pictures with a non-empty p_url are included. p_url is set only on a successful
        // upload.
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                if (!TextUtils.isEmpty(entity.getP_url())) {
                    fileNameList.add(new PicNameEntity(entity.getP_url()));
                }
            }
        }
        return fileNameList;
    }

    /**
     * 上传服务器的图片名称字符串变量
     */
    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new list is built on each call, unlike getFileNameList. Entries whose filename is
        // empty are skipped.
        List<String> sPicList = new ArrayList<String>();
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    sPicList.add(entity.getFilename());
                }
            }
        }
        return sPicList;
    }

    /**
     * 上传服务器视频地址
     */
    public List<String> getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The field is returned, so a later call clears it. Because addVideo first sets v_url to
        // the local file path, a video still uploading or failed contributes its local path. Only
        // a successful upload replaces it with the server address.
        if (videoPathList == null) {
            videoPathList = new ArrayList<String>();
        } else {
            videoPathList.clear();
        }
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                if (!TextUtils.isEmpty(entity.getV_url())) {
                    videoPathList.add(entity.getV_url());
                }
            }
        }
        return videoPathList;
    }

    /**
     * upLoadEntities 数据，非引用
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5155, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Builds new entities holding only the file type and one URL. Only SUCC items are
        // included, and each URL goes through SavedPicPath.getUploadPic or getUploadVideo.
        // Changing the result does not affect the grid.
        List<VideoPicUploadEntity> list = new ArrayList<VideoPicUploadEntity>();
        for (VideoPicUploadEntity entity : upLoadEntities) {
            VideoPicUploadEntity myEntity = new VideoPicUploadEntity();
            myEntity.setFile_type(entity.getFile_type());
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                if (!TextUtils.isEmpty(entity.getP_url()) && entity.getStatus() == VideoPicUploadEntity.SUCC) {
                    myEntity.setP_url(SavedPicPath.getUploadPic(entity.getP_url()));
                    list.add(myEntity);
                }
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                if (!TextUtils.isEmpty(entity.getV_url()) && entity.getStatus() == VideoPicUploadEntity.SUCC) {
                    myEntity.setV_url(SavedPicPath.getUploadVideo(entity.getV_url()));
                    list.add(myEntity);
                }
            }
        }
        return list;
    }

    /**
     * Returns the original entity objects whose local path is non-empty, so changes a caller makes
     * to them also show up in the grid.
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5156, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> entityList = new ArrayList<VideoPicUploadEntity>();
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (!TextUtils.isEmpty(entity.getPre_url())) {
                entityList.add(entity);
            }
        }
        return entityList;
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, so the adapter built
     * over it sees the new items. The caller must pass a non-null list and call refreshGv to
     * redraw.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5157, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (upLoadEntities != null) {
            upLoadEntities.clear();
        } else {
            upLoadEntities = new ArrayList<VideoPicUploadEntity>();
        }

        upLoadEntities.addAll(list);
    }

    /**
     * Only local picture entries with a non-empty local path are included; videos and remote
     * entries are skipped.
     */
    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> list = new ArrayList<>();
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(entity.getPre_url())) {
                list.add(entity.getPre_url());
            }
        }
        return list;
    }

    /**
     * Read only when an adapter is built, so it takes effect for onCreate, initGv or
     * clearPicGridView calls made afterwards.
     */
    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    /**
     * Drops the view references and unregisters the receiver, so recorder broadcasts sent after
     * this point are missed even though upLoadEntities is kept. Later calls that use views must
     * check them for null.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        picGridView = null;
        rootView = null;
        tipView = null;
        if (receiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    /**
     * Derives the base URL for pictures from a full picture URL. The bucket names are tried in
     * getBuketType's order. The first one whose name plus a slash appears in the string wins, and
     * picUrl becomes everything before the last occurrence of that segment. For example, a URL
     * ending in /base/news/1.jpg gives a picUrl ending in /base/.
     */
    public static void formatPicStr(String configStr) {
        if (PatchProxy.proxy(new Object[]{configStr}, null, changeQuickRedirect, true, 5160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> pics = getBuketType();
        for (String id : pics) {
            // A null, empty or non-http string, or one containing no bucket segment, leaves picUrl
            // unchanged.
            if (!TextUtils.isEmpty(configStr) && configStr.startsWith("http") && configStr.contains(id + "/")) {
                picUrl = configStr.substring(0, configStr.lastIndexOf(id + "/"));
                break;
            }
        }
    }

    /**
     * 是否允许添加或删除图片
     */
    public void setIsCanAddPic(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5161, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setIsCanChick(b);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5162, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The shared list is always cleared. A new adapter is built only while the views and an
        // adapter exist. Otherwise the current adapter keeps the now-empty list and shows it on
        // its next refresh.
        upLoadEntities.clear();
        if (adapter != null && picGridView != null && tipView != null) {

            adapter = new UpLoadImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto
                    , firstItemAdd, tipView, pageFrom != null ? pageFrom : "", recordTime, upLoadEntities, numColumns, emptyPhotoCount, hint != null ? hint : "");
            adapter.setIsCanChick(b);
            adapter.setRetryListener(this);
            picGridView.setAdapter(adapter);
        }
    }

    /**
     * 添加点击事件统一处理
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5163, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/plugin/common/fragment/UpLoadImageVideoFragment");
        if (adapter.getCount() < allowedSize) {
            if (picGridView != null && picGridView.getChildCount() > 0) {
                View view_temp = picGridView.getChildAt(picGridView.getChildCount() - 1);
                if (view_temp != null) {
                    view_temp.performClick();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * 返回是否在删除图片状态
     */
    public boolean getIsDeletePic() {
        // Returns false when there is no adapter yet.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return adapter != null ? adapter.getIsDeletePic() : false;
    }


    /**
     * Called by the adapter's retry action. The entity is re-sent as a single-item batch through
     * saveUpPic and upFile, which check the network again first.
     */
    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5165, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<VideoPicUploadEntity> list = new ArrayList<VideoPicUploadEntity>();
        list.add(entity);
        saveUpPic(list);
    }

    /**
     * Passes a data change from the adapter on to the host activity, when it implements
     * DataChangeListener.
     */
    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            if (activity instanceof DataChangeListener) {
                ((DataChangeListener) activity).dataChange();
            }
        }
    }

    /**
     * True when no item is in PROGRESS, so a FAIL item still counts as complete. An empty or null
     * list returns true.
     */
    public boolean isCompleteUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (upLoadEntities == null) return true;
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than isCompleteUpLoad: FAIL also returns false. For example, statuses SUCC and FAIL
     * give complete true but success false. An empty list returns true.
     */
    public boolean isSuccessUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5168, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (upLoadEntities == null) return true;
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS || entity.getStatus() == VideoPicUploadEntity.FAIL) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes every entry that is not SUCC to upFile again, whether it is FAIL or still PROGRESS.
     * Each call checks the network and refreshes the grid.
     */
    public void isBatchRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (VideoPicUploadEntity entity : upLoadEntities) {
            if (entity.getStatus() != VideoPicUploadEntity.SUCC) {
                upFile(entity);
            }
        }
    }

    /**
     * Receives false when an upload starts and the result of isCompleteUpLoad after each success
     * or failure. The list passed is the shared upLoadEntities itself.
     */
    public interface UploadFileCallback {
        void onUpload(boolean isCompleteUpLoad, List<VideoPicUploadEntity> list);
    }

    public void setUploadFileCallback(UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    /**
     * Optional. Every notification point checks it for null, so no callback simply means no
     * reports.
     */
    UploadFileCallback uploadFileCallback = null;

    /**
     * Implemented by a host activity that wants refreshConfirm forwarded to it.
     */
    public interface DataChangeListener {
        public void dataChange();
    }

    /**
     * Fills the static list once, only while it is empty, and returns the list itself. Changes a
     * caller makes to it therefore affect formatPicStr.
     */
    public static List<String> getBuketType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5170, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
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

    /**
     * Lets a host stop the recorder broadcasts before onDestroyView. It does nothing when the
     * fragment has no context.
     */
    public void unRegisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((null != receiver) && (null != getContext())) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Reports the pause to the trace session before forwarding to super.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    /**
     * The start trace calls surround super.onStart.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment");
    }

    /**
     * Records the visibility change in the trace session before forwarding it to super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Trace unit field for the tracing library. No code in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
}

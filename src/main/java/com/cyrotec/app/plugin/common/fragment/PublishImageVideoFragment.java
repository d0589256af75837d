/*
 * Hosts a grid of picked photos and recorded videos, configured by the argument bundles that the
 * getBundle2Me overloads build, and uploads photos as they are added. onCreate reads the
 * arguments, inflates the root view once, builds the adapter over the entities list and registers
 * a local receiver for recording events; onCreateView hands back that same view. Picker results
 * flow from onActivityResult through an Rx chain into addPicEntities and then upFile, whose
 * picture requests come back in completedResponse, which marks each entry SUCC or FAIL.
 * uploadingCount tracks requests in flight so confirm can tell the host whether uploads are
 * finished. The getters read entities to give the host uploaded picture URLs, video paths and
 * local preview paths.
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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.adapter.PublishImageVideoAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片视频选择控件
 */
@PageInfo(pageName = "工具-发布视频图片控件", desc = "", business = "base", owner = "wangwu")
public class PublishImageVideoFragment extends YmtPluginFragment implements View.OnClickListener, IAPICallback, PublishImageVideoAdapter.RetryListener {
    public static final String BG_COLOR = "bg_color";
    public static final String EXTRA_PAGE_FORM = "page_from";//来自哪个页面
    public static final String LAYOUT = "layout";
    /**
     * Not final; the touch listener compares pageFrom with it to decide whether publish-page
     * analytics are sent.
     */
    public static String PUBLISH_PAGE = "publish_supply";
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";//视频录制完毕
    public static final String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";//趣拍SDK集成失败
    public static final String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public static final String EXTRA_HINT = "hint";//文字提示
    public static final String EXTRA_SIZE = "allowedSize";
    public static final String EXTRA_PHOTO = "allow_photo";//是否可以拍照
    public static final String EXTRA_VIDEO = "allowe_video";//是否可以拍摄视频
    public static final String EXTRA_GALLERY = "allow_gallery";//是否可以从相册里面选取图片
    public static final String EXTRA_IS_ADD = "allowe_add";//是否可以添加
    public static final String EXTRA_HINT_MRGIN = "hint_margin";//提示边距
    public static final String EXTRA_COLUMN = "allow_column";//GridView每行的条目数量
    public static final String EXTRA_RECORD_TIME = "record_time";//设置视频录制时长
    /**
     * onCreate falls back to this when EXTRA_SIZE is missing, zero or negative.
     */
    private static final int DEFAULT_MAX_SIZE = 15;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by every instance; set from a string resource when the class loads and
     * replaced by formatPicStr.
     */
    public static String picUrl = BaseYMTApp.getInstance().getString(R.string.api_app_supplyuc_json);
    public NBSTraceUnit _nbs_trace;
    PublishImageVideoAdapter adapter;
    String pageFrom;
    GridView gridView;
    /**
     * Picture uploads sent but not yet answered: upFile raises it only when a request is actually
     * fetched, completedResponse lowers it, and confirm checks it for zero.
     */
    int uploadingCount;
    /**
     * Item limit passed to the adapter and used by both tap shortcuts to decide whether the last
     * child may be clicked.
     */
    int maxSize = 0;
    private RelativeLayout rootView;
    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    /**
     * Read only when an adapter is built, so changing it affects later adapters only.
     */
    private boolean firstItemAdd = true;
    private boolean allowAdd = true;
    private int addPicImgId;
    private TextView hintView;
    private String hint;
    /**
     * Holds every picture and video entry and is passed to each adapter as it is built.
     * setVideoPicEntities swaps in a new list object, and adapters built before the swap were
     * handed the previous one.
     */
    private List<VideoPicPreviewEntity> entities = new ArrayList<>();
    /**
     * Reused by getFileNameList, so a list returned earlier is cleared and refilled by the next
     * call.
     */
    private List<PicNameEntity> fileNameList;
    private List<String> videoPaths;
    /**
     * Holds only the latest request built in upFile; responses are matched through the request
     * handed to completedResponse, not through this field.
     */
    private PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest;
    private PublishPictureUploadApi.PublishPictureUploadResponse uploadResponse;
    private File file;
    private int bgColor;
    private BroadcastReceiver receiver;
    private int numColumns = 5;
    private int hintMargin;
    private int recordTime;
    private Activity activity;
    /**
     * Set to true by the broadcast receiver whenever a video is added or removed; this class never
     * sets it back to false.
     */
    public boolean isAddDeleVideo = false;

    /**
     * Builds the argument bundle that onCreate reads; keys left out here fall back to onCreate's
     * defaults. context is only passed to PatchProxy, and the booleans are boxed as bytes for it.
     * In most methods here a supported PatchProxy result is returned in place of the body.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(allowedSize),
                Byte.valueOf(allowPhoto ? (byte) 1 : (byte) 0), Byte.valueOf(allowVideo ? (byte) 1 : (byte) 0),
                Byte.valueOf(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5085,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_SIZE, allowedSize);
        extras.putBoolean(EXTRA_PHOTO, allowPhoto);
        extras.putBoolean(EXTRA_VIDEO, allowVideo);
        extras.putBoolean(EXTRA_GALLERY, allowGallery);
        return extras;
    }

    /**
     * Same as the first overload plus EXTRA_RECORD_TIME, which onCreate reads as -1 when the key
     * is absent.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery,int recordTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(allowedSize),
                Byte.valueOf(allowPhoto ? (byte) 1 : (byte) 0), Byte.valueOf(allowVideo ? (byte) 1 : (byte) 0),
                Byte.valueOf(allowGallery ? (byte) 1 : (byte) 0), Integer.valueOf(recordTime)}, null,
                changeQuickRedirect, true, 5086,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, int.class},
                Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_SIZE, allowedSize);
        extras.putInt(EXTRA_RECORD_TIME, recordTime);
        extras.putBoolean(EXTRA_PHOTO, allowPhoto);
        extras.putBoolean(EXTRA_VIDEO, allowVideo);
        extras.putBoolean(EXTRA_GALLERY, allowGallery);
        return extras;
    }

    /**
     * Adds a hint string; initViews renders it as HTML and hides the hint view when it is null or
     * empty.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(allowedSize),
                Byte.valueOf(allowPhoto ? (byte) 1 : (byte) 0), Byte.valueOf(allowVideo ? (byte) 1 : (byte) 0),
                Byte.valueOf(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 5087,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class},
                Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_SIZE, allowedSize);
        extras.putBoolean(EXTRA_PHOTO, allowPhoto);
        extras.putBoolean(EXTRA_VIDEO, allowVideo);
        extras.putBoolean(EXTRA_GALLERY, allowGallery);
        extras.putString(EXTRA_HINT, hint);
        return extras;
    }

    /**
     * Adds BG_COLOR; onCreate reads a missing key as 0, and initViews only applies a non-zero
     * colour, to the hint background.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(allowedSize),
                Byte.valueOf(allowPhoto ? (byte) 1 : (byte) 0), Byte.valueOf(allowVideo ? (byte) 1 : (byte) 0),
                Byte.valueOf(allowGallery ? (byte) 1 : (byte) 0), hint, Integer.valueOf(bgColor)}, null,
                changeQuickRedirect, true, 5088,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class,
                int.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_SIZE, allowedSize);
        extras.putBoolean(EXTRA_PHOTO, allowPhoto);
        extras.putBoolean(EXTRA_VIDEO, allowVideo);
        extras.putBoolean(EXTRA_GALLERY, allowGallery);
        extras.putString(EXTRA_HINT, hint);
        extras.putInt(BG_COLOR, bgColor);
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5074, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Cached here and later cast to YmtPluginActivity in confirm and completedResponse, so the
        // host activity must be of that type.
        activity = getPluginActivity();

        Bundle args = getArguments();
        int layout = 0;
        // With arguments present, a missing boolean key reads as false and overrides the field's
        // true default; only EXTRA_IS_ADD defaults to true. Without arguments numColumns keeps 5,
        // while arguments lacking EXTRA_COLUMN give 4.
        if (args != null) {
            maxSize = args.getInt(EXTRA_SIZE);
            allowPhoto = args.getBoolean(EXTRA_PHOTO);
            allowGallery = args.getBoolean(EXTRA_GALLERY);
            allowVideo = args.getBoolean(EXTRA_VIDEO);
            hint = args.getString(EXTRA_HINT);
            bgColor = args.getInt(BG_COLOR);
            allowAdd = args.getBoolean(EXTRA_IS_ADD, true);
            pageFrom = args.getString(EXTRA_PAGE_FORM);
            layout = args.getInt(LAYOUT);
            addPicImgId = args.getInt(ADD_PIC_IMG_ID);
            numColumns = args.getInt(EXTRA_COLUMN, 4);
            hintMargin = args.getInt(EXTRA_HINT_MRGIN, -1);
            recordTime = args.getInt(EXTRA_RECORD_TIME, -1);
        }
        // A custom layout resource wins; otherwise the default layout is inflated whether or not
        // bgColor is set. The cast means a custom layout's root must be a RelativeLayout, and
        // initViews needs it to contain tv_hint and gv_selectedpics.
        if (layout != 0) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(layout, null);
        } else if (bgColor != 0) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ymt_plugin_raw_fragment_pic_video_view, null);
        } else {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ymt_plugin_raw_fragment_pic_video_view, null);
        }
        // Example: EXTRA_SIZE absent or 0 gives 15 items; 9 stays 9.
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX_SIZE;
        }
        // Runs here, before any view is requested, because it looks views up in rootView and
        // builds the adapter that the callbacks and getters rely on.
        initViews();
        //针对视频录制完毕通知
        receiver = new PublishImageVideoFragment$1(this);
        IntentFilter intentFilter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
        intentFilter.addAction(INTENT_REMOVED_RECORDED);
        intentFilter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
        // Registered only while an activity is attached. onDestroy unregisters it under the
        // same condition.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    // 供广播接收器调用私有的removeVideoPic
    static void accessRemoveVideoPic(PublishImageVideoFragment fragment, String filePath) {
        fragment.removeVideoPic(filePath);
    }

    /**
     * 移除预览地址或视频地址与filePath相同的条目
     */
    private void removeVideoPic(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5075, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Only the first entry whose preview URL or video URL equals the path is removed, so
        // duplicates need repeated calls. The grid is not notified here; the receiver calls
        // refreshGv afterwards.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        VideoPicPreviewEntity videoPicPreviewEntity = null;
        for (VideoPicPreviewEntity previewEntity : entities) {
            if (previewEntity.getPre_url().equals(filePath) ||
                    previewEntity.getV_url().equals(filePath)) {
                videoPicPreviewEntity = previewEntity;
                break;
            }
        }
        // Removal is done after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException on the next iteration.
        if (videoPicPreviewEntity != null) {
            entities.remove(videoPicPreviewEntity);
        }
    }

    /**
     * 录制完成后,保存预览图片地址和视频地址
     */
    final void addVideo(String videoPreviewFilePath, String videoFilePath) {
        if (PatchProxy.proxy(new Object[]{videoPreviewFilePath, videoFilePath}, this, changeQuickRedirect, false, 5076,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
        videoPicPreviewEntity.setFile_type(VideoPicPreviewEntity.VIDEO_TYPE);
        videoPicPreviewEntity.setUrl_type(VideoPicPreviewEntity.LOCAL_TYPE);
        videoPicPreviewEntity.setPre_url(videoPreviewFilePath);
        videoPicPreviewEntity.setV_url(videoFilePath);
        // Appended without any upload or grid refresh; the receiver calls refreshGv right after.
        // The local video path in v_url is what getVideoPath later returns.
        entities.add(videoPicPreviewEntity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 5077, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment", container);
        // The same rootView is returned on every call, so it is first detached from any previous
        // parent; adding a view that still has a parent throws IllegalStateException.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment");
        return rootView;
    }

    /**
     * Binds the hint text and the grid from rootView, then attaches a new adapter and the
     * tap-detecting touch listener. hintView and gridView are used right after their lookups, so
     * rootView must exist and hold both views.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5078, new Class[0], void.class).isSupported) {
            return;
        }
        if (rootView != null) {
            hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        }

        if (!TextUtils.isEmpty(hint)) {
            // The hint is parsed as HTML, so markup in the argument is rendered rather than shown
            // as text.
            hintView.setText(Html.fromHtml(hint));
            hintView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            if (bgColor != 0) {
                hintView.setBackgroundColor(bgColor);
            }

            // hintMargin defaults to -1, so the left margin changes only for a positive value.
            if (hintMargin > 0) {
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = hintMargin;
            }
        } else {
            hintView.setVisibility(View.GONE);
        }

        // The adapter gets hintView and the entities list, with an empty string in place of a null
        // pageFrom.
        adapter = new PublishImageVideoAdapter(getAttachActivity(), this.maxSize, this.allowVideo, this.allowGallery, this.allowPhoto, firstItemAdd, hintView, pageFrom == null ? "" : pageFrom, recordTime, entities, numColumns);
        // Uses allowAdd from the arguments, whereas initGv always enables adding.
        adapter.setIsCanChick(allowAdd);
        adapter.setRetryListener(this);
        adapter.setAdd_pic_img_id(addPicImgId);
        if (rootView != null) {
            gridView = (GridView) rootView.findViewById(R.id.gv_selectedpics);
        }
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        gridView.setOnTouchListener(new PublishImageVideoFragment$2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false,
                5079, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // null means the result was cancelled or came from a request code this fragment does not
        // handle.
        Observable<List<VideoPicPreviewEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) return;
        // The chain ends with observeOn(mainThread), so addPicEntities runs on the main thread and
        // may touch the adapter.
        observable.subscribe(videoPicPreviewEntities -> addPicEntities(videoPicPreviewEntities));
    }

    private void addPicEntities(List<VideoPicPreviewEntity> videoPicPreviewEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicPreviewEntities}, this, changeQuickRedirect, false, 5108, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty result is reported as a failed pick and nothing is added or uploaded.
        if (videoPicPreviewEntities == null || videoPicPreviewEntities.size() == 0) {
            ToastUtil.showInCenter(BaseYMTApp.getInstance().getString(R.string.string_select_pic_fail));
            return;
        }
        // New entries are shown first and then uploaded; completedResponse updates their status as
        // replies arrive.
        entities.addAll(videoPicPreviewEntities);
        adapter.notifyDataSetChanged();
        saveUpPic(videoPicPreviewEntities);
    }

    @SuppressWarnings("unchecked")
    public Observable<List<VideoPicPreviewEntity>> handlerActivityResult(int requestCode, int resultCode, final Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 5080, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<List<VideoPicPreviewEntity>>) result.result;
        }
        // Cancelled results return before the grid is touched; any other result code makes the
        // grid visible, even when the request code turns out not to be handled.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }
        if (requestCode == TakePhotoManager.REQUEST_TAKE_PHOTO || requestCode == TakePhotoManager.REQUEST_GALLERY || requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_PICK) {
            // just("") is only a trigger value; map runs handleTakePhoto on an io thread, keeping
            // the photo manager's work off the main thread, and the list is delivered on the main
            // thread.
            return Observable.just("").subscribeOn(Schedulers.io()).map(o -> handleTakePhoto(requestCode, data, o)).observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    private List<VideoPicPreviewEntity> handleTakePhoto(int requestCode, Intent data, String o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), data, o}, this, changeQuickRedirect,
                false, 5107, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<VideoPicPreviewEntity>) result.result;
        }
        // The string parameter is the trigger value from the Rx chain and is not used.
        return TakePhotoManager.getInstance().handlerTakePhoto(requestCode, data, getAttachActivity(), null);
    }

    public void saveUpPic(List<VideoPicPreviewEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 5081, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Shared upload entry point for addPicEntities and retry; a null or empty list does
        // nothing.
        if (entities != null && entities.size() > 0) {
            upFile(entities);
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void upFile(List<VideoPicPreviewEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 5082, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Entries whose preview file is not on disk are skipped with no dialog and no status
        // change.
        for (VideoPicPreviewEntity entity : entities) {
            String picPath = entity.getPre_url();
            if (!new File(picPath).exists()) {
                continue;
            }
            // A progress dialog is shown for each entry on disk; the offline and video branches
            // dismiss it directly, while the sent request leaves dismissal to completedResponse.
            DialogHelper.showProgressDialog(getAttachActivity());
            // Only pictures are uploaded; for a video the grid is just refreshed.
            if (entity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                uploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                uploadRequest.picFilePath = picPath;
                // NETWORK_NONE is treated as offline. uploadingCount rises only when a request
                // is actually sent, so confirm never waits for offline items.
                if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) != NetUtil.NETWORK_NONE) {
                    uploadingCount++;
                    api.fetch(uploadRequest, this);
                } else {
                    // The matching entry is looked up by preview path in the fragment's own list
                    // and marked FAIL, so it can later come back through retry and saveUpPic.
                    for (VideoPicPreviewEntity vpE : this.entities) {
                        if (vpE.getPre_url().equals(entity.getPre_url())) {
                            DialogHelper.dismissProgressDialog();
                            vpE.setStatus(VideoPicPreviewEntity.FAIL);
                            break;
                        }
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
                DialogHelper.dismissProgressDialog();
            }
        }
    }

    /**
     * Does nothing; all response handling is in completedResponse.
     */
    @Override
    public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5083,
                new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
            return;
        }
        // Dismissed for every response, before the request type is checked.
        DialogHelper.dismissProgressDialog();
        if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
            // Example: with two uploads in flight the first reply leaves 1 and keeps the host's
            // dialog, the second reaches 0 and dismisses the dialog that confirm may have shown.
            uploadingCount--;
            if (uploadingCount == 0) {
                ((YmtPluginActivity) activity).dismissProgressDialog();
            }
            String currentUrl = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
            VideoPicPreviewEntity vpEntity = null;
            for (VideoPicPreviewEntity vpE : entities) {
                // The request path is URL-decoded before comparing with each preview URL, and a
                // null path is compared as an empty string. When no entry matches, for example
                // because it was removed meanwhile, nothing is updated.
                if (vpE.getPre_url().equals(URLDecoder.decode(currentUrl != null ? currentUrl : ""))) {
                    vpEntity = vpE;
                    break;
                }
            }
            if (vpEntity == null) {
                return;
            }
            if (response == null) {
                vpEntity.setStatus(VideoPicPreviewEntity.FAIL);
                ToastUtil.show("图片上传失败");
            } else if (response.success) {
                // Success needs both response.success and a status of 0 in the upload response;
                // the returned picture URL then replaces v_url, which getFileNameList reads. A
                // null picture keeps the old v_url while the entry is still marked SUCC.
                uploadResponse = (PublishPictureUploadApi.PublishPictureUploadResponse) response.responseData;
                if (uploadResponse != null && uploadResponse.getStatus() == 0) {
                    String pictureUrl = uploadResponse.getPicture();
                    if (pictureUrl != null) {
                        vpEntity.setV_url(pictureUrl);
                    }
                    vpEntity.setStatus(VideoPicPreviewEntity.SUCC);
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                } else {
                    vpEntity.setStatus(VideoPicPreviewEntity.FAIL);
                    ToastUtil.show("图片上传失败");
                }
            } else {
                vpEntity.setStatus(VideoPicPreviewEntity.FAIL);
                ToastUtil.show("图片上传失败");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5089,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Lets the host check before submitting: with no uploads in flight it dismisses the activity's
     * dialog and returns true; otherwise it shows the dialog and returns false, and
     * completedResponse dismisses it once the count reaches zero. Example: uploadingCount 1
     * returns false; after the reply the count is 0 and the next call returns true.
     */
    public boolean confirm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5090, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (uploadingCount == 0) {
            ((YmtPluginActivity) activity).dismissProgressDialog();
            return true;
        } else {
            ((YmtPluginActivity) activity).showProgressDialog();
            return false;
        }
    }

    //刷新gridview
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5091, new Class[0], void.class).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //重建gridview的adapter
    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5092, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped when hintView is null, before initViews or after onDestroy.
        if (hintView != null) {
            // Unlike initViews, adding is always enabled here, whatever allowAdd was. The grid's
            // touch listener from initViews stays in place.
            adapter = new PublishImageVideoAdapter(getAttachActivity(), this.maxSize, this.allowVideo, this.allowGallery, this.allowPhoto, firstItemAdd, hintView, pageFrom == null ? "" : pageFrom, recordTime, entities, numColumns);
            adapter.setAdd_pic_img_id(addPicImgId);
            adapter.setIsCanChick(true);
            adapter.setRetryListener(this);
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5093, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<PicNameEntity>) result.result;
        }
        // The same list object is cleared and refilled on each call, so callers holding it see it
        // change.
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicPreviewEntity entity : entities) {
            // Only pictures with a non-empty v_url are listed; completedResponse fills a picture's
            // v_url from a successful upload.
            if (entity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE
                    && !TextUtils.isEmpty(entity.getV_url())) {
                fileNameList.add(new PicNameEntity(entity.getV_url()));
            }
        }
        return fileNameList;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5094, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> fileNames = new ArrayList<>();
        // Called for its side effect of refilling fileNameList; empty names are dropped and a new
        // list is returned.
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    fileNames.add(entity.getFilename());
                }
            }
        }
        return fileNames;
    }

    @SuppressWarnings("unchecked")
    public List<String> getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5095, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        if (videoPaths == null) {
            videoPaths = new ArrayList<>();
        } else {
            videoPaths.clear();
        }
        // Video entries from addVideo carry the local recording path in v_url. The returned list
        // is reused and refilled on the next call.
        for (VideoPicPreviewEntity entity : entities) {
            if (entity.getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE
                    && !TextUtils.isEmpty(entity.getV_url())) {
                videoPaths.add(entity.getV_url());
            }
        }
        return videoPaths;
    }

    @SuppressWarnings("unchecked")
    public List<VideoPicPreviewEntity> getVideoPicEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5096, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<VideoPicPreviewEntity>) result.result;
        }
        List<VideoPicPreviewEntity> vpEntities = new ArrayList<>();
        for (VideoPicPreviewEntity previewEntity : entities) {
            // Keeps entries of either type with a non-empty v_url, in list order; the returned
            // list is new but the entries in it are the same objects.
            if (!TextUtils.isEmpty(previewEntity.getV_url())) {
                vpEntities.add(previewEntity);
            }
        }
        return vpEntities;
    }

    public void setVideoPicEntities(List<VideoPicPreviewEntity> videoEntities) {
        if (PatchProxy.proxy(new Object[]{videoEntities}, this, changeQuickRedirect, false, 5097, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // The list reference is replaced rather than cleared, and a null argument throws from
        // addAll. initGv builds an adapter over the current list.
        entities = new ArrayList<>();
        entities.addAll(videoEntities);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }
        ArrayList<String> imageFilePaths = new ArrayList<>();
        for (VideoPicPreviewEntity entity : entities) {
            // Both branches add the preview path, so the result is the non-empty pre_url of each
            // picture and video entry in order; entries of any other type are skipped.
            if (entity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE
                    && !TextUtils.isEmpty(entity.getPre_url())) {
                imageFilePaths.add(entity.getPre_url());
            } else if (entity.getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE
                    && !TextUtils.isEmpty(entity.getPre_url())) {
                imageFilePaths.add(entity.getPre_url());
            }
        }
        return imageFilePaths;
    }

    /**
     * Read only when initViews, initGv or clearPicGridView builds an adapter, so it takes effect
     * from the next of those calls.
     */
    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5099, new Class[0], void.class).isSupported) {
            return;
        }
        // The view fields are cleared here, not when the view goes to the back stack, as
        // onCreateView returns the same rootView again. The receiver is removed only if an
        // activity is still attached.
        super.onDestroy();
        gridView = null;
        rootView = null;
        hintView = null;
        if (receiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    public static void formatPicStr(String picUrlOld) {
        if (PatchProxy.proxy(new Object[]{picUrlOld}, null, changeQuickRedirect, true, 5100, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Only strings starting with "http" and containing "app/" change picUrl, which becomes
        // everything before the last "app/". Example: "http-a/app/b/app/c" gives "http-a/app/b/".
        // Any other input leaves picUrl unchanged.
        if (!TextUtils.isEmpty(picUrlOld) && picUrlOld.startsWith("http") && picUrlOld.contains("app/")) {
            picUrl = picUrlOld.substring(0, picUrlOld.lastIndexOf("app/"));
            LogUtil.info("图片地址：" + picUrlOld);
        }
    }

    /**
     * refreshConfirm calls dataChange when the host activity implements this interface.
     */
    public interface DataChangeListener {
        void dataChange();
    }

    /**
     * 设置是否可以添加图片
     */
    public void setIsCanAddPic(boolean canAdd) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(canAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5101,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // notifyDataSetInvalidated makes the grid rebuild its item views rather than refresh them;
        // before initViews nothing happens.
        if (adapter != null) {
            adapter.setIsCanChick(canAdd);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean isCanAdd) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCanAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5102,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // entities is cleared in place even when no adapter exists; a new adapter is built only
        // when both adapter and hintView exist, that is after initViews and before onDestroy.
        entities.clear();
        if (adapter != null && hintView != null) {
            adapter = new PublishImageVideoAdapter(getAttachActivity(), this.maxSize, this.allowVideo, this.allowGallery, this.allowPhoto, firstItemAdd, hintView, pageFrom == null ? "" : pageFrom, recordTime, entities, numColumns);
            adapter.setIsCanChick(isCanAdd);
            adapter.setRetryListener(this);
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * 未达到数量上限时，点击等同于点击gridview的最后一个条目
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5103, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/fragment/PublishImageVideoFragment");
        // Same last-child rule as the touch listener, but without the timing test or analytics.
        // adapter is used here without a null check, so initViews must have run.
        if (adapter.getCount() < maxSize) {
            if (gridView != null && gridView.getChildCount() > 0) {
                View itemView = gridView.getChildAt(gridView.getChildCount() - 1);
                if (itemView != null) {
                    itemView.performClick();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5104, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false until an adapter exists.
        if (adapter != null) {
            return adapter.getIsDeletePic();
        }
        return false;
    }

    @Override
    public void retry(VideoPicPreviewEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5105,
                new Class[]{VideoPicPreviewEntity.class}, void.class).isSupported) {
            return;
        }
        // Wraps the single entry so it takes the normal upload path; upFile still skips it if its
        // preview file has gone.
        List<VideoPicPreviewEntity> vpPicEntities = new ArrayList<>();
        vpPicEntities.add(entity);
        saveUpPic(vpPicEntities);
    }

    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5106, new Class[0], void.class).isSupported) {
            return;
        }
        // The instanceof test also rejects null, so nothing happens unless the host activity
        // implements DataChangeListener.
        if (activity != null && activity instanceof DataChangeListener) {
            DataChangeListener listener = (DataChangeListener) activity;
            listener.dataChange();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5110,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only adds session tracing before the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], void.class).isSupported) {
            return;
        }
        // Records the pause for tracing before the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5109, new Class[0], void.class).isSupported) {
            return;
        }
        // Wraps the superclass call with start and end tracing marks.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment");
    }
}

/*
 * Shows pictures and videos that were picked, taken or recorded, uploads each one, and keeps every
 * item's upload state in the one list uploadEntities. Items come in from picker results through
 * onActivityResult, from local broadcasts about recorded videos, from addVideo, or from draft and
 * server lists. Each new item joins the list and goes through saveUpPic and upFile to the picture
 * or video upload API. The response handlers find the matching entry again, set it to SUCC or
 * FAIL, report to UploadFileCallback and refresh the adapter through notifyAdapters. initView must
 * run first: it inflates the layout, builds the grid adapter and registers the receiver that
 * unRegisterReceiver removes. The getters at the end turn the list into URLs or slim entities for
 * publishing.
 */
package com.cyrotec.app.plugin.common.view;

import com.cyrotec.app.BaseAppConstants;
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
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.TopLineMediaAdapter;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaRecycleAdapter;
import com.cyrotec.app.plugin.common.api.PublishPictureUploadApi;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import org.apache.http.Header;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 那张展示上传图片和视频的控件
 * 这个控件是用来完成 展示、拍照、拍摄 采集多媒体作用
 */

public class TopLineMediaView extends LinearLayout {
    /**
     * Bundle keys used by the getBundle2Me factories below. EXTRA_SIZE holds the allowed count as
     * an int. EXTRA_PHOTO, EXTRA_VIDEO and EXTRA_GALLERY hold booleans, EXTRA_HINT a string, and
     * BG_COLOR and EXTRA_RECORD_TIME ints.
     */
    public static final String EXTRA_GALLERY = "allow_gallery";
    public static final String EXTRA_SIZE = "allowedSize";
    public static final String EXTRA_PHOTO = "allow_photo";
    public static final String EXTRA_VIDEO = "allowe_video";
    public static final String EXTRA_IS_ADD = "allowe_add";
    public static final String EXTRA_HINT = "hint";
    public static final String BG_COLOR = "bg_color";
    public static final String EXTRA_RECORD_TIME = "record_time";

    /**
     * 录制视频
     */
    public static final String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    /**
     * 移除录制视频
     */
    public static final String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";

    /**
     * The receiver built in initView is registered for this action as well, but its onReceive only
     * acts on the two recorder actions above.
     */
    public static final String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";

    public static final String EXTRA_PAGE_FORM = "page_from";
    public static final String EXTRA_HINT_MRGIN = "hint_margin";
    public static final String EXTRA_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String EXTRA_COLUMN = "allow_column";
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String BUCKET = "bucket";
    public static final String LIST_STYLE = "list_style";
    public static final String LAYOUT = "layout";

    /**
     * Values for Builder.listStyle2. The default value makes initViews build the grid adapter, and
     * the horizontal value selects the RecyclerView branch in notifyAdapters.
     */
    public static final int LIST_STYLE_DEFAULT = 0;
    public static final int LIST_STYLE_HORIZONTAL = 1;

    /**
     * Passed to the PatchProxy.proxy calls at the top of most methods here. When such a call
     * reports isSupported, the method returns right after it and the rest of its body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with builder.getSource(). Only in this mode do the receiver and handleResultList
     * clear a list that has reached the limit before adding new items.
     */
    private static final String topLineSource = "top_line";
    /**
     * Starting value of both Builder.limitSize2 and Builder.leftSize2, so a Builder with no
     * setters called allows 15 files.
     */
    private static final int defaultLimit = 15;
    /**
     * Static and shared by every instance. getBuketType fills it once, and formatPicStr scans it
     * in order.
     */
    private static List<String> bucketTypes = new ArrayList<>();
    /**
     * Central state of the view. Every add, remove, retry and status change works on this list,
     * the grid adapter gets it at construction, and all the getters read from it. Upload callbacks
     * find entries here by decoded pre_url, and for videos by add_time as well.
     */
    List<VideoPicUploadEntity> uploadEntities = new ArrayList<>();
    /**
     * Hidden at setup when the builder has no hint, and hidden again as soon as any picture or
     * video upload succeeds.
     */
    TextView hintView;
    private GridView gridView;
    private RecyclerView recyclerView;
    private TopLineMediaAdapter adapter;
    private UpLoadMediaRecycleAdapter recycleAdapter;
    private Builder builder;
    /**
     * Typed as Object because initView stores the Context here. notifyDataChanged only calls it
     * when it implements DataChangeListener.
     */
    private Object listener;
    /**
     * Created and registered at most once per instance in initView. unRegisterReceiver takes it
     * off the LocalBroadcastManager.
     */
    private BroadcastReceiver receiver;
    /**
     * Passed to the TopLineMediaAdapter constructor, so a value set through setFirstItemAdd only
     * shows once setupAdapter builds a new adapter.
     */
    private boolean firstItemAdd = true;
    /**
     * Set to true by the broadcast receiver each time it adds or removes a recorded video.
     */
    public  boolean isAddDeleVideo = false;

    UploadFileCallback uploadFileCallback = null;
    private RelativeLayout rootLayout;
    /**
     * Reused by getFileNameList and getVideoPath. Each call clears the list and fills it again.
     */
    private List<PicNameEntity> fileNameList;
    private List<String> videoPathList;

    public TopLineMediaView(Context context) {
        super(context);
    }

    public TopLineMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the builder. Nothing is inflated until initView runs, and initView assigns the
     * builder again from its own argument.
     */
    public TopLineMediaView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * initView overwrites this field with its Context. A listener set before initView is therefore
     * replaced, so call this after initView to keep it.
     */
    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Setup entry point; it must run before the view shows or uploads anything. A null builder
     * passes the bucket check, inflates the default layout, and leaves the grid without an
     * adapter.
     */
    public void initView(Context context, Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 10003, new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported)
            return;

        this.builder = builder;
        // The Context becomes the data-change listener, so a host Activity that implements
        // DataChangeListener is told when the adapter calls refreshConfirm.
        this.listener = context;

        // A builder whose bucket is null or empty is rejected here, before any receiver is
        // registered or any layout inflated.
        if (builder != null && TextUtils.isEmpty(builder.getBucket())) {
            throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
        }

        // The null check keeps a second initView call on the same instance from registering a
        // second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10051, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                        return;

                    if (intent != null && INTENT_VIDEO_RECORDER_DONE.equals(intent.getAction())) {

                        // In top_line mode a list at or over the limit is cleared before the new
                        // recording is added. For example, with limit 1 and one video present, the
                        // old video goes and only the new one stays.
                        if (topLineSource.equals(builder.getSource()) && uploadEntities != null && uploadEntities.size() >= builder.getLimit_size()) {
                            uploadEntities.clear();
                            refreshGv();
                        }
                        // Clip times arrive as strings and are parsed later in addVideo's
                        // background task, which also runs the editor and starts the upload.
                        addVideo(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"), intent.getStringExtra("musicFilePath"), intent.getStringExtra("clipStartTime"), intent.getStringExtra("clipEndTime"));
                        isAddDeleVideo = true;
                        refreshGv();
                    } else if (intent != null && INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                        // Removes the first entry whose pre_url or v_url equals the path that was
                        // sent. If no entry matches, the list stays as it is.
                        removeVideo(intent.getStringExtra("videoPreviewFilePath"));
                        isAddDeleVideo = true;
                        refreshGv();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
            intentFilter.addAction(INTENT_REMOVED_RECORDED);
            intentFilter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
            // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
            // inside this process arrive.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
        }

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10004, new Class[0], Void.TYPE).isSupported)
            return;

        // A layout id of 0 means none was set, and layout_grid_publish is used instead. The chosen
        // layout must contain rl_item_root, tv_photo_hint, gv_photo and rv_photo, because they are
        // looked up and used below without null checks.
        if (builder != null && builder.layoutId2 != 0) {
            inflate(getContext(), builder.layoutId2, this);
        } else {
            inflate(getContext(), R.layout.layout_grid_publish, this);
        }

        rootLayout = (RelativeLayout) findViewById(R.id.rl_item_root);
        // Width and height apply only when both are positive; setting just one of them has no
        // effect. The same pair sizes the RecyclerView further down.
        if (builder != null && builder.width2 > 0 && builder.height2 > 0) {
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(builder.width2, builder.height2));
        }

        hintView = (TextView) findViewById(R.id.tv_photo_hint);
        // The hint is parsed as HTML, so tags in it are rendered rather than shown as text. A
        // background colour of 0 and a margin of 0 or less keep the layout's own values.
        if (builder != null && !TextUtils.isEmpty(builder.hint2)) {
            hintView.setText(Html.fromHtml(builder.hint2));
            hintView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            if (builder.bgColor2 != 0) {
                hintView.setBackgroundColor(builder.bgColor2);
            }
            if (builder.hintMargin2 > 0) {
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = builder.hintMargin2;
            }
        } else {
            hintView.setVisibility(GONE);
        }

        gridView = (GridView) findViewById(R.id.gv_photo);
        recyclerView = (RecyclerView) findViewById(R.id.rv_photo);
        if (builder != null && builder.width2 > 0 && builder.height2 > 0) {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(builder.width2, builder.height2));
        }

        // Only the default grid style gets an adapter at this point; this method sets no adapter
        // for the horizontal style.
        if (builder != null && builder.listStyle2 == LIST_STYLE_DEFAULT) {
            setupAdapter();
        }
    }

    /**
     * Builds a new TopLineMediaAdapter on every call, puts it on the GridView and hides the
     * RecyclerView. initViews, initGv and clearPicGridView all rebuild the grid through here.
     */
    private void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10005, new Class[0], Void.TYPE).isSupported)
            return;

        if (builder != null) {
            adapter = new TopLineMediaAdapter(getContext(), builder, firstItemAdd, hintView, uploadEntities);
            adapter.setIsCanChick(builder.addPic2);
            // A retry tapped on a cell sends that one entity through retryUpload again.
            // refreshConfirm goes to notifyDataChanged and from there to the DataChangeListener.
            adapter.setRetryListener(new TopLineMediaAdapter.RetryListener() {
                @Override
                public void retry(VideoPicUploadEntity uploadEntity) {
                    if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 10052, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
                        return;

                    retryUpload(uploadEntity);
                }

                @Override
                public void refreshConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10053, new Class[0], Void.TYPE).isSupported)
                        return;

                    notifyDataChanged();
                }
            });
            adapter.setAdd_pic_img_id(builder.addPicImgId2);
            recyclerView.setVisibility(GONE);
            // Column count comes from the builder and is 5 unless it was set.
            gridView.setNumColumns(builder.gridColumn2);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * The single refresh point for whichever list style the builder chose. It is called after each
     * status change. It touches views, so code running on a background thread reaches it through
     * post.
     */
    final void notifyAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10006, new Class[0], Void.TYPE).isSupported)
            return;

        if (builder != null) {
            if (builder.listStyle2 == LIST_STYLE_DEFAULT) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (builder.listStyle2 == LIST_STYLE_HORIZONTAL) {
                if (recycleAdapter != null) {
                    recycleAdapter.notifyDataSetChanged();
                    // Scrolls only once the RecyclerView has children, and then to the last item:
                    // with 4 items it scrolls to position 3.
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.smoothScrollToPosition(recycleAdapter.getItemCount() - 1);
                        LogUtil.debug("media", (recycleAdapter.getItemCount() - 1) + "");
                    }
                }
            }
        }
    }

    /**
     * Changes the builder limit in place and invalidates the grid so cells are redrawn against the
     * new count. Items already in the list are not removed.
     */
    public void setAllowedSize(int allowedSize) {
        if (PatchProxy.proxy(new Object[]{allowedSize}, this, changeQuickRedirect, false, 10007, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        if (builder != null) {
            builder.limitSize2 = allowedSize;
        }
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    private void removeVideo(String videoPreviewFilePath) {
        if (PatchProxy.proxy(new Object[]{videoPreviewFilePath}, this, changeQuickRedirect, false, 10008, new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        if (!TextUtils.isEmpty(videoPreviewFilePath)) {
            VideoPicUploadEntity removeEntity = null;
            for (VideoPicUploadEntity entity : uploadEntities) {
                // Both URLs are compared, so a path that matches either the local file field or
                // the video URL removes the entry.
                if (entity.getPre_url().equals(videoPreviewFilePath) || entity.getV_url().equals(videoPreviewFilePath)) {
                    removeEntity = entity;
                    break;
                }
            }

            if (removeEntity != null) {
                uploadEntities.remove(removeEntity);
            }
        }
    }

    /**
     * Adds a local entity whose pre_url and v_url are both pic_url0 and whose thumbnail path is
     * pic_local_path, then uploads only that entity through saveUpPic. With VIDEO_TYPE set here,
     * upFile sends it through uploadVideo.
     */
    private void addPic(String pic_local_path, String pic_url0) {
        if (PatchProxy.proxy(new Object[]{pic_local_path, pic_url0}, this, changeQuickRedirect, false, 10009, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;

        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        entity.setPre_url(pic_url0);
        entity.setV_url(pic_url0);
        entity.setPic_local_path(pic_local_path);
        // The add time is part of how an entry is found again: the no-network branches and the
        // video callbacks match on pre_url plus this time, so two adds of the same file stay
        // apart.
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> list = new ArrayList<>();
        list.add(entity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(list);
    }

    /**
     * Adds an already finished video file: the entity joins the list and goes straight to upload,
     * with no editor step.
     */
    public void addVideo(String videoPreviewFilePath, String videoFilePath, int compressSize, int duration) {
        if (PatchProxy.proxy(new Object[]{videoPreviewFilePath, videoFilePath, new Integer(compressSize), new Integer(duration)}, this, changeQuickRedirect, false, 10010, new Class[]{String.class, String.class, int.class, int.class}, Void.TYPE).isSupported)
            return;

        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        entity.setPre_url(videoFilePath);
        entity.setV_url(videoFilePath);
        entity.setPic_local_path(videoPreviewFilePath);
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> list = new ArrayList<>();
        list.add(entity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(list);
    }

    // 录制视频的临时文件路径，目录不存在时先创建
    public String newOutgoingMp4TempPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10011, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;

        // The recordedVideos folder under BaseAppConstants.YMT_DIRECTORY is created on demand, and
        // every call returns the same temp.mp4 path in it.
        File datePath = new File(BaseAppConstants.YMT_DIRECTORY + File.separator + "recordedVideos");
        if (!datePath.exists()) {
            datePath.mkdirs();
        }
        String dateString = BaseAppConstants.YMT_DIRECTORY + File.separator + "recordedVideos" + File.separator;
        String fileName = "temp.mp4";
        return dateString + fileName;
    }

    /**
     * Adds a recorded video and shows it at once, then runs the editor on a new thread to apply
     * the clip times and background music before uploading. The entity first shows in its initial
     * state, switches to PROGRESS when the editor starts, and then goes to upload through
     * saveUpPic if the editor succeeds, or to FAIL if it does not.
     */
    public void addVideo(String videoPreviewFilePath, String videoFilePath, String audioin, String clipStartTime, String clipEndTime) {
        if (PatchProxy.proxy(new Object[]{videoPreviewFilePath, videoFilePath, audioin, clipStartTime, clipEndTime}, this, changeQuickRedirect, false, 10012, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;

        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        entity.setPre_url(videoFilePath);
        entity.setV_url(videoFilePath);
        entity.setPic_local_path(videoPreviewFilePath);
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> list = new ArrayList<>();
        list.add(entity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        // Notified before the background task starts, so the new cell appears right away.
        notifyAdapters();

        YmtTask addMusic = new YmtTask("TopLineMediaView-addMusic") {
            @Override
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10054, new Class[0], Void.TYPE).isSupported)
                    return;

                // The Draft only carries these values into buildVideoEditorIntent. A null audioin
                // sets no music path, so no audio extras are added.
                Draft draft = new Draft();
                draft.setVideoPath(videoFilePath);
                if (audioin != null) {
                    draft.setBgmPath(audioin);
                }
                // Long.parseLong throws NumberFormatException for null as well as for text that is
                // not a number. The exception is logged and the Draft keeps its existing clip
                // value, which can lead buildVideoEditorIntent to leave the clip extras out.
                try {
                    draft.setClipStartTime(Long.parseLong(clipStartTime));
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/TopLineMediaView$3");
                    e.printStackTrace();
                }
                try {
                    draft.setClipEndTime(Long.parseLong(clipEndTime));
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/cyrotec/app/plugin/common/view/TopLineMediaView$3");
                    e.printStackTrace();

                }
                // Status changes go through post so that the adapter is updated on the main thread
                // while this task runs on its own thread.
                TopLineMediaView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10055, new Class[0], Void.TYPE).isSupported)
                            return;

                        entity.setStatus(VideoPicUploadEntity.PROGRESS);
                        notifyAdapters();
                    }
                });
                // runAction is awaited on this worker thread before any decision is made. Status
                // code 0 counts as success, and any other code marks the entity FAIL.
                YmtResult ymtResult = YmtRouter.runAction("com.cyrotec.app.mass.tools", buildVideoEditorIntent(draft));
                if (ymtResult.statusCode == 0) {
                    String output = ymtResult.data.getStringExtra("output");
                    // The edited output is renamed onto videoFilePath, so the entity's pre_url and
                    // v_url still name the file that uploadVideo sends.
                    new File(output).renameTo(new File(videoFilePath));
                    TopLineMediaView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10056, new Class[0], Void.TYPE).isSupported)
                                return;

                            saveUpPic(list);
                        }
                    });
                } else {

                    TopLineMediaView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10057, new Class[0], Void.TYPE).isSupported)
                                return;

                            entity.setStatus(VideoPicUploadEntity.FAIL);
                            notifyAdapters();
                        }
                    });
                }
            }
        };

        // Every call starts its own task on the new-thread executor, so several recordings can be
        // edited at the same time.
        YMTExecutors.getNewThreadExecutor().execute(addMusic);

    }

    /**
     * Builds the video_editor request from a Draft. Clip bounds are added only when the end is
     * positive and after the start: start 2000 with end 5000 adds both, while end 0, or end 1000
     * with start 2000, adds neither. With a music path, the video volume is set to 1.0 and the
     * music volume to 0.5.
     */
    private static Intent buildVideoEditorIntent(Draft draft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{draft}, null, changeQuickRedirect, true, 10013, new Class[]{Draft.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;

        Intent intent = new Intent("video_editor");
        intent.putExtra("videoin", draft.getVideoPath());

        if (draft.getClipEndTime() > 0 && draft.getClipEndTime() > draft.getClipStartTime()) {
            intent.putExtra("clipStartTime", draft.getClipStartTime());
            intent.putExtra("clipEndTime", draft.getClipEndTime());
        }

        if (draft.getBgmPath() != null) {
            intent.putExtra("audioin", draft.getBgmPath());
            intent.putExtra("videoVolume", 1.0F);
            intent.putExtra("audioVolume", 0.5F);
        }
        return intent;
    }

    /**
     * Entry point for picker and camera results. It shows a progress dialog when hosted in an
     * Activity. On cancel it closes the dialog at once; otherwise it hands the parsed list to
     * handleResultList on the main thread. Later, upFile or the empty-list branch closes the
     * dialog.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10014, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;

        if (getContext() instanceof Activity) {
            DialogHelper.showProgressDialog((Activity) getContext());
        }
        Observable<List<VideoPicUploadEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) {
            DialogHelper.dismissDialog();
            return;
        }
        // The subscribe call is what starts the io-thread parsing, since the Observable does
        // nothing before it.
        observable.subscribe(this::handleResultList);
    }

    /**
     * Adds parsed items and uploads them. In top_line mode a list at or over the limit is cleared
     * first: with limit 15 and 15 entries, picking 3 leaves just those 3. A null or empty result
     * closes the dialog and shows the image error toast instead.
     */
    private void handleResultList(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10050, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (list != null && list.size() != 0) {
            if (builder != null && topLineSource.equals(builder.getSource())) {

                if (uploadEntities != null && uploadEntities.size() >= builder.getLimit_size()) {
                    uploadEntities.clear();
                    refreshGv();
                }
            }
            uploadEntities.addAll(list);
            saveUpPic(list);
        } else {
            DialogHelper.dismissProgressDialog();
            ToastUtil.showInCenter(BaseYMTApp.getApp().getString(R.string.error_get_img));
        }
    }

    /**
     * Returns a cold Observable that parses the result on an io thread and delivers it on the main
     * thread. No work runs until someone subscribes.
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10015, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Observable.class);
        if (result.isSupported)
            return (Observable) result.result;

        // Returning null on RESULT_CANCELED makes onActivityResult close the progress dialog it
        // opened.
        if (resultCode == Activity.RESULT_CANCELED)
            return null;


        // The single item only starts the chain; the real work happens in map on the io scheduler.
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(_void -> {
                    return handlePicPickResult(requestCode, data, _void);
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parsing is left to TakePhotoManager, using this view's Context. The list it returns may be
     * null or empty, and handleResultList treats both the same way.
     */
    private List<VideoPicUploadEntity> handlePicPickResult(int requestCode, Intent data, String _void) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, data, _void}, this, changeQuickRedirect, false, 10049, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
        if (result.isSupported)
            return (List) result.result;

        return TakePhotoManager.getInstance().handlerPicPickResult(requestCode, data, getContext(), new Object());
    }


    /**
     * Sends an in-memory selection down the same path as a picker result. The list goes into a
     * pictures extra, and onActivityResult runs with the media-pick request code and RESULT_OK.
     * The cast needs a Serializable list at runtime.
     */
    public void addVideoImageList(List<PhotoItem> imageList) {
        if (PatchProxy.proxy(new Object[]{imageList}, this, changeQuickRedirect, false, 10016, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        Intent intent = new Intent();
        intent.putExtra("pictures", (Serializable) imageList);
        TopLineMediaView.this.onActivityResult(PluginWorkHelper.REQUEST_CODE_MEDIA_PICK, Activity.RESULT_OK, intent);
    }

    public void saveUpPic(List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 10017, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        // Null or empty input does nothing, so in that case no dialog is dismissed and no adapter
        // is notified.
        if (entities != null && entities.size() > 0) {
            upFile(entities);
        }
    }

    /**
     * Batch upload. It first closes the progress dialog left by onActivityResult, then handles
     * each entity in turn. With no network, the list entry with the same pre_url and add_time is
     * marked FAIL and the callback fires. With a network, the entity is set to PROGRESS and sent
     * to the picture or video upload according to its file type.
     */
    public void upFile(List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 10018, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        DialogHelper.dismissProgressDialog();

        // NETWORK_NONE is taken as no connection. The toast is shown once per batch, while each
        // entity is still marked failed on its own below.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
        }
        for (VideoPicUploadEntity entity : entities) {
            // The network state is read again for every entity, so a connection that comes back
            // partway through a batch lets the later entities upload.
            if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == NetUtil.NETWORK_NONE) {
                LogUtil.error("upload pic_video fail", "net error");
                //网络不好将上传状态改为上传失败
                for (VideoPicUploadEntity entity1 : uploadEntities) {
                    // The FAIL status is set on the matching list entry, which can be a different
                    // object from the batch entity; the match needs both pre_url and add_time.
                    if (entity1.getPre_url().equals(entity.getPre_url()) && entity1.getAdd_time() == entity.getAdd_time()) {
                        entity1.setStatus(VideoPicUploadEntity.FAIL);
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                        }
                        break;
                    }
                }
            } else {
                //状态改为正在上传
                entity.setStatus(VideoPicUploadEntity.PROGRESS);
                if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                    uploadPicture(entity);
                } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    uploadVideo(entity);
                }
            }
        }
        // A single notify after the loop covers every entity in the batch.
        notifyAdapters();
    }

    /**
     * 重试单个文件上传时使用
     */
    public void upFile(VideoPicUploadEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10019, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        // Null input returns before the network check, so no toast is shown and nothing is
        // refreshed.
        if (entity == null) {
            return;
        }

        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");

            //网络不好将上传状态改为上传失败
            for (VideoPicUploadEntity entity1 : uploadEntities) {
                LogUtil.error("upload pic_video fail", "net error");
                // Unlike the batch version, the error is logged once for every list entry visited
                // before a match is found.
                if (entity1.getPre_url().equals(entity.getPre_url()) && entity1.getAdd_time() == entity.getAdd_time()) {
                    entity1.setStatus(VideoPicUploadEntity.FAIL);
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }
                    break;
                }
            }
        } else {
            //状态改为正在上传
            entity.setStatus(VideoPicUploadEntity.PROGRESS);
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                uploadPicture(entity);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                uploadVideo(entity);
            }
        }
        notifyAdapters();
    }

    /**
     * Picture upload. A local file that no longer exists fails at once, with no request sent.
     * Otherwise the callback is first told that uploads are not complete. The request carries the
     * file and the builder bucket, or an empty bucket when none is set. With a null builder
     * nothing is sent, and the entity keeps the PROGRESS status that upFile gave it.
     */
    private void uploadPicture(VideoPicUploadEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10020, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        String filePic = entity.getPre_url();
        if (!new File(filePic).exists()) {
            /**
             * 图片丢失
             */
            LogUtil.error("upload pic fail", "file not exists");
            entity.setStatus(VideoPicUploadEntity.FAIL);
            notifyAdapters();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
            }
            return;
        }
        if (uploadFileCallback != null) {
            uploadFileCallback.onUpload(false, uploadEntities);
        }
        if (builder != null) {
            PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(filePic, builder.bucket2 != null ? builder.bucket2 : "");
            // The response handlers look the entity up again by path instead of keeping a
            // reference to it. The first entry with that pre_url wins, so duplicate pictures of
            // one file resolve to the earliest entry.
            API.fetch(request, new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    handlePictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
                }

                public void handlePictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse dataResponse) {

                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 10058, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported)
                        return;

                    if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                        PublishPictureUploadApi.PublishPictureUploadRequest publishPictureUploadRequest = (PublishPictureUploadApi.PublishPictureUploadRequest) request;
                        String picFilePath = publishPictureUploadRequest.picFilePath;
                        VideoPicUploadEntity tempEntity = null;
                        for (VideoPicUploadEntity e : uploadEntities) {
                            // URLDecoder.decode undoes any encoding in the request path before it
                            // is compared with the raw pre_url.
                            if (picFilePath != null && e.getPre_url().equals(URLDecoder.decode(picFilePath))) {
                                tempEntity = e;
                                break;
                            }
                        }
                        if (tempEntity == null) {
                            Trace.error("upload pic fail", "data error" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$4");
                            return;
                        }
                        if (dataResponse == null) {
                            tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload pic fail", "dataResponse is null" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$4");
                        }
                        // A null response or a status error means FAIL. Otherwise status 0 means
                        // success, and any other status also means FAIL.
                        if (dataResponse == null || dataResponse.isStatusError()) {
                            tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload pic fail", "dataResponse is not success" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$4");
                        } else {
                            if (dataResponse != null && dataResponse.getStatus() == 0) {
                                String p_url = dataResponse.getPicture();
                                if (p_url != null) {
                                    tempEntity.setP_url(p_url);
                                }
                                // On success the server picture URL is stored on the entity and in
                                // SavedPicPath, keyed by the local path, and the hint is hidden.
                                tempEntity.setStatus(VideoPicUploadEntity.SUCC);
                                if (picFilePath != null) {
                                    if (p_url != null) {
                                        SavedPicPath.getInstance().putUpLoadFile(picFilePath, p_url);
                                    }
                                    SavedPicPath.getInstance().putPicPath(picFilePath);
                                }
                                hintView.setVisibility(GONE);
                            } else {
                                tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                                Trace.error("upload pic fail", "status is error" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$4");
                            }
                        }
                        // The callback gets isCompleteUpLoad, which becomes true only once no
                        // entry is left in PROGRESS.
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                        }
                        notifyAdapters();
                    }
                }

                @Override
                public void failedResponse(int statusCode, String context, Header[] headers) {

                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), context, headers}, this, changeQuickRedirect, false, 10059, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported)
                        return;

                    super.failedResponse(statusCode, context, headers);
                    // failedResponse reads the path from the request built in the enclosing
                    // method. A path with no matching entry is ignored without any log.
                    String picFilePath = request.picFilePath;
                    VideoPicUploadEntity tempEntity = null;
                    for (VideoPicUploadEntity e : uploadEntities) {
                        if (picFilePath != null && e.getPre_url().equals(URLDecoder.decode(picFilePath))) {
                            tempEntity = e;
                            break;
                        }
                    }
                    if (tempEntity == null)
                        return;
                    tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                    Trace.error("upload pic fail", "failedResponse" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$4");
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }
                    notifyAdapters();
                }
            }, this);
        }
    }

    /**
     * Works like uploadPicture, but the request also carries the builder's cover value and the
     * entity's add time. Here the callback hears not complete only after both the file check and
     * the builder check pass.
     */
    private void uploadVideo(VideoPicUploadEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10021, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        String fileVideo = entity.getPre_url();
        if (!new File(fileVideo).exists()) {
            /**
             * 视频文件丢失
             */
            Trace.error("upload video fail", "file not exists", "com/ymt360/app/plugin/common/view/TopLineMediaView");
            entity.setStatus(VideoPicUploadEntity.FAIL);
            notifyAdapters();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
            }
            return;
        }
        if (builder != null) {
            final PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(fileVideo, builder.bucket2 == null ? "" : builder.bucket2, builder.getCover());
            request.addTime = entity.getAdd_time();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(false, uploadEntities);
            }
            API.fetch(request, new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    handleVideoResponse(request, (PublishVideoUploadApi.UploadVideoResponse) response);
                }

                @Override
                public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {

                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 10061, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported)
                        return;

                    super.receivedResponse(request, dataResponse);
                }

                public void handleVideoResponse(IAPIRequest request, PublishVideoUploadApi.UploadVideoResponse dataResponse) {

                    if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 10060, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported)
                        return;

                    if (request instanceof PublishVideoUploadApi.UpLoadVideoRequest) {
                        PublishVideoUploadApi.UpLoadVideoRequest videoUploadRequest = (PublishVideoUploadApi.UpLoadVideoRequest) request;
                        String videoFilePath = videoUploadRequest.videoFilePath;
                        long add_time = videoUploadRequest.addTime;

                        VideoPicUploadEntity tempEntity = null;
                        for (VideoPicUploadEntity e : uploadEntities) {
                            // Videos are matched by decoded path and add time, so two uploads of
                            // the same file are told apart.
                            if (videoFilePath != null && e.getPre_url().equals(URLDecoder.decode(videoFilePath)) && e.getAdd_time() == add_time) {
                                tempEntity = e;
                                break;
                            }
                        }

                        if (tempEntity == null) {
                            Trace.error("upload video fail", "data error" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$5");
                            return;
                        }

                        if (dataResponse == null) {
                            tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload video fail", "dataResponse is null" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$5");
                        }
                        if (dataResponse == null || dataResponse.isStatusError()) {
                            tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                            Trace.error("upload video fail", "dataResponse is not success" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$5");
                        } else {
                            if (dataResponse != null && dataResponse.getStatus() == 0) {
                                String v_url = dataResponse.getVideo();
                                if (v_url != null) {
                                    tempEntity.setV_url(v_url);
                                }
                                // On success the server video URL replaces v_url, which
                                // getVideoPath and getUpLoadEntities read later.
                                tempEntity.setStatus(VideoPicUploadEntity.SUCC);
                                hintView.setVisibility(GONE);
                            } else {
                                tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                                Trace.error("upload video fail", "status is error" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$5");
                            }
                        }
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                        }
                        notifyAdapters();
                    }
                }

                @Override
                public void failedResponse(int statusCode, String context, Header[] headers) {

                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), context, headers}, this, changeQuickRedirect, false, 10062, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported)
                        return;

                    super.failedResponse(statusCode, context, headers);
                    String videoFilePath = request.videoFilePath;
                    // The add time comes from the same request object that uploadVideo filled in,
                    // so this lookup follows the same rule as the success handler.
                    long add_time = request.addTime;

                    VideoPicUploadEntity tempEntity = null;
                    for (VideoPicUploadEntity e : uploadEntities) {
                        if (videoFilePath != null && e.getPre_url().equals(URLDecoder.decode(videoFilePath)) && e.getAdd_time() == add_time) {
                            tempEntity = e;
                            break;
                        }
                    }

                    if (tempEntity == null)
                        return;

                    tempEntity.setStatus(VideoPicUploadEntity.FAIL);
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }
                    Trace.error("upload video fail", "failedResponse" + " log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/plugin/common/view/TopLineMediaView$5");
                    notifyAdapters();
                }
            }, this);
        }
    }

    /**
     * Packs the allowed count and the three allow flags into a Bundle under the EXTRA_ keys above.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allow_photo, boolean allowe_video, boolean allow_gallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allowe_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10022, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
        if (result.isSupported)
            return (Bundle) result.result;

        Bundle bundle = new Bundle();
        bundle.putInt(TopLineMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(TopLineMediaView.EXTRA_PHOTO, allow_photo);
        bundle.putBoolean(TopLineMediaView.EXTRA_VIDEO, allowe_video);
        bundle.putBoolean(TopLineMediaView.EXTRA_GALLERY, allow_gallery);
        return bundle;
    }

    /**
     * The same four values as the base overload, plus EXTRA_RECORD_TIME.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allow_photo, boolean allowe_video, boolean allow_gallery, int record_time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allowe_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), new Integer(record_time)}, null, changeQuickRedirect, true, 10023, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
        if (result.isSupported)
            return (Bundle) result.result;

        Bundle bundle = new Bundle();
        bundle.putInt(TopLineMediaView.EXTRA_SIZE, allowedSize);
        bundle.putInt(TopLineMediaView.EXTRA_RECORD_TIME, record_time);
        bundle.putBoolean(TopLineMediaView.EXTRA_PHOTO, allow_photo);
        bundle.putBoolean(TopLineMediaView.EXTRA_VIDEO, allowe_video);
        bundle.putBoolean(TopLineMediaView.EXTRA_GALLERY, allow_gallery);
        return bundle;
    }

    /**
     * The same four values as the base overload, plus the hint under EXTRA_HINT.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allow_photo, boolean allowe_video, boolean allow_gallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allowe_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 10024, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
        if (result.isSupported)
            return (Bundle) result.result;

        Bundle bundle = new Bundle();
        bundle.putInt(TopLineMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(TopLineMediaView.EXTRA_PHOTO, allow_photo);
        bundle.putBoolean(TopLineMediaView.EXTRA_VIDEO, allowe_video);
        bundle.putBoolean(TopLineMediaView.EXTRA_GALLERY, allow_gallery);
        bundle.putString(TopLineMediaView.EXTRA_HINT, hint);
        return bundle;
    }

    /**
     * The same four values, plus the hint and the background colour under BG_COLOR.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allow_photo, boolean allowe_video, boolean allow_gallery, String hint, int bg_color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allowe_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), hint, new Integer(bg_color)}, null, changeQuickRedirect, true, 10025, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
        if (result.isSupported)
            return (Bundle) result.result;

        Bundle bundle = new Bundle();
        bundle.putInt(TopLineMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(TopLineMediaView.EXTRA_PHOTO, allow_photo);
        bundle.putBoolean(TopLineMediaView.EXTRA_VIDEO, allowe_video);
        bundle.putBoolean(TopLineMediaView.EXTRA_GALLERY, allow_gallery);
        bundle.putString(TopLineMediaView.EXTRA_HINT, hint);
        bundle.putInt(TopLineMediaView.BG_COLOR, bg_color);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 10026, new Class[]{Configuration.class}, Void.TYPE).isSupported)
            return;

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Refreshes through notifyAdapters when either adapter exists. With neither adapter set, the
     * call does nothing.
     */
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10027, new Class[0], Void.TYPE).isSupported)
            return;

        if (adapter != null) {
            notifyAdapters();
        }

        if (recycleAdapter != null) {
            notifyAdapters();
        }

    }

    /**
     * Rebuilds the grid adapter, for example after setFirstItemAdd, whose value the adapter only
     * receives when it is constructed.
     */
    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10028, new Class[0], Void.TYPE).isSupported)
            return;

        setupAdapter();
    }

    public List<PicNameEntity> getFileNameList() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10029, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;

        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes with the next call. Pictures report their p_url.
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        // Only pictures whose upload has set a p_url are listed, in list order.
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(entity.getP_url())) {
                fileNameList.add(new PicNameEntity(entity.getP_url()));
            }
        }
        return fileNameList;
    }

    /**
     * Unlike getFileNameList, this returns a new list on every call, and entries with an empty
     * file name are skipped.
     */
    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10030, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        List<String> list = new ArrayList<String>();
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    list.add(entity.getFilename());
                }
            }
        }
        return list;
    }

    /**
     * Reuses its list the same way getFileNameList does, so a list returned earlier changes on the
     * next call. Videos with a non-empty v_url are listed; after a successful upload that is the
     * server URL.
     */
    public List<String> getVideoPath() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10031, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;

        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(entity.getV_url())) {
                videoPathList.add(entity.getV_url());
            }
        }
        return videoPathList;
    }


    /**
     * Turns saved draft entries into network entries in place. Pictures with a p_url get a
     * constant image host prefix as pre_url, their p_url mapped through SavedPicPath, and the
     * network type; pictures without a p_url are left as they are. Every video gets a constant
     * video host prefix on v_url.
     */
    public void handleDraftList(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10032, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (entityList != null && entityList.size() != 0) {
            for (VideoPicUploadEntity entity : entityList) {
                if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                    if (!TextUtils.isEmpty(entity.getP_url())) {
                        String entityPUrl = "http://img.upload.example/" + entity.getP_url();
                        entity.setPre_url(entityPUrl);
                        entity.setP_url(SavedPicPath.getUploadPic(entityPUrl));
                        entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                    }
                } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    // The cover URL is the video URL with every mp4 replaced by jpeg, so a name
                    // ending in clip.mp4 gives clip.jpeg; an mp4 anywhere else in the URL is
                    // replaced as well.
                    String entityVUrl = "http://video.upload.example/" + entity.getV_url();
                    entity.setV_url(entityVUrl);
                    //封面图地址由视频地址推得
                    entity.setPre_url(entityVUrl.replace("mp4", "jpeg"));

                    entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                }
            }
        }
    }

    /**
     * Server entries already carry full URLs. Pictures copy p_url into pre_url for display and
     * have p_url mapped through SavedPicPath. Videos are marked as network entries only when both
     * v_url and pre_url are set.
     */
    public void handleServerList(List<VideoPicUploadEntity> entityList) {

        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10033, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (entityList != null && entityList.size() != 0) {
            for (VideoPicUploadEntity entity : entityList) {
                if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                    if (!TextUtils.isEmpty(entity.getP_url())) {
                        String entityPUrl = entity.getP_url();
                        entity.setPre_url(entityPUrl);
                        entity.setP_url(SavedPicPath.getUploadPic(entityPUrl));
                        entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                    }
                } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    if (!TextUtils.isEmpty(entity.getV_url()) && !TextUtils.isEmpty(entity.getPre_url())) {
                        entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                    }
                }
            }
        }
    }

    /**
     * Builds the publish payload. Each successfully uploaded entry becomes a fresh entity holding
     * only its file type and its server URL mapped through SavedPicPath, plus, for a video, a
     * cover when pre_url starts with http. Failed, pending or URL-less entries are left out, so 3
     * pictures with 1 failed give 2 entries.
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;

        List<VideoPicUploadEntity> needUpLoadEntities = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            VideoPicUploadEntity needEntity = new VideoPicUploadEntity();
            needEntity.setFile_type(entity.getFile_type());
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(entity.getP_url()) && entity.getStatus() == VideoPicUploadEntity.SUCC) {
                SavedPicPath.getInstance();
                String p_url = SavedPicPath.getUploadPic(entity.getP_url());
                needEntity.setP_url(p_url);
                needUpLoadEntities.add(needEntity);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(entity.getV_url()) && entity.getStatus() == VideoPicUploadEntity.SUCC) {
                SavedPicPath.getInstance();
                String v_url = SavedPicPath.getUploadVideo(entity.getV_url());
                needEntity.setV_url(v_url);
                if (!TextUtils.isEmpty(entity.getPre_url()) && entity.getPre_url().startsWith("http")) {
                    needEntity.setPre_url(entity.getPre_url());
                }
                needUpLoadEntities.add(needEntity);
            }
        }
        return needUpLoadEntities;
    }

    /**
     * Keeps the entries with a non-empty pre_url. The returned list is new, but it holds the same
     * entity objects, so changing them changes the view's data.
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;

        List<VideoPicUploadEntity> tempList = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (TextUtils.isEmpty(entity.getPre_url())) {
                continue;
            } else {
                tempList.add(entity);
            }
        }
        return tempList;
    }

    /**
     * Clears and refills the existing list object rather than replacing it. The adapters are not
     * notified here, so callers refresh afterwards with refreshGv. listVideoPic must not be null,
     * because addAll throws on null.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> listVideoPic) {
        if (PatchProxy.proxy(new Object[]{listVideoPic}, this, changeQuickRedirect, false, 10036, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (uploadEntities != null) {
            uploadEntities.clear();
        } else {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.addAll(listVideoPic);
    }

    /**
     * Returns the pre_url of local pictures, which uploadPicture treats as a file path on the
     * device.
     */
    public ArrayList<String> getImageLocalPathList() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], ArrayList.class);
        if (result.isSupported)
            return (ArrayList) result.result;

        ArrayList<String> tempArrayList = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                if (!TextUtils.isEmpty(entity.getPre_url())) {
                    tempArrayList.add(entity.getPre_url());
                }
            }
        }
        return tempArrayList;
    }

    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    /**
     * Finds the first known bucket folder in an http string and stores the part before the last
     * such folder in UpLoadImageVideoFragment.picUrl. For input that starts with http and ends in
     * news/a.jpg, picUrl becomes everything before that news/. Empty or non-http input, or input
     * with no known bucket, leaves picUrl unchanged. Buckets are tried in getBuketType order, so
     * the first one that matches decides.
     */
    public static void formatPicStr(String s) {
        if (PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10038, new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        for (String bucket : getBuketType()) {
            if (!TextUtils.isEmpty(s) && s.startsWith("http") && s.contains(bucket + "/")) {
                String realP_url = s;
                String folder = bucket + "/";
                realP_url = realP_url.substring(0, realP_url.lastIndexOf(folder));
                UpLoadImageVideoFragment.picUrl = realP_url;
                break;
            }
        }
    }

    /**
     * 设置是否允许添加图片
     */
    public void setIsCanAddPic(boolean isCanAddPic) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanAddPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10039, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;

        // Only the grid adapter is affected; without one the call does nothing.
        if (adapter != null) {
            adapter.setIsCanChick(isCanAddPic);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean isCanAddPic) {

        if (PatchProxy.proxy(new Object[]{new Byte(isCanAddPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10040, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;

        // Empties the list. The grid is rebuilt only when an adapter already exists, so before
        // setup this call only clears data.
        uploadEntities.clear();
        if (adapter != null) {
            setupAdapter();
        }
    }

    /**
     * 获取是否删除图片
     */
    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // Returns false when there is no grid adapter yet.
        return adapter != null ? adapter.getIsDeletePic() : false;
    }

    /**
     * Retries through saveUpPic, so the batch rules apply: the progress dialog is dismissed and
     * the adapters are notified.
     */
    final void retryUpload(final VideoPicUploadEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10042, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        List<VideoPicUploadEntity> tempList = new ArrayList<>();
        tempList.add(entity);
        saveUpPic(tempList);
    }

    final void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE).isSupported)
            return;

        // The instanceof check is also false for null, so a Context that does not implement
        // DataChangeListener hears nothing.
        if (this.listener != null && this.listener instanceof DataChangeListener) {
            ((DataChangeListener) this.listener).dataChange();
        }
    }

    /**
     * 是否已没有正在上传的文件
     */
    public boolean isCompleteUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10044, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // A null list counts as done, and both FAIL and SUCC count as finished here.
        if (uploadEntities == null)
            return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than isCompleteUpLoad: it is true only when no entry is FAIL or PROGRESS, so an
     * empty list returns true.
     */
    public boolean isSuccessUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10045, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        if (uploadEntities == null)
            return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.FAIL || entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        return true;
    }

    public void isBatchRetry() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10046, new Class[0], Void.TYPE).isSupported)
            return;

        // Sends every entry that is not yet SUCC through upFile(entity) one at a time, so FAIL,
        // PROGRESS and never-started entries all upload again, each with its own refresh.
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() != VideoPicUploadEntity.SUCC) {
                upFile(entity);
            }
        }
    }

    /**
     * The callback receives the view's own list on every call. It gets false when a request
     * starts, and isCompleteUpLoad after each outcome.
     */
    public void setUploadFileCallback(UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    public static List<String> getBuketType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10047, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;

        // The names are added only while the static list is empty, so the 18 bucket names go in
        // once. The list itself is returned, so a caller that changes it changes it for every
        // later call.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10048, new Class[0], Void.TYPE).isSupported)
            return;

        // The receiver is unregistered but the field stays set, so a later initView on this
        // instance does not register it again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Settings read by this view and its adapter. The setters return this so calls can be chained,
     * except setItem_layout_id and setSelect_index, which return void. initView needs a non-empty
     * bucket.
     */
    public static class Builder extends UpLoadMediaView.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both kinds of media are allowed by default; the limit and the remaining count both start
         * at defaultLimit, and the upload size cap is 3 * 1024 * 1024 = 3145728 bytes.
         */
        private boolean hasPic2 = true;

        private boolean hasVideo2 = true;

        private boolean clip2 = false;
        //最大录制时间
        private int maxRecordTime2 = 8;
        //最小录制时间
        private int minRecordTime2 = 0;

        //上传文件限制大小
        private int maxFileBytes = 3 * 1024 * 1024;
        //上传文件限制数量
        private int limitSize2 = defaultLimit;
        //剩余上传文件数量
        private int leftSize2 = defaultLimit;
        //上传文件资源区域
        private String source2 = "";
        //是否裁剪
        private boolean needCrop2 = false;

        //hint tips
        private String hint2;

        //是否支持相册
        private boolean allowGallery2 = true;
        //是否支持添加
        private boolean addPic2 = true;
        //背景颜色
        private int bgColor2;

        /**
         * Handed to the grid adapter by setupAdapter; 0 leaves the adapter's own add-button image
         * in place.
         */
        private int addPicImgId2;
        //layout id
        private int layoutId2;
        //gridColumn
        private int gridColumn2 = 5;

        /**
         * The hint's left margin is applied only when this is positive. The empty photo count
         * defaults to 2.
         */
        private int hintMargin2;
        private int emptyPhotoCount2 = 2;
        private int itemLayoutId;
        //上传类型(bucket类型)
        private String bucket2;
        //列表样式：0 默认网格，1 横向
        private int listStyle2;
        /**
         * Sent as the third argument of every video upload request built in uploadVideo.
         */
        private int cover2;
        //视图宽度
        private int width2 = 0;
        //视图高度
        private int height2 = 0;
        //是否需要添加配乐视图
        private boolean addBgm2 = false;
        //是否支持添加gif
        private boolean addGif2 = false;
        //预选第几张
        private int selectIndex2 = 0;

        @Override
        public boolean needCrop() {
            return needCrop2;
        }

        @Override
        public int getWidth() {
            return width2;
        }

        @Override
        public boolean isHas_pic() {
            return hasPic2;
        }

        @Override
        public boolean isHas_video() {
            return hasVideo2;
        }

        @Override
        public boolean isClip() {
            return clip2;
        }

        @Override
        public int getMax_record_time() {
            return maxRecordTime2;
        }

        @Override
        public int getMin_record_time() {
            return minRecordTime2;
        }

        @Override
        public int getMax_file_byte() {
            return maxFileBytes;
        }

        /**
         * In top_line mode this is compared with the list size before new items are added;
         * setAllowedSize changes it after setup.
         */
        @Override
        public int getLimit_size() {
            return limitSize2;
        }

        @Override
        public String getSource() {
            return source2;
        }

        @Override
        public int getHeight() {
            return height2;
        }

        @Override
        public boolean isAllow_gallery() {
            return allowGallery2;
        }

        @Override
        public TopLineMediaView.Builder setHas_pic(boolean hasPic) {
            this.hasPic2 = hasPic;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setNeedCrop(boolean needCrop) {
            this.needCrop2 = needCrop;
            return this;
        }

        /**
         * Takes effect only when the height is also positive at the time initView runs.
         */
        @Override
        public TopLineMediaView.Builder setWidth(int width) {
            this.width2 = width;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setHeight(int height) {
            this.height2 = height;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setHas_video(boolean hasVideo) {
            this.hasVideo2 = hasVideo;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setClip(boolean clip) {
            this.clip2 = clip;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setMax_record_time(int maxRecordTime) {
            this.maxRecordTime2 = maxRecordTime;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setMin_record_time(int minRecordTime) {
            this.minRecordTime2 = minRecordTime;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setMax_file_byte(int maxFileBytes) {
            this.maxFileBytes = maxFileBytes;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setLimit_size(int limitSize) {
            this.limitSize2 = limitSize;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setSource(String source) {
            this.source2 = source;
            return this;
        }

        @Override
        public TopLineMediaView.Builder setAllow_gallery(boolean allowGallery) {
            this.allowGallery2 = allowGallery;
            return this;
        }

        @Override
        public String getHint() {
            return hint2;
        }

        @Override
        public TopLineMediaView.Builder setHint(String hint) {
            this.hint2 = hint;
            return this;
        }

        @Override
        public int getBg_color() {
            return bgColor2;
        }

        @Override
        public TopLineMediaView.Builder setBg_color(int bgColor) {
            this.bgColor2 = bgColor;
            return this;
        }

        @Override
        public boolean isAddPic() {
            return addPic2;
        }

        @Override
        public TopLineMediaView.Builder setAddPic(boolean addPic) {
            this.addPic2 = addPic;
            return this;
        }

        @Override
        public int getLayout_id() {
            return layoutId2;
        }

        @Override
        public TopLineMediaView.Builder setLayout_id(int layoutId) {
            this.layoutId2 = layoutId;
            return this;
        }

        @Override
        public int getAdd_pic_img_id() {
            return addPicImgId2;
        }

        @Override
        public TopLineMediaView.Builder setAdd_pic_img_id(int addPicImgId) {
            this.addPicImgId2 = addPicImgId;
            return this;
        }

        @Override
        public int getGrid_column() {
            return gridColumn2;
        }

        @Override
        public TopLineMediaView.Builder setGrid_column(int gridColumn) {
            this.gridColumn2 = gridColumn;
            return this;
        }

        @Override
        public int getHint_margin() {
            return hintMargin2;
        }

        @Override
        public TopLineMediaView.Builder setHint_margin(int hintMargin) {
            this.hintMargin2 = hintMargin;
            return this;
        }

        @Override
        public int getEmpty_photo_count() {
            return emptyPhotoCount2;
        }

        @Override
        public TopLineMediaView.Builder setEmpty_photo_count(int emptyPhotoCount) {
            this.emptyPhotoCount2 = emptyPhotoCount;
            return this;
        }

        @Override
        public int getList_style() {
            return listStyle2;
        }

        /**
         * Read in initViews and notifyAdapters, so it must be set before initView; changing it
         * later leaves the grid adapter as it was built.
         */
        @Override
        public TopLineMediaView.Builder setList_style(int listStyle) {
            this.listStyle2 = listStyle;
            return this;
        }

        @Override
        public String getBucket() {
            return bucket2;
        }

        /**
         * initView rejects a null or empty bucket, and the value is sent with every picture and
         * video upload.
         */
        @Override
        public TopLineMediaView.Builder setBucket(String bucket) {
            this.bucket2 = bucket;
            return this;
        }

        @Override
        public int getLeft_size() {
            return leftSize2;
        }

        @Override
        public TopLineMediaView.Builder setLeft_size(int leftSize) {
            this.leftSize2 = leftSize;
            return this;
        }

        @Override
        public int getCover() {
            return cover2;
        }

        @Override
        public TopLineMediaView.Builder setCover(int cover) {
            this.cover2 = cover;
            return this;
        }

        @Override
        public boolean isAdd_bgm() {
            return addBgm2;
        }

        @Override
        public TopLineMediaView.Builder setAdd_bgm(boolean addBgm) {
            this.addBgm2 = addBgm;
            return this;
        }

        @Override
        public boolean isAdd_gif() {
            return addGif2;
        }

        @Override
        public TopLineMediaView.Builder setAdd_gif(boolean addGif) {
            this.addGif2 = addGif;
            return this;
        }

        public int getItem_layout_id() {
            return itemLayoutId;
        }

        public void setItem_layout_id(int itemLayoutId) {
            this.itemLayoutId = itemLayoutId;
        }

        @Override
        public int getSelect_index() {
            return selectIndex2;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained.
         */
        @Override
        public void setSelect_index(int selectIndex) {
            this.selectIndex2 = selectIndex;
        }
    }

    /**
     * Notified through notifyDataChanged when the grid adapter calls refreshConfirm.
     */
    public interface DataChangeListener {
        void dataChange();
    }

    /**
     * isComplete is false when a request starts and the result of isCompleteUpLoad after each
     * outcome; data is the view's own list, not a copy.
     */
    public interface UploadFileCallback {
        void onUpload(boolean isComplete, List<VideoPicUploadEntity> data);
    }
}

/*
 * Shows the user's picked or recorded pictures and videos as a list inside a LinearLayout, uploads
 * them, and hands the results back to the host screen. All settings live in a Serializable
 * Builder, and initView must run before the setters that touch child views. initView inflates the
 * layout, registers a local broadcast receiver and builds either a draggable grid adapter or a
 * horizontal RecyclerView adapter, both passed the one uploadEntities list. Entries enter through
 * the add methods, onRestoreInstanceState or onActivityResult (parsed on an io thread, added on
 * the main thread); saveUpPic, upFile and uploadImage/uploadVideo send them to the uploaders. The
 * nested callbacks hold the view weakly, find entries by pre_url, set PROGRESS, SUCC or FAIL, then
 * tell UploadFileCallback and redraw through notifyDataChanged. Every method first asks PatchProxy
 * whether to run at all, and unRegisterReceiver ends the receiver, the Rx binding and the
 * listeners.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaAdapter;
import com.cyrotec.app.plugin.common.adapter.UpLoadMediaRecycleAdapter;
import com.cyrotec.app.plugin.common.entity.PicNameEntity;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.media.MediaUploaderManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.MediaStatusInstence;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.media.uploader.IImageUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaImageUploader;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.entity.UploadFileInfo;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片/视频上传列表控件
 */
public class UpLoadMediaView extends LinearLayout {

    /**
     * Every PatchProxy.proxy call below is passed this field; when that call reports the
     * invocation as supported, the method returns at once, with the proxied result for non-void
     * methods, and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TOP_LINE = "top_line";
    /**
     * Bundle keys; the getBundle2Me overloads write EXTRA_SIZE, EXTRA_PHOTO, EXTRA_VIDEO,
     * EXTRA_GALLERY, EXTRA_RECORD_TIME, EXTRA_HINT and BG_COLOR, each only in the overloads that
     * take the matching argument.
     */
    public static final String BG_COLOR = "bg_color";
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String FAST_DEL = "fast_del";
    public static final String EXTRA_HINT = "hint";
    public static final String EXTRA_SIZE = "allowedSize";
    public static final String EXTRA_IS_ADD = "allowe_add";
    public static final String EXTRA_PHOTO = "allow_photo";
    public static final String EXTRA_VIDEO = "allowe_video";
    public static final String EXTRA_GALLERY = "allow_gallery";
    public static final String EXTRA_RECORD_TIME = "record_time";
    public static final String EXTRA_COLUMN = "allow_column";
    public static final String EXTRA_HINT_MRGIN = "hint_margin";
    public static final String EXTRA_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String EXTRA_PAGE_FORM = "page_from";
    private final static int DEFAULT_SPACING = 15;
    /**
     * Local broadcast actions the DelReceiver filter listens for; onReceive acts only on
     * INTENT_REMOVED_RECORDED, and onDelVideo2 uses that same action to choose which intent extra
     * holds the deleted path.
     */
    public static final String INTENT_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    public static final String INTENT_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public final static String LAYOUT = "layout";

    public final static String BUCKET = "bucket";

    /**
     * Values compared against Builder.listStyle: 0 builds the draggable grid with
     * UpLoadMediaAdapter, 1 builds the horizontal RecyclerView with UpLoadMediaRecycleAdapter, and
     * any other value makes initGv build neither.
     */
    public static final String LIST_STYLE = "list_style";
    public static final int LIST_STYLE_DEFAULT = 0;
    public static final int LIST_STYLE_HORIZONTAL = 1;

    /**
     * Each initGv call builds only the adapter for the current style, but an adapter built earlier
     * is not cleared when the style changes, so notifyDataChanged switches on the style rather
     * than on which adapter is non-null.
     */
    private UpLoadMediaAdapter gridAdapter;
    private UpLoadMediaRecycleAdapter recycleAdapter;

    /**
     * Holds the entries in display order. The add methods append, onRestoreInstanceState prepends,
     * moveFirstPicToFront reorders in place, and the nested upload callbacks read it through their
     * weak view reference to find entries and change their status.
     */
    List<VideoPicUploadEntity> uploadEntities = new ArrayList<>();

    private Object hostContext;
    /**
     * Passed to each adapter when it is built; setFirstItemAdd changes only what the next initGv
     * or clearPicGridView passes, not an adapter that already exists.
     */
    private boolean firstItemAdd = true;
    /**
     * Reused list instances that getVideoPath and getFileNameList clear and refill on each call.
     */
    private List<String> videoPathList;
    private List<PicNameEntity> fileNameList;
    /**
     * 事件回调接口
     */
    private DataChangeListener dataChangeListener;
    /**
     * Told the new total entry count after each accepted pick in onPicsPicked; initView fills it
     * from the context when that context implements SelectPicListener, and setSelectPicListener
     * can replace it later.
     */
    private SelectPicListener selectPicListener;
    /**
     * Receives (all uploads finished, the live entry list) from upFile when offline and from the
     * image and video callbacks; while null nobody is told. The flag comes from isCompleteUpLoad,
     * which also fires dataChangeListener whenever it returns true.
     */
    UploadFileCallback uploadCallback = null;
    /**
     * Set true by DelReceiver after it removes a recorded video; no method shown here sets it back
     * to false.
     */
    public boolean isAddDeleVideo = false;
    /**
     * These three views are found in initViews and stay null until initViews runs with a non-null
     * builder, so setters that call into dragGridView or recyclerView must run after initView.
     */
    private RelativeLayout listContainer;
    RecyclerView recyclerView;
    private DragSortGridView dragGridView;

    /**
     * The listener set here is called from onLayout with the grid's width and height, and only
     * while the grid style is active.
     */
    public void setOnNativeLayout(onNativeLayout ol){
        nativeLayoutListener = ol;
    }

    private onNativeLayout nativeLayoutListener;

    public interface onNativeLayout{
        void onLayout(int w,int h);
    }

    /**
     * 监听上传文件结束
     */
    public interface UploadFileCallback {
        /**
         * isAllUpload is false while any entry is still PROGRESS, and callUploaderStart always
         * passes false; entityList is the view's own uploadEntities, not a copy, so edits to it
         * change the view's entries.
         */
        void onUpload(boolean isAllUpload, List<VideoPicUploadEntity> entityList);
    }

    /**
     * 图片/视频 数据变化
     */
    public interface DataChangeListener {
        /**
         * Fired by notifyDataChange, refreshConfirm and DelReceiver, and also as a side effect
         * whenever isCompleteUpLoad returns true.
         */
        void dataChange();
    }

    public interface SelectPicListener {
        /**
         * size is the total entry count after the pick, entries already present included; e.g. 2
         * existing plus 3 picked gives 5.
         */
        void selectSize(int size);
    }

    /**
     * Static, so every instance shares it; getBuketType fills it the first time it is found empty.
     */
    private static List<String> bucketTypes = new ArrayList<>();

    /**
     * Binding of this view to RxEvents, made once in initView and released by onDetachedFromWindow
     * or unRegisterReceiver; null means not bound, so a later initView binds again.
     */
    UnBinder rxBinder;

    /**
     * Leaves builder null; until setBuilder or initView supplies one, most setters return without
     * effect and initViews inflates nothing.
     */
    public UpLoadMediaView(Context context) {
        super(context);
    }

    public UpLoadMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used by Builder.create; this only stores the builder, so initView must still be called to
     * inflate the layout and wire up the adapters.
     */
    public UpLoadMediaView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }


    /**
     * Holds every setting; the setters below write into it and then update the views. The null
     * check at the top of most methods turns them into no-ops until a builder is set.
     */
    private Builder builder;

    /**
     * Replaces the settings only; views already built keep their old setup until initGv or a
     * matching setter applies the new values.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * Steps run in a fixed order: listeners taken from the context, the Rx binding, the bucket
     * check, the receiver registration, then initViews. A builder with an empty bucket throws
     * NullPointerException before the receiver is registered, while a null builder passes the
     * check and initViews then returns without inflating. The receiver and the Rx binding are
     * created only when absent, so repeated calls register each of them once.
     */
    public void initView(Context context, Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 10127, new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.builder = builder;
        this.hostContext = context;
        // A context that implements the listener interfaces is picked up here;
        // setDataChangeListener or setSelectPicListener called afterwards replaces it.
        if (context instanceof DataChangeListener) {
            dataChangeListener = (DataChangeListener) context;
        }
        if (context instanceof SelectPicListener) {
            selectPicListener = (SelectPicListener) context;
        }
        if (rxBinder == null) {
            rxBinder = RxEvents.getInstance().binding(this);
        }
        // Same bucket check as Builder.create, so a builder handed in through setBuilder or this
        // method cannot skip it; uploadImage and uploadVideo later pass this bucket to the
        // uploaders.
        if (builder != null && TextUtils.isEmpty(builder.bucket))
            throw new NullPointerException("UpLoadImageVideoFragment bucket is null");

        // Registered through LocalBroadcastManager with getContext(); only unRegisterReceiver
        // removes it, so the owner must call that when the view is no longer used.
        if (delReceiver == null) {
            delReceiver = new DelReceiver(this);
            IntentFilter intentFilter = new IntentFilter(INTENT_VIDEO_RECORDER_DONE);
            intentFilter.addAction(INTENT_REMOVED_RECORDED);
            intentFilter.addAction(INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(delReceiver, intentFilter);
        }
        initViews();
    }

    /**
     * Assigned in refreshHint, handed to each adapter at construction, and hidden by
     * updateUploaderSuccessUI in both upload callbacks.
     */
    TextView hintTextView;

    /**
     * Inflates into this layout the builder's layoutId, or the default layout when layoutId is 0.
     * refreshHint must run before initGv because each adapter receives hintTextView when it is
     * built, and updateLayoutParams needs listContainer and recyclerView already found.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder == null){
            return;
        }
        if (builder.layoutId != 0) {
            inflate(getContext(), builder.layoutId, this);
        } else {
            inflate(getContext(), R.layout.layout_add_video_pic, this);
        }

        listContainer = (RelativeLayout) findViewById(R.id.rl_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_media);
        refreshHint();
        dragGridView = (DragSortGridView) findViewById(R.id.gv);
        updateLayoutParams();
        initGv();
    }

    /**
     * Stores and applies only a changed value, and the size takes effect only once both width and
     * height are positive; see updateLayoutParams.
     */
    public void setViewWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 10129, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (width != builder.getWidth()) {
            builder.setWidth(width);
            updateLayoutParams();
        }
    }

    public void setViewHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 10130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (builder == null)
            return;
        if (height != builder.getHeight()) {
            builder.setHeight(height);
            updateLayoutParams();
        }
    }

    /**
     * Gives listContainer and recyclerView a fixed size only when both builder dimensions are
     * positive; a zero in either keeps the sizes from the inflated layout. E.g. width 600 with
     * height 0 changes nothing; once height becomes 200 both views get 600 by 200. dragGridView is
     * not resized here.
     */
    private void updateLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (builder.width > 0 && builder.height > 0) {
            listContainer.setLayoutParams(new LinearLayout.LayoutParams(builder.width, builder.height));
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(builder.width, builder.height));
        }
    }

    /**
     * Refreshes the hint on every call, even when the text did not change.
     */
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 10132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        builder.setHint(hint);
        refreshHint();
    }


    /**
     * Turning the flag on moves the first picture to index 0 at once and redraws; turning it off
     * leaves the current order, because moveFirstPicToFront acts only while the flag is set.
     */
    public void setShowFirstTab(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10133, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (show != builder.isShow_first_tab()) {
            builder.setShow_first_tab(show);
            moveFirstPicToFront();
            notifyDataChanged();
        }
    }

    /**
     * A changed margin is stored and then turned by refreshHint into a dimension resource name.
     */
    public void setHintMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{margin}, this, changeQuickRedirect, false, 10134, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (margin != builder.getHint_margin()) {
            builder.setHint_margin(margin);
            refreshHint();
        }
    }

    /**
     * Stores the ratio on the builder and redraws the hint.
     */
    public void setAspecRadio(String aspecRadio) {
        if (PatchProxy.proxy(new Object[]{aspecRadio}, this, changeQuickRedirect, false, 10135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (aspecRadio != builder.getAspecRadio()) {
            builder.setAspecRadio(aspecRadio);
            refreshHint();
        }
    }

    /**
     * Finds tv_hint on every call and reassigns hintTextView. A non-empty hint is rendered as HTML
     * at the px_28 text size, and bgColor 0 leaves the background alone. A positive hintMargin
     * becomes the resource name "px_" plus the number, e.g. 24 gives px_24, which getResource
     * resolves by reflection; the margin must therefore match an existing px_ dimension.
     */
    private void refreshHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(builder.hint)) {
            hintTextView.setText(Html.fromHtml(builder.hint));
            hintTextView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            if (builder.bgColor != 0)
                hintTextView.setBackgroundColor(builder.bgColor);

            if (builder.hintMargin > 0) {
                ((ViewGroup.MarginLayoutParams) hintTextView.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(getResource("px_" + builder.hintMargin));
            }
        } else {
            hintTextView.setVisibility(GONE);
        }


    }

    /**
     * Changing the style rebuilds through initGv, which shows one container and hides the other;
     * the entries carry over because the new adapter is given the same uploadEntities.
     */
    public void setListStyle(int listStyle) {
        if (PatchProxy.proxy(new Object[]{listStyle}, this, changeQuickRedirect, false, 10137, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (listStyle != builder.listStyle) {
            builder.setList_style(listStyle);
            initGv();
        }
    }

    /**
     * Removes only the first entry whose uploaded v_url equals the intent's originalFileUrl extra
     * and redraws whichever adapters exist; entries that match only by pre_url stay. A missing
     * extra matches nothing, because equals(null) is false.
     */
    public void onDelVideo(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10138, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            String url = intent.getStringExtra("originalFileUrl");
            if (null != uploadEntities) {
                if (uploadEntities.size() > 0) {
                    for (Iterator<VideoPicUploadEntity> iterator = uploadEntities.iterator(); iterator.hasNext(); ) {
                        VideoPicUploadEntity uploadEntity = iterator.next();
                        if (!TextUtils.isEmpty(uploadEntity.getV_url()) && uploadEntity.getV_url().equals(url)) {
                            //按上传后的 v_url 比较删除
                            iterator.remove();
                            if (null != recycleAdapter) {
                                recycleAdapter.notifyDataSetChanged();
                            }
                            if (null != gridAdapter) {
                                gridAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Written by onDelVideo2 and read once by onRestoreInstanceState, which drops one matching
     * restored entry and then resets this to empty.
     */
    private String lastDeletedUrl;

    /**
     * Only records the path; the removal waits for the next onRestoreInstanceState. A
     * removed-recording intent carries the path in videoPreviewFilePath, every other action in
     * originalFileUrl.
     */
    public void onDelVideo2(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10139, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            if (INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                lastDeletedUrl = intent.getStringExtra("videoPreviewFilePath");
            } else {
                lastDeletedUrl = intent.getStringExtra("originalFileUrl");
            }
            Log.debugTagged("media_debug", "删除url:---" + lastDeletedUrl, "com/ymt360/app/plugin/common/view/UpLoadMediaView");
        }
    }

    /**
     * Builds a new recycle adapter on each call; with a null builder the adapter gets a fresh
     * default Builder and its click permission is left at the adapter's default. Unlike
     * initGridView it does not end with notifyDataChanged.
     */
    public void initListStyleHorizontal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moveFirstPicToFront();
        recycleAdapter = new UpLoadMediaRecycleAdapter(getContext(), builder == null ? new Builder() : builder, firstItemAdd, hintTextView, uploadEntities);
        if (null != builder)
            recycleAdapter.setIsCanChick(builder.addPic);
        recycleAdapter.setRetryListener(new UpLoadMediaView$1(this));
        recycleAdapter.setScrollListener(new UpLoadMediaView$2(this));
        dragGridView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        // The false argument keeps the normal item order, so new entries appear at the right end,
        // where notifyDataChanged scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Uploads a failed entry again. File types other than 0 (picture) and 1 (video) are not
     * retried.
     */
    void retryUpload(VideoPicUploadEntity entity) {
        // Status is not reset here: unlike upFile, a retry neither sets PROGRESS nor checks the
        // network before handing the entry to the uploader.
        if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
            uploadImage(entity);
        } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
            uploadVideo(entity);
        }
    }

    /** The adapter redrew a cell: tells the data change listener. */
    void refreshConfirm() {
        // Same effect as notifyDataChange but without the PatchProxy check.
        if (dataChangeListener != null) {
            dataChangeListener.dataChange();
        }
    }

    /**
     * Builds a new grid adapter on each call, reordering first so the adapter starts with the
     * picture at the front when the first-picture flag is on. It returns before building anything
     * when the builder is null, yet moveFirstPicToFront has already run by then.
     */
    private void initGridView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moveFirstPicToFront();
        if (builder == null)
            return;

        gridAdapter = new UpLoadMediaAdapter(getContext(), builder, firstItemAdd, hintTextView, uploadEntities);
        gridAdapter.setIsCanChick(builder.addPic);

        gridAdapter.setRetryListener(new UpLoadMediaView$3(this));

        gridAdapter.setAdd_pic_img_id(builder.addPicImgId);
        recyclerView.setVisibility(GONE);
        dragGridView.setVisibility(VISIBLE);
        dragGridView.setNumColumns(builder.gridColumn);
        // Both branches read the same field, so the grid always gets the builder's stored
        // horizontal spacing; the vertical rule below likewise always yields the builder's stored
        // vertical spacing.
        dragGridView.setHorizontalSpacing(builder.horizontalSpacing > 0 ? builder.horizontalSpacing : builder.getHorizontal_spacing());
        dragGridView.setVerticalSpacing(builder.verticalSpacing > builder.getVertical_spacing() ? builder.verticalSpacing : builder.getVertical_spacing());
        // Drag model 1 is set only when dragging is enabled; otherwise the grid keeps whatever
        // model it has.
        if (builder.isDrag_enable()) {
            dragGridView.setDragModel(1);
        }
        dragGridView.setDragListener(builder.getOnDragListener());
        dragGridView.setAdapter(gridAdapter);
        // Redraws at once so the new adapter shows the current entries.
        notifyDataChanged();
    }

    /**
     * Turning drag on switches the grid to drag model 1; turning it off only updates the builder
     * and leaves the grid's current model.
     */
    public void setDragEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10142, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (builder.isDrag_enable() != enable) {
            builder.dragEnable = enable;
            if (builder.isDrag_enable()) {
                dragGridView.setDragModel(1);
            }
        }
    }

    /**
     * Stores the new placeholder count on the builder and asks the current adapter to redraw; an
     * unchanged count does nothing.
     */
    public void setEmptyPhotoCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 10143, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (count != builder.getEmpty_photo_count()) {
            builder.setEmpty_photo_count(count);
            notifyDataChanged();
        }
    }

    /**
     * Applies the column count to the grid directly as well as to the builder, then redraws.
     */
    public void setNumColumns(int numColumns) {
        if (PatchProxy.proxy(new Object[]{numColumns}, this, changeQuickRedirect, false, 10144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (numColumns != builder.getGrid_column()) {
            builder.setGrid_column(numColumns);
            dragGridView.setNumColumns(builder.gridColumn);
            notifyDataChanged();
        }
    }

    public void setAdd_bgm(boolean add) {
        if (PatchProxy.proxy(new Object[]{new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10145, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (add != builder.isAdd_bgm()) {
            builder.setAdd_bgm(add);
            notifyDataChanged();
        }
    }

    /**
     * Only the grid adapter is told the new value directly; in the horizontal style only the
     * builder and a redraw change.
     */
    public void setFast_del(boolean fast_del) {
        if (PatchProxy.proxy(new Object[]{new Byte(fast_del ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10146, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (fast_del != builder.fastDel) {
            builder.setFast_Del(fast_del);
            if (null != gridAdapter)
                gridAdapter.setCanFastDel(fast_del);
            notifyDataChanged();
        }
    }

    /**
     * The argument is stored as un_upload: true keeps picked entries local without uploading them
     * in onPicsPicked and makes getUpLoadEntities return every entry.
     */
    public void setUploadVideo(boolean upLoadVideo) {
        if (PatchProxy.proxy(new Object[]{new Byte(upLoadVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10147, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            builder.setUn_upload(upLoadVideo);
        }
    }

    /**
     * Compares against the stored spacing and applies a new value to the grid at once, whichever
     * list style is active.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (PatchProxy.proxy(new Object[]{horizontalSpacing}, this, changeQuickRedirect, false, 10148, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (horizontalSpacing != builder.horizontalSpacing) {
            builder.setHorizontal_spacing(horizontalSpacing);
            dragGridView.setHorizontalSpacing(horizontalSpacing);
            notifyDataChanged();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (PatchProxy.proxy(new Object[]{verticalSpacing}, this, changeQuickRedirect, false, 10149, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null)
            return;
        if (verticalSpacing != builder.verticalSpacing) {
            builder.setVertical_spacing(verticalSpacing);
            dragGridView.setVerticalSpacing(verticalSpacing);
            notifyDataChanged();
        }
    }

    /**
     * Only the exact strings BIG and NORMAL change the style; any other string or null leaves it
     * as it was, and no redraw follows.
     */
    public void setItemStyle(String itemStyle) {
        if (PatchProxy.proxy(new Object[]{itemStyle}, this, changeQuickRedirect, false, 10150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null && itemStyle != null){
            if (itemStyle.equals("BIG")){
                builder.setItemStyle(Builder.ItemStyle.BIG);
            }
            else if (itemStyle.equals("NORMAL")){
                builder.setItemStyle(Builder.ItemStyle.NORMAL);
            }
        }
    }

    /**
     * Every refresh path ends here. It reorders the first picture, then redraws the adapter that
     * matches the current style. In the horizontal style, once the RecyclerView has children it
     * scrolls to the last adapter position and logs that index, e.g. 4 items scroll to and log 3;
     * before the first children exist neither happens.
     */
    final void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moveFirstPicToFront();
        if (null == builder)
            return;
        switch (builder.listStyle) {
            case LIST_STYLE_DEFAULT:
                if (null != gridAdapter) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case LIST_STYLE_HORIZONTAL:
                if (null != recycleAdapter) {
                    recycleAdapter.notifyDataSetChanged();
                    if (recyclerView.getChildCount() > 0) {
                        recyclerView.smoothScrollToPosition(recycleAdapter.getItemCount() - 1);
                        logUploadEvent("media", recycleAdapter.getItemCount() - 1 + "");
                    }
                }
                break;
        }
    }

    /**
     * Acts only while the first-picture flag is on. It finds the first picture and, when that
     * picture is not already at index 0, moves it to the front while the others keep their order.
     * E.g. [video, video, pic A, pic B] becomes [pic A, video, video, pic B]; a picture already at
     * 0 or no picture at all (-1) leaves the list untouched.
     */
    private void moveFirstPicToFront() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != builder && builder.isShow_first_tab()) {
            int picIndex = -1;
            for (int i = 0; i < uploadEntities.size(); i++) {
                if (uploadEntities.get(i).getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                    picIndex = i;
                    break;
                }
            }
            if (picIndex > 0) {
                uploadEntities.add(0, uploadEntities.remove(picIndex));
            }
        }
    }

    /**
     * Only the grid adapter is invalidated; in the horizontal style the new limit reaches the
     * builder only.
     */
    public void setAllowedSize(int allowedSize) {
        if (PatchProxy.proxy(new Object[]{allowedSize}, this, changeQuickRedirect, false, 10153, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            builder.setLimit_size(allowedSize);
        }
        if (null != gridAdapter)
            gridAdapter.notifyDataSetInvalidated();
    }

    /**
     * Stores the guide text and invalidates only the grid adapter, like setAllowedSize.
     */
    public void setRecordTipGuide(String recordTipGuide) {
        if (PatchProxy.proxy(new Object[]{recordTipGuide}, this, changeQuickRedirect, false, 10154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            builder.setRecord_tip_guide(recordTipGuide);
        }
        if (null != gridAdapter)
            gridAdapter.notifyDataSetInvalidated();
    }

    /**
     * Removes at most one entry, the first whose pre_url equals the path or whose v_url equals it;
     * entries with a null pre_url are skipped even when their v_url would match. The removal comes
     * after the loop, because removing inside a for-each would throw
     * ConcurrentModificationException.
     */
    private void removeEntityByUrl(String recordFilePath) {
        if (PatchProxy.proxy(new Object[]{recordFilePath}, this, changeQuickRedirect, false, 10155, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(recordFilePath)) {
            VideoPicUploadEntity target = null;
            for (VideoPicUploadEntity entity : uploadEntities) {
                if (null != entity && null != entity.getPre_url() && (entity.getPre_url().equals(recordFilePath) || recordFilePath.equals(entity.getV_url()))) {
                    target = entity;
                    break;
                }
            }
            if (null != target)
                uploadEntities.remove(target);
        }
    }

    /**
     * 添加无背景音乐视频
     */
    private void addVideoNoBgm(String coverUrl, String videoUrl) {
        // The local video path goes into both pre_url and v_url and the cover path into
        // pic_local_path. pre_url and add_time together are the key the upload callbacks use to
        // find this entry again; saveUpPic starts the upload and ends with a redraw.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl}, this, changeQuickRedirect, false, 10156, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_no_bgm", "source", builder != null ? builder.getSource() : ""});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        // coverUrl is local path here
        entity.setPre_url(videoUrl);
        entity.setV_url(videoUrl);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> entityList = new ArrayList<>();
        entityList.add(entity);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * 添加无背景音乐视频
     */
    public void addVideo(String coverUrl, String videoUrl, int width, int height) {
        // Like addVideoNoBgm but also records width and height and leaves v_url unset, so
        // getVideoPath omits this entry until a successful upload fills v_url.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, width, height}, this, changeQuickRedirect, false, 10157, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_no_bgm", "source", builder != null ? builder.getSource() : ""});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        // coverUrl is local path here
        entity.setPre_url(videoUrl);
        entity.setHeight(height);
        entity.setWidth(width);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> entityList = new ArrayList<>();
        entityList.add(entity);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * 添加无背景音乐视频
     */
    public void addVideo(String coverUrl, String videoUrl, int width, int height, int duration) {
        // Same as the four-argument addVideo but also stores the duration.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, width, height, duration}, this, changeQuickRedirect, false, 10158, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_no_bgm", "source", builder != null ? builder.getSource() : ""});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        // coverUrl is local path here
        entity.setPre_url(videoUrl);
        entity.setDuration(duration);
        entity.setHeight(height);
        entity.setWidth(width);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> entityList = new ArrayList<>();
        entityList.add(entity);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(entityList);
    }


    /**
     * 添加视频,不上传
     */
    public void addVideo(String videoUrl) {
        // Display only: no add time, no upload, only a refresh. url_type is network when the url
        // starts with http, which also covers https, and local otherwise; a null url throws
        // NullPointerException at startsWith.
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 10159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        if (videoUrl.startsWith("http")) {
            entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
        } else {
            entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        }
        entity.setPre_url(videoUrl);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        refreshGv();
    }

    /**
     * 新拍摄的加入,不上传
     */
    public void addPreVideo(String coverUrl, String videoUrl, int width, int height, int duration, long clipStartTime, long clipEndTime, String source, String resolution, String bitrate) {
        // Records a new clip with its clip range, source, resolution and bitrate but does not
        // upload it; when un_upload is set, getUpLoadEntities reports these fields as stored here.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, width, height, duration, clipStartTime, clipEndTime, source, resolution, bitrate}, this, changeQuickRedirect, false, 10160, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        if (videoUrl.startsWith("http")) {
            entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
        } else {
            entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        }
        entity.setPre_url(videoUrl);
        entity.setHeight(height);
        entity.setWidth(width);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        entity.setClipStartTime(clipStartTime);
        entity.setClipEndTime(clipEndTime);
        entity.setDuration(duration);
        entity.setVideo_from(source);
        entity.setBitrate(bitrate);
        entity.setResolution(resolution);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        refreshGv();
    }

    /**
     * 新拍摄的加入,并上传
     */
    public void addVideoUpload(String coverUrl, String videoUrl, int width, int height, int duration, long clipStartTime, long clipEndTime, String source, String resolution, String bitrate) {
        // Builds the same entry as addPreVideo, redraws, then uploads it through saveSinglePic;
        // pre_url is the video path, so the success and failure callbacks find the entry by that
        // path.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, width, height, duration, clipStartTime, clipEndTime, source, resolution, bitrate}, this, changeQuickRedirect, false, 10161, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        if (videoUrl.startsWith("http")) {
            entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
        } else {
            entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        }
        entity.setPre_url(videoUrl);
        entity.setHeight(height);
        entity.setWidth(width);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        entity.setClipStartTime(clipStartTime);
        entity.setClipEndTime(clipEndTime);
        entity.setDuration(duration);
        entity.setVideo_from(source);
        entity.setBitrate(bitrate);
        entity.setResolution(resolution);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        refreshGv();
        saveSinglePic(entity);
    }

    /**
     * Builds the path buildTag/recordedVideos/temp.mp4 from the app's build tag and creates the
     * directory when it is missing. The file name is the same on every call, so each new recording
     * at this path takes the place of the previous one.
     */
    public String newOutgoingMp4TempPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10162, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File dir = new File(BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos");

        //如果目录不存在就创建一个
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        String pathDir = BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos" + File.separator;
        return pathDir + "temp.mp4";
    }

    /**
     * 添加背景音乐视频
     */
    public void addVideo(String coverUrl, String videoUrl, String bgmUrl) {
        // Sets PROGRESS before the upload starts; upFile sets PROGRESS again when online, and when
        // offline it finds this entry by pre_url and add time and marks it FAIL.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, bgmUrl}, this, changeQuickRedirect, false, 10163, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_with_bgm", "source", builder != null ? builder.getSource() : ""});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        // coverUrl is local path here
        entity.setPre_url(videoUrl);
        entity.setBgm_url(bgmUrl);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        entity.setStatus(VideoPicUploadEntity.PROGRESS);
        List<VideoPicUploadEntity> entityList = new ArrayList<>();
        entityList.add(entity);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * 添加背景音乐视频
     */
    public void addVideo(String coverUrl, String videoUrl, String bgmUrl, int duration) {
        // Same as the three-argument background-music addVideo but also stores the duration.
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, bgmUrl, duration}, this, changeQuickRedirect, false, 10164, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_with_bgm", "source", builder != null ? builder.getSource() : ""});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        // coverUrl is local path here
        entity.setPre_url(videoUrl);
        entity.setBgm_url(bgmUrl);
        entity.setDuration(duration);
        LogUtil.info("coverUrl 2", coverUrl);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        entity.setStatus(VideoPicUploadEntity.PROGRESS);
        List<VideoPicUploadEntity> entityList = new ArrayList<>();
        entityList.add(entity);
        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        saveUpPic(entityList);
    }

    /**
     * Saves the live entity list next to the super state; the entities are written into a parcel
     * only when SavedState.writeToParcel runs. They come back only through
     * onRestoreInstanceState(List), whose caller supplies the list, e.g. from
     * SavedState.getVideoPicEntities().
     */
    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10165, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, uploadEntities);
    }

    /**
     * Restored entries go before any already present, at index 0, and both adapters are given the
     * whole list again. When lastDeletedUrl is set, the first restored entry matching it by
     * pre_url or v_url is removed from the list passed in, and the url is cleared so it applies
     * once. Null or empty input changes nothing and keeps lastDeletedUrl for the next call.
     */
    public void onRestoreInstanceState(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10166, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        //手动设置此前图片,被删除的删除
        if (entityList != null && !entityList.isEmpty()) {
            if (!TextUtils.isEmpty(lastDeletedUrl) && null != entityList && entityList.size() > 0) {
                for (Iterator<VideoPicUploadEntity> iterator = entityList.iterator(); iterator.hasNext(); ) {
                    VideoPicUploadEntity uploadEntity = iterator.next();
                    if (!TextUtils.isEmpty(uploadEntity.getPre_url()) && uploadEntity.getPre_url().equals(lastDeletedUrl)) {
                        //如果最后一个删除的entity在最新传入的uploadEntities中,删除掉
                        iterator.remove();
                        lastDeletedUrl = "";
                        break;
                    } else if (!TextUtils.isEmpty(uploadEntity.getV_url()) && uploadEntity.getV_url().equals(lastDeletedUrl)) {
                        //按上传后的 v_url 比较删除
                        iterator.remove();
                        lastDeletedUrl = "";
                        break;
                    }
                }
            }
            uploadEntities.addAll(0, entityList);
            if (gridAdapter != null) {
                gridAdapter.setNewData(uploadEntities);
            }
            if (recycleAdapter != null) {
                recycleAdapter.setNewData(uploadEntities);
            }
        }
    }


    /**
     * view的activityResult回调,不在activity中调用此方法的,需要手动传递回来
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Writes the builder's currentId into the result intent as current_id before anything
        // else, so later readers of the same intent see it. Only the listed request codes are
        // handled. A result is accepted only when MediaStatusInstence's current page equals this
        // view's active adapter click listener string, or when the intent carries restoreState
        // true; another instance with a different listener string ignores it.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 10167, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(requestCode + "----");
        if (null != intent && null != builder) {
            intent.putExtra("current_id", builder.getCurrentId());
        }
        switch (requestCode) {
            case PluginWorkHelper.REQUEST_CODE_RECORD_VIDEO:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_PICK:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_REVIEW:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_EDITOR:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_CROP:
            case PluginWorkHelper.REQUEST_CODE_MEDIA_GALLERY:
                LogUtil.info(resultCode + "----" + "1");
                // Starts from the class simple name, which stays the comparison value when there
                // is no builder or the active adapter is not built yet.
                String simpleName = MediaStatusInstence.class.getSimpleName();
                if (null != builder) {
                    if (builder.listStyle == LIST_STYLE_DEFAULT) {
                        if (null != gridAdapter)
                            simpleName = gridAdapter.getOnClickListenerToString();

                    } else {
                        if (null != recycleAdapter)
                            simpleName = recycleAdapter.getOnClickListenerToString();
                    }
                }
                if (MediaStatusInstence.getSingleton().getCurrentPage().equals(simpleName) || (null != intent && intent.getBooleanExtra("restoreState", false))) {
                    Observable<List<VideoPicUploadEntity>> observable = handlerActivityResult(requestCode, resultCode, intent);
                    // A null observable means the pick was cancelled or the builder is missing, so
                    // only the dialog is dismissed and nothing is added.
                    if (null != observable) {
                        observable.subscribe(list -> onPicsPicked(list));
                    } else {
                        DialogHelper.dismissDialog();
                    }
                }
                break;
        }
    }


    /**
     * Runs on the main thread. A null or empty list dismisses the progress dialog and shows the
     * unable_to_get_img toast. Otherwise every picked entry is appended, the total count is
     * reported, and the entries are uploaded when un_upload is false (the default) or just redrawn
     * with dataChange fired when it is true; a null builder also takes that no-upload branch.
     */
    private void onPicsPicked(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10209, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == list || list.size() == 0) {
            DialogHelper.dismissProgressDialog();
            String err = BaseYMTApp.getInstance().getString(R.string.unable_to_get_img);
            ToastUtil.showInCenter(err);
            return;
        }
        this.uploadEntities.addAll(list);

        if (null != selectPicListener) {
            selectPicListener.selectSize(uploadEntities.size());
        }

        if (builder != null && !builder.isUn_upload()) {
            //需要上传则上传
            saveUpPic(list);
        } else {
            refreshGv();
            notifyDataChange();
        }
    }

    /**
     * Returns an observable that runs handlePickResult on Schedulers.io() and delivers on the main
     * thread; nothing runs until it is subscribed. The empty string only seeds the chain, and the
     * result is null on RESULT_CANCELED or with no builder.
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10168, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        if (resultCode == Activity.RESULT_CANCELED || builder == null) {
            return null;
        }
        return Observable.just("").subscribeOn(Schedulers.io()).map(s -> handlePickResult(requestCode, data, s)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the io thread. TakePhotoManager turns the result intent into entries using the
     * builder's compress level, or 5, the Builder default, when there is no builder.
     */
    @SuppressWarnings("unchecked")
    private List<VideoPicUploadEntity> handlePickResult(int requestCode, Intent data, String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), data, s}, this, changeQuickRedirect, false, 10208, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<VideoPicUploadEntity>) result.result;
        }

        return TakePhotoManager.getInstance().handlerPicPickResult(builder != null ? builder.getCompress_level() : 5, requestCode, data, getContext(), null);
    }

    /**
     * 上传列表中的文件
     */
    public void saveUpPic(List<VideoPicUploadEntity> entityList) {
        // A null or empty list does nothing, not even a redraw.
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10169, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityList != null && entityList.size() > 0) {
            upFile(entityList);
        }

    }

    /**
     * 上传文件
     */
    public void upFile(List<VideoPicUploadEntity> entityList) {
        // Dismisses the progress dialog first and toasts once when offline. The network is checked
        // again for each entry, so a connection lost partway through fails only the remaining
        // entries. Offline, the entry in uploadEntities with the same pre_url and add time becomes
        // FAIL and uploadCallback is told; online, the entry becomes PROGRESS and goes to the
        // uploader for its file type. One notifyDataChanged runs at the end.
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10170, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
        }
        for (VideoPicUploadEntity e : entityList) {
            int net = NetUtil.getNetworkType(BaseYMTApp.getAppContext());
            if (net == NetUtil.NETWORK_NONE) {
                LogUtil.error("upload pic_video fail", "net error");
                for (VideoPicUploadEntity entity : uploadEntities) {
                    // Matching by pre_url plus add time finds the view's own copy, which may be a
                    // different object from e when the list came from elsewhere; only that copy is
                    // marked.
                    if (entity.getPre_url().equals(e.getPre_url()) && entity.getAdd_time() == e.getAdd_time()) {
                        entity.setStatus(VideoPicUploadEntity.FAIL);
                        if (uploadCallback != null) {
                            uploadCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                        }
                        break;
                    }
                }
            } else {
                // Types other than picture and video are marked PROGRESS here but not sent to any
                // uploader.
                e.setStatus(VideoPicUploadEntity.PROGRESS);
                if (e.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                    uploadImage(e);
                } else if (e.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    uploadVideo(e);
                }
            }
        }
        notifyDataChanged();
    }


    /**
     * Same per-entry steps as the list version, but the offline toast is shown for each call and
     * the error is logged once for every entry scanned. A null entry returns without a redraw.
     */
    public void upFile(VideoPicUploadEntity e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10171, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (e == null)
            return;
        int net = NetUtil.getNetworkType(BaseYMTApp.getAppContext());
        if (net == NetUtil.NETWORK_NONE) {
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
            for (VideoPicUploadEntity entity : uploadEntities) {
                LogUtil.error("upload pic_video fail", "net error");
                if (entity.getPre_url().equals(e.getPre_url()) && entity.getAdd_time() == e.getAdd_time()) {
                    entity.setStatus(VideoPicUploadEntity.FAIL);
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }
                    break;
                }
            }
        } else {
            e.setStatus(VideoPicUploadEntity.PROGRESS);
            if (e.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                uploadImage(e);
            } else if (e.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                uploadVideo(e);
            }
        }
        notifyDataChanged();
    }

    /**
     * A null builder or bucket sends an empty bucket. The callback holds the view only weakly, so
     * a pending upload does not keep a detached view in memory.
     */
    private void uploadImage(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10172, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        MediaImageUploader imageUploader = MediaImageUploader.newBuilder()
                .setBucket(builder != null && builder.bucket != null ? builder.bucket : "")//oss bucket
                .setVideoPicUploadEntity(entity)//上传业务实体
                .build();
        MediaUploaderManager.getInstance().getImageUploader().upload(imageUploader, new ImageUploaderCallbackImpl(this));
    }

    /**
     * The strategy comes from builder.uploadType (1 by default, 1 without a builder), but the four
     * listed sources force strategy 2 over it. Without a builder, cover 0 and an empty source are
     * sent.
     */
    private void uploadVideo(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10173, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        MediaVideoUploader.Builder uploaderBuilder = MediaVideoUploader.newBuilder()
                .setCover(builder != null ? builder.cover : 0)//文件基础信息配置
                .setSources(builder != null ? builder.source : "")
                .setBucket(builder != null ? builder.bucket : "")//oss bucket
                .setVideoPicUploadEntity(entity)//上传业务实体
                .setVideoUploaderStrategy(builder != null ? builder.uploadType : 1);//设置上传策略
        if (builder != null && null != builder.source && ("dynamic_edit".equals(builder.source) || "xunbao_edit".equals(builder.source) || "market_publish".equals(builder.source) || "new_agriculture".equals(builder.source))) {
            uploaderBuilder.setVideoUploaderStrategy(2);//设置上传策略
        }
        MediaVideoUploader videoUploader = uploaderBuilder.build();

        MediaUploaderManager.getInstance().getVideoUploader().upload(videoUploader, new VideoUploaderCallbackImpl(this));
    }

    /**
     * Passes video uploader events to the view through a weak reference; each method does nothing
     * once the view has been collected. findEntity matches by decoded pre_url plus add time, while
     * success and failure match every entry by raw pre_url alone.
     */
    static class VideoUploaderCallbackImpl implements IVideoUploaderCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<UpLoadMediaView> viewRef;

        public VideoUploaderCallbackImpl(UpLoadMediaView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Reports not finished with the live list when an upload begins; no status change and no
         * redraw.
         */
        @Override
        public void callUploaderStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10234, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null && view.uploadCallback != null) {
                view.uploadCallback.onUpload(false, view.uploadEntities);
            }
        }

        @Override
        public Object getVpeEntity(String pre_url, long addTimeMillis) {
            return findEntity(pre_url, addTimeMillis);
        }

        /**
         * pre_url is URL-decoded before the comparison, null counting as empty, and must equal the
         * entry's stored pre_url together with the exact add time in milliseconds. E.g. a%20b.mp4
         * matches an entry stored as "a b.mp4" with the same add_time. Returns the first match, or
         * null.
         */
        public VideoPicUploadEntity findEntity(String pre_url, long addTimeMillis) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pre_url, new Long(addTimeMillis)}, this, changeQuickRedirect, false, 10233, new Class[]{String.class, Long.TYPE}, VideoPicUploadEntity.class);
            if (result.isSupported) {
                return (VideoPicUploadEntity) result.result;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                for (VideoPicUploadEntity entity : view.uploadEntities) {
                    if (entity.getPre_url().equals(URLDecoder.decode(pre_url == null ? "" : pre_url)) && entity.getAdd_time() == addTimeMillis) {
                        return entity;
                    }
                }
            }
            return null;
        }

        /**
         * Hides the hint once any upload succeeds.
         */
        @Override
        public void updateUploaderSuccessUI() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10235, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null && view.hintTextView != null) {
                view.hintTextView.setVisibility(GONE);
            }
        }

        /**
         * Only redraws; status changes are left to the other callbacks.
         */
        @Override
        public void callBGMVideoUploaderUIChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10236, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                view.notifyDataChanged();
            }
        }

        /**
         * Logs through three channels, the CodeLogBuilder submission sitting in its own try/catch
         * so that a logging error does not skip the status update. Then each entry whose pre_url
         * equals path, with no decoding and no add-time check, that is not already SUCC becomes
         * FAIL, with one Trace.error per entry. When nothing matches it returns without telling
         * the callback or redrawing.
         */
        @Override
        public void callUploaderFailure(int errorType, String tip, String path) {
            if (PatchProxy.proxy(new Object[]{errorType, tip, path}, this, changeQuickRedirect, false, 10238, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            // All the failure handling below, including marking entries failed and refreshing the
            // list, runs only while the view is alive.
            if (view != null) {
                view.logUploadEvent("upload_vide", "onUploadFailed code " + errorType + " msg " + tip);
                com.cyrotec.app.log.trace.Trace.warn("upload_video error code " + errorType, "onUploadFailed code " + errorType + " msg " + tip, "com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                try {
                    JsonObject params = new JsonObject();
                    params.addProperty("default", tip + " >>" + path);
                    new CodeLogBuilder(LogLevel.WARN).setEventId("video_upload_service").setService("tx").setSource(view.builder != null ? view.builder.getSource() : "").setBrief("video_error_" + errorType).setPayload(params).submitFrom("com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                } catch (Throwable tr) {
                    LocalLog.log(tr, "com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                    tr.printStackTrace();
                }

                List<VideoPicUploadEntity> target = view.findEntitiesByPreUrl(path);
                if (ListUtil.isEmpty(target)) {
                    return;
                }
                for (VideoPicUploadEntity t : target) {
                    if (t.getStatus() != VideoPicUploadEntity.SUCC) {
                        t.setStatus(VideoPicUploadEntity.FAIL);
                    }
                    Trace.error("upload pic fail", "onUploadFailed code = " + errorType + "  msg = " + tip, "com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                }
                if (view.uploadCallback != null) {
                    view.uploadCallback.onUpload(view.isCompleteUpLoad(), view.uploadEntities);
                }
                view.notifyDataChanged();
            }
        }

        /**
         * The uploader passes the entry back as Object; it is expected to be a
         * VideoPicUploadEntity, and any other type throws ClassCastException here.
         */
        @Override
        public void callUploaderSuccess(UploadFileInfo info, Object entity) {
            onUploadSuccess(info, (VideoPicUploadEntity) entity);

        }

        @Override
        public void callUploaderCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10232, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                if (view.uploadCallback != null) {
                    view.uploadCallback.onUpload(view.isCompleteUpLoad(), view.uploadEntities);
                }
                view.notifyDataChanged();
            }
        }

        @Override
        public void callRequestSignatureFailure(Object entity) {
            onEntityFailed((VideoPicUploadEntity) entity);
        }

        /**
         * Finds every entry with the uploaded entity's pre_url and skips those already SUCC. With
         * info, the video url, cover url and video id are copied onto the entry and it becomes
         * SUCC; with null info it becomes FAIL. One Runnable is posted per updated entry, so n
         * updated entries cause n reports and redraws, and View.post runs them on the main thread
         * whichever thread the uploader calls from.
         */
        public void onUploadSuccess(UploadFileInfo info, VideoPicUploadEntity entity) {
            if (PatchProxy.proxy(new Object[]{info, entity}, this, changeQuickRedirect, false, 10237, new Class[]{UploadFileInfo.class, VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo tx video ok", "source", view.builder != null ? view.builder.getSource() : ""});
                view.logUploadEvent("upload_vide", "onUploadFinished");
                // When no entry matches, for example because the entry was deleted during the
                // upload, only an error trace is written and nothing is reported.
                List<VideoPicUploadEntity> target = view.findEntitiesByPreUrl(entity.getPre_url());
                if (ListUtil.isEmpty(target)) {
                    Trace.error("upload video fail", "not find source file", "com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                    return;
                }
                for (VideoPicUploadEntity t : target) {
                    if (t.getStatus() == VideoPicUploadEntity.SUCC) {
                        continue;
                    }
                    if (info != null) {
                        t.setV_url(info.videoURL);
                        t.setP_url(info.coverURL);
                        t.setFileId(info.videoId);
                        if (t.getStatus() != VideoPicUploadEntity.SUCC) {
                            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo tx ok", "source", view.builder != null ? view.builder.getSource() : ""});
                            t.setStatus(VideoPicUploadEntity.SUCC);
                        }
                    } else {
                        t.setStatus(VideoPicUploadEntity.FAIL);
                        Trace.error("upload video fail", "ali onUploadFinished info is null", "com/cyrotec/app/plugin/common/view/UpLoadMediaView$VideoUploaderCallbackImpl");
                    }

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.uploadCallback != null)
                                view.uploadCallback.onUpload(view.isCompleteUpLoad(), view.uploadEntities);
                            view.notifyDataChanged();
                        }
                    });

                }
            }
        }


        public void onEntityFailed(VideoPicUploadEntity entity) {
        }


    }

    /**
     * Image counterpart of the video callbacks with the same start report, lookup and hint
     * handling; it has no failure or per-entry success handler of its own, and completion only
     * reports isCompleteUpLoad and redraws.
     */
    private static class ImageUploaderCallbackImpl implements IImageUploaderCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<UpLoadMediaView> viewRef;

        public ImageUploaderCallbackImpl(UpLoadMediaView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void callUploaderStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10226, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null && view.uploadCallback != null) {
                view.uploadCallback.onUpload(false, view.uploadEntities);
            }
        }

        @Override
        public Object getVpeEntity(String pre_url, long addTimeMillis) {
            return findEntity(pre_url, addTimeMillis);
        }

        /**
         * Same lookup as the video callback: decoded pre_url plus exact add time, first match or
         * null.
         */
        public VideoPicUploadEntity findEntity(String pre_url, long addTimeMillis) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pre_url, new Long(addTimeMillis)}, this, changeQuickRedirect, false, 10227, new Class[]{String.class, Long.TYPE}, VideoPicUploadEntity.class);
            if (result.isSupported) {
                return (VideoPicUploadEntity) result.result;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                for (VideoPicUploadEntity entity : view.uploadEntities) {
                    if (entity.getPre_url().equals(URLDecoder.decode(pre_url == null ? "" : pre_url)) && entity.getAdd_time() == addTimeMillis) {
                        return entity;
                    }
                }
            }
            return null;
        }

        @Override
        public void updateUploaderSuccessUI() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10228, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null && view.hintTextView != null) {
                view.hintTextView.setVisibility(GONE);
            }
        }

        @Override
        public void callUploaderCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10229, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UpLoadMediaView view = viewRef.get();
            if (view != null) {
                if (view.uploadCallback != null) {
                    view.uploadCallback.onUpload(view.isCompleteUpLoad(), view.uploadEntities);
                }
                view.notifyDataChanged();
            }
        }


    }

    /**
     * Saves the entity list after the super state; the Parcel constructor must read in the same
     * order, super first and then the typed list through VideoPicUploadEntity.CREATOR.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Parcelable requires this public static field named CREATOR to rebuild SavedState from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Holds the view's live list when made for saving, or a newly created list when read back
         * from a parcel.
         */
        private final List<VideoPicUploadEntity> videoPicEntities;

        public List<VideoPicUploadEntity> getVideoPicEntities() {
            return videoPicEntities;
        }

        public SavedState(Parcel source) {
            super(source);
            videoPicEntities = source.createTypedArrayList(VideoPicUploadEntity.CREATOR);
        }

        public SavedState(Parcelable superState, List<VideoPicUploadEntity> entities) {
            super(superState);
            this.videoPicEntities = entities;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 10230, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeTypedList(videoPicEntities);
        }
    }

    /**
     * 刷新GV
     */
    public void refreshGv() {
        // Does nothing until at least one adapter has been built, i.e. before initGv has run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gridAdapter != null)
            notifyDataChanged();
        if (recycleAdapter != null)
            notifyDataChanged();
    }

    /**
     * 初始化GridView
     */
    public void initGv() {
        // Dispatches on the stored style; any value other than the two list styles builds nothing
        // and leaves both containers as they were.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            if (builder.getList_style() == LIST_STYLE_DEFAULT) {
                initGridView();
            } else if (builder.getList_style() == LIST_STYLE_HORIZONTAL) {
                initListStyleHorizontal();
            }
        }
    }

    /**
     * Entries come out in uploadEntities order, each PicNameEntity wrapping the picture's uploaded
     * p_url.
     */
    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10181, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes too. Only pictures with a non-empty uploaded p_url are listed.
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (uploadEntity.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(uploadEntity.getP_url())) {
                fileNameList.add(new PicNameEntity(uploadEntity.getP_url()));
            }
        }
        return fileNameList;
    }

    /**
     * Refreshes the shared fileNameList and copies its non-empty names into a new list, so unlike
     * getFileNameList the list returned here is not changed by later calls.
     */
    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10182, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> fileNameList = new ArrayList<>();
        getFileNameList();
        if (this.fileNameList != null && this.fileNameList.size() > 0) {
            for (PicNameEntity entity : this.fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename()))
                    fileNameList.add(entity.getFilename());
            }
        }
        return fileNameList;
    }

    /**
     * Same reuse as getFileNameList: one list instance is cleared and refilled on each call. Only
     * videos with a non-empty v_url are listed, so entries added by the width-and-height addVideo
     * appear only after a successful upload.
     */
    public List<String> getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (uploadEntity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(uploadEntity.getV_url())) {
                videoPathList.add(uploadEntity.getV_url());
            }
        }
        return videoPathList;
    }


    /**
     * The parameter hides the field of the same name, so only the passed list is rewritten in
     * place, not the view's entries. A picture with a p_url gets the fixed image host prefix as
     * its pre_url, and p_url is then reduced by SavedPicPath.getUploadPic from that full address.
     * Every video gets the fixed video host prefix on its v_url, even an empty one, and a missing
     * pre_url is made by replacing each mp4 in that full address with jpeg, e.g. clips/a.mp4
     * becomes clips/a.jpeg. Both become network entries.
     */
    public void handleDraftList(List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{uploadEntities}, this, changeQuickRedirect, false, 10184, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadEntities == null || uploadEntities.size() == 0)
            return;
        for (VideoPicUploadEntity temp : uploadEntities) {
            if (temp.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                //pic
                if (!TextUtils.isEmpty(temp.getP_url())) {
                    String path = "http://img.media.example/" + temp.getP_url();
                    temp.setPre_url(path);//设置完整的pic地址
                    temp.setP_url(SavedPicPath.getUploadPic(path));//设置p_url为 img/xxx.jpg
                    temp.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);//表示url是网络资源
                }
            } else if (temp.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                //video
                String videoPath = "http://video.media.example/" + temp.getV_url();//设置video url为 完整的 http地址
                temp.setV_url(videoPath);
                if (TextUtils.isEmpty(temp.getPre_url())) {
                    //如果预览图不存在的话,手动置换后缀。
                    String manualReplacePreUrl = videoPath.replace("mp4", "jpeg");
                    temp.setPre_url(manualReplacePreUrl);
                }
                temp.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
            }
        }
    }

    /**
     * 处理列表数据
     */
    public void handleServerList(List<VideoPicUploadEntity> entities) {
        // Server pictures already carry a full address in p_url, so it becomes pre_url unchanged
        // and p_url is reduced by SavedPicPath.getUploadPic. Pictures with an empty p_url keep
        // their fields and type.
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 10185, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entities == null || entities.size() == 0)
            return;
        for (VideoPicUploadEntity temp : entities) {
            if (temp.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                //pic
                if (!TextUtils.isEmpty(temp.getP_url())) {
                    String path = temp.getP_url();
                    temp.setPre_url(path);//设置完整的pic地址
                    temp.setP_url(SavedPicPath.getUploadPic(path));//设置p_url为 img/xxx.jpg
                    temp.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);//表示url是网络资源
                }
            } else if (temp.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                //video
                if (!TextUtils.isEmpty(temp.getV_url()) && !TextUtils.isEmpty(temp.getPre_url())) {
                    // A local video (0) stays local only when the source is market_publish. Every
                    // other video with both urls is marked as network (1). Videos missing either
                    // url keep their type.
                    if(temp.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && builder != null && "market_publish".equals(builder.getSource())){
                        temp.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
                    }else {
                        temp.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
                    }
                }
            }
        }
    }

    /**
     * Returns new entity objects for submission, never the view's own. When un_upload is set,
     * every entry is included whatever its status: v_url is the server form of v_url or the raw
     * pre_url, and pre_url is p_url or the local cover path. Otherwise only SUCC pictures with a
     * p_url and SUCC videos with a v_url are included in server form, so e.g. [pic SUCC, video
     * FAIL, pic PROGRESS] yields one entity. The log line runs for skipped entries too.
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10186, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<VideoPicUploadEntity> source = new ArrayList<>();
        for (VideoPicUploadEntity temp : uploadEntities) {
            VideoPicUploadEntity entity = new VideoPicUploadEntity();
            entity.setFile_type(temp.getFile_type());
            if (builder != null && builder.isUn_upload()) {
                //将本地需要上传的文件,转为服务器可用的文件
                if (temp.getV_url() != null && !TextUtils.isEmpty(temp.getV_url())) {
                    entity.setV_url(SavedPicPath.getUploadVideo(temp.getV_url()));
                } else {
                    entity.setV_url(temp.getPre_url());
                }
                if (temp.getP_url() != null && !TextUtils.isEmpty(temp.getP_url())) {
                    entity.setPre_url(temp.getP_url());
                } else {
                    entity.setPre_url(temp.getPic_local_path());
                }
                entity.setWidth(temp.getWidth());
                entity.setHeight(temp.getHeight());
                entity.setFileId(temp.getFileId());
                entity.setDuration(temp.getDuration());
                entity.setClipStartTime(temp.getClipStartTime());
                entity.setClipEndTime(temp.getClipEndTime());
                entity.setBgm_url(temp.getBgm_url());
                entity.setVideo_from(temp.getVideo_from());
                entity.setResolution(temp.resolution);
                entity.setBitrate(temp.bitrate);
                source.add(entity);
            } else {
                if (temp.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(temp.getP_url()) && temp.getStatus() == VideoPicUploadEntity.SUCC) {
                    entity.setP_url(SavedPicPath.getUploadPic(temp.getP_url()));
                    entity.setWidth(temp.getWidth());
                    entity.setHeight(temp.getHeight());
                    source.add(entity);
                } else if (temp.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !TextUtils.isEmpty(temp.getV_url()) && temp.getStatus() == VideoPicUploadEntity.SUCC) {
                    android.util.Log.e("upload_debug", SavedPicPath.getUploadVideo(temp.getV_url()));
                    entity.setV_url(SavedPicPath.getUploadVideo(temp.getV_url()));
                    entity.setPre_url(temp.getP_url());
                    entity.setWidth(temp.getWidth());
                    entity.setHeight(temp.getHeight());
                    entity.setFileId(temp.getFileId());
                    entity.setVideo_from(temp.getVideo_from());
                    entity.setResolution(temp.resolution);
                    entity.setBitrate(temp.bitrate);
                    source.add(entity);
                }
            }
            LogUtil.info(entity.toString() + "--" + temp.getFileId());
        }

        return source;
    }

    /**
     * Returns the view's own entity objects, not copies, leaving out those with an empty pre_url;
     * edits made through them change the view's entries.
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10187, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> source = new ArrayList<>();
        for (VideoPicUploadEntity temp : uploadEntities) {
            if (!TextUtils.isEmpty(temp.getPre_url())) {
                source.add(temp); //将entity直接转发出去
            }
        }
        return source;
    }

    /**
     * Replaces every entry with entityList, which must not be null because addAll throws
     * NullPointerException on null. The new list is uploaded only when MediaCoverUtil holds a
     * non-empty cached order; otherwise nothing is uploaded and no redraw happens.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 10188, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadEntities != null)
            uploadEntities.clear();
        else
            uploadEntities = new ArrayList<>();
        uploadEntities.addAll(entityList);
        if (MediaCoverUtil.getCacheOrderPic() != null && MediaCoverUtil.getCacheOrderPic().size() > 0) {
            saveUpPic(uploadEntities);//如果是本地暂存的顺序则调用保存
        }
    }


    /**
     * Unlike addPreVideo, pre_url here is the cover path and v_url the video path, so the url
     * matching in removeEntityByUrl and getVideoPath sees the video through v_url; no upload
     * follows.
     */
    public void setVideoPicEntities(String coverUrl, String videoUrl, int width, int height, int duration, long clipStartTime, long clipEndTime, String source, String resolution, String bitrate) {
        if (PatchProxy.proxy(new Object[]{coverUrl, videoUrl, width, height, duration, clipStartTime, clipEndTime, source, resolution, bitrate}, this, changeQuickRedirect, false, 10189, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(VideoPicUploadEntity.VIDEO_TYPE);
        if (videoUrl.startsWith("http")) {
            entity.setUrl_type(VideoPicUploadEntity.NETWORK_TYPE);
        } else {
            entity.setUrl_type(VideoPicUploadEntity.LOCAL_TYPE);
        }
        entity.setPre_url(coverUrl);
        entity.setV_url(videoUrl);
        entity.setHeight(height);
        entity.setWidth(width);
        entity.setPic_local_path(coverUrl);
        entity.setAdd_time(System.currentTimeMillis());
        entity.setClipStartTime(clipStartTime);
        entity.setClipEndTime(clipEndTime);
        entity.setDuration(duration);
        entity.setVideo_from(source);
        entity.setBitrate(bitrate);
        entity.setResolution(resolution);

        if (null == uploadEntities) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(entity);
        refreshGv();
    }



    /**
     * Lists pre_url of local pictures only, in display order; network pictures and every video are
     * left out.
     */
    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10190, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> sourceList = new ArrayList<>();
        for (VideoPicUploadEntity temp : uploadEntities) {
            if (temp.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && temp.getFile_type() == VideoPicUploadEntity.PIC_TYPE && !TextUtils.isEmpty(temp.getPre_url())) {
                sourceList.add(temp.getPre_url());
            }
        }
        return sourceList;
    }


    /**
     * Applies only to adapters built after this call.
     */
    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }


    /**
     * For the first name in getBuketType order such that the url starts with http and contains
     * name followed by a slash, stores in the static UpLoadImageVideoFragment.picUrl everything
     * before the last occurrence of that name and slash. E.g. a url ending in news/a.jpg keeps
     * everything before that news/. With no match, picUrl keeps its previous value.
     */
    public static void formatPicStr(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10191, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String str : getBuketType()) {
            if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains(str + "/")) {
                UpLoadImageVideoFragment.picUrl = url.substring(0, url.lastIndexOf(str + "/"));
                break;
            }

        }
    }


    /**
     * Only the grid adapter is changed; builder.addPic is left alone, so the next rebuilt adapter
     * takes the builder's value again.
     */
    public void setIsCanAddPic(boolean isCanAddPic) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanAddPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10192, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (gridAdapter != null) {
            gridAdapter.setIsCanChick(isCanAddPic);
            gridAdapter.notifyDataSetInvalidated();
        }

    }

    /**
     * The rebuilt adapter is given the same, now empty, list; no listener is told about the
     * clearing.
     */
    public void clearPicGridView(boolean isSync) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10193, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Entities are cleared in every case. The adapters are rebuilt only when an adapter
        // already exists.
        uploadEntities.clear();
        if (gridAdapter != null || recycleAdapter != null) {
            if (builder != null) {
                if (builder.getList_style() == LIST_STYLE_DEFAULT) {
                    initGridView();
                } else if (builder.getList_style() == LIST_STYLE_HORIZONTAL) {
                    initListStyleHorizontal();
                }
            }
        }
    }


    /**
     * Reads the grid adapter only, so the horizontal style always answers false.
     */
    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (gridAdapter != null) {
            return gridAdapter.getIsDeletePic();
        }
        return false;
    }

    /**
     * Wraps one entry in a list so it takes the same upload path as a batch, ending in one redraw.
     */
    final void saveSinglePic(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10195, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<VideoPicUploadEntity> entities = new ArrayList<>();
        entities.add(entity);
        saveUpPic(entities);
    }

    /**
     * Tells the listener only and does not redraw; notifyDataChanged is the redraw counterpart.
     */
    final void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataChangeListener != null) {
            dataChangeListener.dataChange();
        }
    }

    /**
     * True when no entry is PROGRESS, so FAIL counts as finished, and null or empty lists are
     * finished too. Each true result also fires dataChangeListener, so every uploadCallback report
     * with a true flag also triggers dataChange.
     */
    public boolean isCompleteUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (uploadEntities == null)
            return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        notifyDataChange();
        return true;
    }

    /**
     * Stricter than isCompleteUpLoad: FAIL also returns false, and there is no side effect. Any
     * status other than PROGRESS and FAIL passes, SUCC included.
     */
    public boolean isSuccessUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (uploadEntities == null)
            return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS || entity.getStatus() == VideoPicUploadEntity.FAIL) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends each non-SUCC entry through upFile one at a time, so each ends with its own redraw;
     * offline, each such entry is toasted and marked FAIL.
     */
    public void isBatchRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() != VideoPicUploadEntity.SUCC) {
                upFile(entity);
            }
        }
    }

    public void setUploadFileCallback(UploadFileCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Fills the shared static list with eighteen fixed names the first time it is empty and
     * returns that list itself, so a caller that edits it changes what formatPicStr matches and in
     * which order.
     */
    public static List<String> getBuketType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10200, new Class[0], List.class);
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
     * Only the keys for the given arguments are put into the bundle; the context argument is not
     * read.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean isAllowPhoto, boolean isAllowVideo, boolean isAllowGallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(isAllowPhoto ? (byte) 1 : (byte) 0), new Byte(isAllowVideo ? (byte) 1 : (byte) 0), new Byte(isAllowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10174, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(UpLoadMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(UpLoadMediaView.EXTRA_PHOTO, isAllowPhoto);
        bundle.putBoolean(UpLoadMediaView.EXTRA_VIDEO, isAllowVideo);
        bundle.putBoolean(UpLoadMediaView.EXTRA_GALLERY, isAllowGallery);
        return bundle;
    }

    /**
     * Adds EXTRA_RECORD_TIME to the keys of the basic overload.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean isAllowPhoto, boolean isAllowVideo, boolean isAllowGallery, int record_time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(isAllowPhoto ? (byte) 1 : (byte) 0), new Byte(isAllowVideo ? (byte) 1 : (byte) 0), new Byte(isAllowGallery ? (byte) 1 : (byte) 0), new Integer(record_time)}, null, changeQuickRedirect, true, 10175, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(UpLoadMediaView.EXTRA_SIZE, allowedSize);
        bundle.putInt(UpLoadMediaView.EXTRA_RECORD_TIME, record_time);
        bundle.putBoolean(UpLoadMediaView.EXTRA_PHOTO, isAllowPhoto);
        bundle.putBoolean(UpLoadMediaView.EXTRA_VIDEO, isAllowVideo);
        bundle.putBoolean(UpLoadMediaView.EXTRA_GALLERY, isAllowGallery);
        return bundle;
    }

    /**
     * Adds the hint string under EXTRA_HINT to the keys of the basic overload.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean isAllowPhoto, boolean isAllowVideo, boolean isAllowGallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(isAllowPhoto ? (byte) 1 : (byte) 0), new Byte(isAllowVideo ? (byte) 1 : (byte) 0), new Byte(isAllowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 10176, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(UpLoadMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(UpLoadMediaView.EXTRA_PHOTO, isAllowPhoto);
        bundle.putBoolean(UpLoadMediaView.EXTRA_VIDEO, isAllowVideo);
        bundle.putBoolean(UpLoadMediaView.EXTRA_GALLERY, isAllowGallery);
        bundle.putString(UpLoadMediaView.EXTRA_HINT, hint);
        return bundle;
    }

    /**
     * Adds the hint and a BG_COLOR int to the keys of the basic overload.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean isAllowPhoto, boolean isAllowVideo, boolean isAllowGallery, String hint, int bgColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(isAllowPhoto ? (byte) 1 : (byte) 0), new Byte(isAllowVideo ? (byte) 1 : (byte) 0), new Byte(isAllowGallery ? (byte) 1 : (byte) 0), hint, new Integer(bgColor)}, null, changeQuickRedirect, true, 10177, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(UpLoadMediaView.EXTRA_SIZE, allowedSize);
        bundle.putBoolean(UpLoadMediaView.EXTRA_PHOTO, isAllowPhoto);
        bundle.putBoolean(UpLoadMediaView.EXTRA_VIDEO, isAllowVideo);
        bundle.putBoolean(UpLoadMediaView.EXTRA_GALLERY, isAllowGallery);
        bundle.putString(UpLoadMediaView.EXTRA_HINT, hint);
        bundle.putInt(UpLoadMediaView.BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only hands the new configuration to the superclass after the PatchProxy check.
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 10178, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setSelectPicListener(SelectPicListener selectPicListener) {
        this.selectPicListener = selectPicListener;
    }

    /**
     * Non-null exactly while registered with LocalBroadcastManager; unRegisterReceiver unregisters
     * it and sets it back to null.
     */
    private BroadcastReceiver delReceiver;

    /**
     * Holds the view weakly so that the registration alone does not keep it alive. Of the three
     * registered actions only INTENT_REMOVED_RECORDED does anything: the entry is removed by its
     * videoPreviewFilePath, isAddDeleVideo is set, dataChange fires and the list redraws. Built
     * with a null view, viewRef stays null and every broadcast is ignored.
     */
    private static class DelReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<UpLoadMediaView> viewRef;

        public DelReceiver(UpLoadMediaView view) {
            if (view != null)
                viewRef = new WeakReference<>(view);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before the PatchProxy check, so the broadcast is reported to
            // PushAutoTrackHelper even when the rest of the method is skipped.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10225, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debugTagged("media_debug", "onReceive", "com/cyrotec/app/plugin/common/view/UpLoadMediaView$DelReceiver");
            if (viewRef == null || intent == null)
                return;

            if (INTENT_REMOVED_RECORDED.equals(intent.getAction())) {
                UpLoadMediaView view = viewRef.get();
                if (view != null) {
                    view.removeEntityByUrl(intent.getStringExtra("videoPreviewFilePath"));
                    view.isAddDeleVideo = true;
                    view.notifyDataChange();
                    view.refreshGv();
                }
            }
        }
    }


    /**
     * Unregisters the receiver, unbinds Rx and clears the three listeners; a second call finds the
     * receiver and binder already null and only clears the listeners again. Upload callbacks still
     * pending keep their weak reference and may still redraw the view.
     */
    public void unRegisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (delReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(delReceiver);
            delReceiver = null;
        }
        if (rxBinder != null) {
            rxBinder.unbind();
            rxBinder = null;
        }
        setUploadFileCallback(null);
        setDataChangeListener(null);
        setSelectPicListener(null);
    }


    /**
     * Writes the same message both to LogUtil and to the tagged code log under the given topic.
     */
    private void logUploadEvent(String topic, String logInfo) {
        if (PatchProxy.proxy(new Object[]{topic, logInfo}, this, changeQuickRedirect, false, 10202, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(topic, logInfo);
        com.cyrotec.app.log.codelog.Log.infoTagged(topic, logInfo, "com/ymt360/app/plugin/common/view/UpLoadMediaView");
    }

    /**
     * Matches every entry whose pre_url equals url exactly, with no decoding and no add-time
     * check, so all copies of the same file match together. Returns an empty list, never null,
     * when none match.
     */
    private List<VideoPicUploadEntity> findEntitiesByPreUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10203, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> entities = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getPre_url().equals(url)) {
                entities.add(entity);
            }
        }
        return entities;
    }


    /**
     * Releases the Rx binding and removes the sticky action_deletePublishVideo2 event but leaves
     * the broadcast receiver registered, which only unRegisterReceiver removes. Because rxBinder
     * becomes null, a later initView binds again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rxBinder != null) {
            rxBinder.unbind();
            rxBinder = null;
        }
        RxEvents.getInstance().removeStickyEvent("action_deletePublishVideo2");
        super.onDetachedFromWindow();
    }

    /**
     * After the normal layout pass, reports the grid's current size to nativeLayoutListener on
     * every pass in the grid style, even when changed is false.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 10205, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (dragGridView != null && nativeLayoutListener != null && builder != null) {
            if (builder.listStyle == LIST_STYLE_DEFAULT) {
                nativeLayoutListener.onLayout(dragGridView.getWidth(), dragGridView.getHeight());
            }
        }

    }

    /**
     * Starts picking through whichever adapter matches the current style; nothing happens before
     * that adapter is built.
     */
    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            if (builder.listStyle == LIST_STYLE_DEFAULT) {
                if (gridAdapter != null) {
                    gridAdapter.startPick();
                }
            } else {
                if (recycleAdapter != null) {
                    recycleAdapter.startPick();
                }
            }
        }
    }

    /**
     * Resolves a dimension resource id by name through reflection on R.dimen; the argument given
     * to getInt is ignored because the fields are static. E.g. px_24 yields R.dimen.px_24, while
     * an unknown name is logged and yields 0.
     */
    public int getResource(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10207, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return R.dimen.class.getField(name).getInt(name);

        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/UpLoadMediaView");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/UpLoadMediaView");
        }
        return 0;
    }

    /**
     * Serializable settings for the view. Most setters return this for chaining;
     * setOnDragListener, setBgmPath, setDrag_enable, setSelect_index and setUn_upload return void.
     * The drag listener is transient, so it is not serialized and is null after deserialization.
     */
    public static class Builder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean dragEnable;
        private boolean unUpload;
        /**
         * Both spacing defaults are converted from px_16 by SizeUtil when the builder is
         * constructed, and serialization keeps the converted pixel value.
         */
        private int verticalSpacing = SizeUtil.px(R.dimen.px_16);
        private int horizontalSpacing = SizeUtil.px(R.dimen.px_16);
        private String hint;
        private int width = 0;
        private int height = 0;
        private int listStyle;//默认的列表样式为gridview
        private int addPicImgId;
        private int cameraType = 0;
        private int layoutId;
        private String bucket;
        private String actParam;
        private String aspecRadio;
        private String entrance;
        private String fromSource;
        private String redirectSwitch;
        private int templateId;
        private int publishTimes;
        private String templateContent;
        private String templateName;
        private String directShotTip;
        /**
         * Passed to MediaVideoUploader.setCover by uploadVideo.
         */
        private int cover;
        /** Code the picking page answers under; the media-pick code unless set otherwise. */
        private long request_code = PluginWorkHelper.REQUEST_CODE_MEDIA_PICK;
        /** Path the shot is written to, when the caller gave one. */
        private String output;

        public long getRequest_code() {
            return request_code;
        }

        public String getOutput() {
            return output;
        }

        public String getActParam() {
            return actParam;
        }

        public Builder setActParam(String actParam) {
            this.actParam = actParam;
            return this;
        }

        public String getAspecRadio() {
            return aspecRadio;
        }

        public Builder setAspecRadio(String aspecRadio) {
            this.aspecRadio = aspecRadio;
            return this;
        }

        public String getEntrance() {
            return entrance;
        }

        public Builder setEntrance(String entrance) {
            this.entrance = entrance;
            return this;
        }

        public int getTemplate_id() {
            return templateId;
        }

        public Builder setTemplate_id(int template_id) {
            this.templateId = template_id;
            return this;
        }

        public String getFrom_source() {
            return fromSource;
        }

        public Builder setFrom_source(String from_source) {
            this.fromSource = from_source;
            return this;
        }

        public String getRedirect_switch() {
            return redirectSwitch;
        }

        public Builder setRedirect_switch(String redirect_switch) {
            this.redirectSwitch = redirect_switch;
            return this;
        }

        public int getPublish_times() {
            return publishTimes;
        }

        public Builder setPublish_times(int publish_times) {
            this.publishTimes = publish_times;
            return this;
        }

        public String getDirect_shot_tip() {
            return directShotTip;
        }

        public Builder setDirect_shot_tip(String direct_shot_tip) {
            this.directShotTip = direct_shot_tip;
            return this;
        }

        public String getTemplate_content() {
            return templateContent;
        }

        public Builder setTemplate_content(String template_content) {
            this.templateContent = template_content;
            return this;
        }

        public String getTemplate_name() {
            return templateName;
        }

        public Builder setTemplate_name(String template_name) {
            this.templateName = template_name;
            return this;
        }

        /**
         * Marked transient because a listener is not serializable; after the builder is
         * deserialized it must be set again, or initGridView passes null to the grid.
         */
        private transient DragSortGridView.OnDragListener onDragListener;

        public DragSortGridView.OnDragListener getOnDragListener() {
            return onDragListener;
        }

        public void setOnDragListener(DragSortGridView.OnDragListener onDragListener) {
            this.onDragListener = onDragListener;
        }


        private String bgmPath;

        public String getBgmPath() {
            return bgmPath;
        }

        public void setBgmPath(String bgm_path) {
            this.bgmPath = bgm_path;
        }


        public boolean isDrag_enable() {
            return dragEnable;
        }

        public void setDrag_enable(boolean drag_enable) {
            this.dragEnable = drag_enable;
        }

        /**
         * setAllowedSize writes limitSize; leftSize is a separate value that only its own setter
         * changes.
         */
        private int limitSize = 15;//限制个数
        private int leftSize = 15;//剩余名额
        private String source = "";
        /**
         * Default upload strategy for uploadVideo; the four sources listed there replace it with
         * 2.
         */
        private int uploadType = 1;

        public int getWidth() {
            return width;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getUpload_type() {
            return uploadType;
        }

        public Builder setUpload_type(int upload_type) {
            this.uploadType = upload_type;
            return this;
        }

        /**
         * 首图标志
         */
        private boolean showFirstTab;// 第一个items是否带首图标志

        public boolean isShow_first_tab() {
            return showFirstTab;
        }

        public Builder setShow_first_tab(boolean showFirstTab) {
            this.showFirstTab = showFirstTab;
            return this;
        }

        private boolean needCrop = false;
        private int bgColor;

        public String getHint() {
            return hint;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * 提示背景色
         */
        public int getBg_color() {
            return bgColor;
        }

        public Builder setBg_color(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * 默认添加加号的 view
         */
        private boolean addPic = true;

        public boolean isAddPic() {
            return addPic;
        }

        public Builder setAddPic(boolean addPic) {
            this.addPic = addPic;
            return this;
        }

        public int getLayout_id() {
            return layoutId;
        }

        public Builder setLayout_id(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public int getAdd_pic_img_id() {
            return addPicImgId;
        }

        public Builder setAdd_pic_img_id(int add_pic_img_id) {
            this.addPicImgId = add_pic_img_id;
            return this;
        }


        /**
         * Default column count for the grid, also changed at runtime by setNumColumns.
         */
        private int gridColumn = 5;

        public int getGrid_column() {
            return gridColumn;
        }

        public Builder setGrid_column(int grid_column) {
            this.gridColumn = grid_column;
            return this;
        }

        private int hintMargin;

        public int getHint_margin() {
            return hintMargin;
        }

        public Builder setHint_margin(int hint_margin) {
            this.hintMargin = hint_margin;
            return this;
        }


        /**
         * 空白加号占位按钮个数
         */
        private int emptyPhotoCount = 2;

        public int getEmpty_photo_count() {
            return emptyPhotoCount;
        }

        public Builder setEmpty_photo_count(int empty_photo_count) {
            this.emptyPhotoCount = empty_photo_count;
            return this;
        }

        /**
         * 控制列表样式
         */

        public int getList_style() {
            return listStyle;
        }

        public Builder setList_style(int list_style) {
            this.listStyle = list_style;
            return this;
        }

        public Builder() {
        }


        public String getBucket() {
            return bucket;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        /**
         * Applies the same empty-bucket check as initView before building the view; the returned
         * view has not been inflated, so initView must still be called.
         */
        public UpLoadMediaView create(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10218, new Class[]{Context.class}, UpLoadMediaView.class);
            if (result.isSupported) {
                return (UpLoadMediaView) result.result;
            }
            if (TextUtils.isEmpty(bucket))
                throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
            return new UpLoadMediaView(context, this);
        }


        public int getCover() {
            return cover;
        }

        public Builder setCover(int cover) {
            this.cover = cover;
            return this;
        }

        private boolean onlyGallery = false;

        public boolean isOnly_gallery() {
            return onlyGallery;
        }

        public Builder setOnly_gallery(boolean onlyGallery) {
            this.onlyGallery = onlyGallery;
            return this;
        }

        private boolean addBgm = false;

        public boolean isAdd_bgm() {
            return addBgm;
        }

        public Builder setAdd_bgm(boolean addBgm) {
            this.addBgm = addBgm;
            return this;
        }

        private boolean addGif = false;
        public boolean isAdd_gif() {
            return addGif;
        }

        public Builder setAdd_gif(boolean addGif) {
            this.addGif = addGif;
            return this;
        }

        private int ratioMode = 2;

        public int getRatio_mode() {
            return ratioMode;
        }

        public Builder setRatio_mode(int ratio_mode) {
            this.ratioMode = ratio_mode;
            return this;
        }

        public int getHorizontal_spacing() {
            return horizontalSpacing;
        }

        public Builder setHorizontal_spacing(int horizontal_spacing) {
            this.horizontalSpacing = horizontal_spacing;
            return this;
        }

        public int getVertical_spacing() {
            return verticalSpacing;
        }

        public Builder setVertical_spacing(int vertical_spacing) {
            this.verticalSpacing = vertical_spacing;
            return this;
        }

        public int getLeft_size() {
            return leftSize;
        }

        public Builder setLeft_size(int left_size) {
            this.leftSize = left_size;
            return this;
        }


        private boolean hasPic = true;//能否请求相册图片
        private boolean hasVideo = true;//能否请求相册视频

        public boolean isHas_pic() {
            return hasPic;
        }

        public Builder setHas_pic(boolean has_pic) {
            this.hasPic = has_pic;
            return this;
        }

        public boolean isHas_video() {
            return hasVideo;
        }

        public Builder setHas_video(boolean has_video) {
            this.hasVideo = has_video;
            return this;
        }


        private boolean clip = true;//是否截取视频

        public boolean isClip() {
            return clip;
        }

        public Builder setClip(boolean clip) {
            this.clip = clip;
            return this;
        }


        private int maxRecordTime = 8;//最大录制时间
        private int minRecordTime = 0;//最小录制时间

        public int getMax_record_time() {
            return maxRecordTime;
        }

        public Builder setMax_record_time(int max_record_time) {
            this.maxRecordTime = max_record_time;
            return this;
        }

        public int getMin_record_time() {
            return minRecordTime;
        }

        public Builder setMin_record_time(int min_record_time) {
            this.minRecordTime = min_record_time;
            return this;
        }

        /**
         * Default limit of 3 * 1024 * 1024 = 3145728 bytes.
         */
        private int maxFileByte = 3 * 1024 * 1024;

        public int getMax_file_byte() {
            return maxFileByte;
        }

        public Builder setMax_file_byte(int max_file_byte) {
            this.maxFileByte = max_file_byte;
            return this;
        }

        public int getLimit_size() {
            return limitSize;
        }

        public Builder setLimit_size(int limit_size) {
            this.limitSize = limit_size;
            return this;
        }

        private String addPicImgUrl;

        public String getAdd_pic_img_url() {
            return addPicImgUrl;
        }

        /**
         * 自定义添加按钮图片地址
         */
        public Builder setAdd_pic_img_url(String add_pic_img_url) {
            this.addPicImgUrl = add_pic_img_url;
            return this;
        }


        public String getSource() {
            return source;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }


        public boolean isAllow_gallery() {
            return allowGallery;
        }

        public Builder setAllow_gallery(boolean allow_gallery) {
            this.allowGallery = allow_gallery;
            return this;
        }

        private boolean allowGallery = true;//允许跳转相册

        public boolean isFast_Del() {
            return fastDel;
        }

        public Builder setFast_Del(boolean fast_Del) {
            this.fastDel = fast_Del;
            return this;
        }

        private boolean fastDel = false;

        public Builder setNeedCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;

        }

        public boolean needCrop() {
            return needCrop;
        }

        private String targetUrl = "";

        public String getTarget_url() {
            return targetUrl;
        }

        public Builder setTarget_url(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }


        /**
         * 录制时间后面加个提示词
         */
        private String recordTipGuide = "";

        public String getRecord_tip_guide() {
            return recordTipGuide;
        }

        public Builder setRecord_tip_guide(String recordTipGuide) {
            this.recordTipGuide = recordTipGuide;
            return this;
        }


        private boolean originPic = false;

        /**
         * The Boolean is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder setOrigin_pic(Boolean originPic) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{originPic}, this, changeQuickRedirect, false, 10219, new Class[]{Boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.originPic = originPic;
            return this;
        }

        public Boolean isOrigin_pic() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10220, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return originPic;
        }

        private boolean needCaption = false;

        /**
         * Unboxes like setOrigin_pic, so a null argument throws NullPointerException.
         */
        public Builder setNeed_caption(Boolean needCaption) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{needCaption}, this, changeQuickRedirect, false, 10221, new Class[]{Boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.needCaption = needCaption;
            return this;
        }

        public Boolean isNeed_caption() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10222, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return needCaption;
        }

        /**
         * Default compression level; handlePickResult uses the same 5 when there is no builder.
         */
        private int compressLevel = 5;

        public int getCompress_level() {
            return compressLevel;
        }

        public Builder setCompress_level(int compressLevel) {
            this.compressLevel = compressLevel;
            return this;
        }

        private int selectIndex = 0;

        public int getSelect_index() {
            return selectIndex;
        }

        public void setSelect_index(int selectIndex) {
            this.selectIndex = selectIndex;
        }
        /**
         * Values that setItemStyle maps from the strings NORMAL and BIG.
         */
        public enum ItemStyle {
            NORMAL,
            BIG;

            public static ChangeQuickRedirect changeQuickRedirect;
        }
        /**
         * Null until set, so readers of getItemStyle must handle a missing style.
         */
        private Enum<ItemStyle> itemStyle;
        private int itemWidth = 0;

        public Enum<ItemStyle> getItemStyle() {
            return itemStyle;
        }

        public Builder setItemStyle(Enum<ItemStyle> itemStyle) {
            this.itemStyle = itemStyle;
            return this;
        }

        public Builder setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public int getItemWidth() {
            return itemWidth;
        }

        private int itemHeight = 0;

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public int getItemHeight() {
            return itemHeight;
        }

        private int showDuration = 0;

        public Builder setShowDuration(int showDuration) {
            this.showDuration = showDuration;
            return this;
        }

        public int getShowDuration() {
            return showDuration;
        }

        private int showUploadPreview = 0;

        public Builder setShowUploadPreview(int showUploadPreview) {
            this.showUploadPreview = showUploadPreview;
            return this;
        }

        public int getShowUploadPreview() {
            return showUploadPreview;
        }
        /**
         * True means entries stay local: onPicsPicked skips the upload and getUpLoadEntities
         * returns every entry whatever its status.
         */
        public boolean isUn_upload() {
            return unUpload;
        }

        public void setUn_upload(boolean un_upload) {
            this.unUpload = un_upload;
        }

        private String stag = "";

        public Builder setCameraType(int type) {
            this.cameraType = type;
            return this;
        }

        public int getCameraType() {
            return cameraType;
        }

        public Builder setStag(String stag) {
            this.stag = stag;
            return this;
        }

        public String getStag() {
            return stag;
        }

        /**
         * 写入 onActivityResult 返回 intent 的 current_id
         */
        private int currentId = -1;

        public int getCurrentId() {
            return currentId;
        }

        public Builder setCurrentId(int currentId) {
            this.currentId = currentId;
            return this;
        }
    }
}

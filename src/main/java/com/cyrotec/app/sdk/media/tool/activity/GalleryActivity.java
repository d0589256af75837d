/*
 * Lets the user pick photos and videos from the device's albums in a three-column grid. An album
 * drawer slides down from above the grid. The picks go back to the caller as a serializable
 * PhotoItem list, together with the keep_original and video_sync flags. The selection lives in the
 * static MediaSelector.photoItems list: onCreate clears it, and after every select or deselect
 * each item's order field is set to its 1-based index in that list, while paths and ids follow the
 * same picks. Albums and 60-item pages are requested from YMTGalleryPicker with this activity as
 * the callback, and scrolling near the bottom asks for the next page. When the stored
 * video_upload_type is 1, each picked video becomes a clip task; tasks run one at a time on a
 * shared executor, report to EditHandler on the main thread, and confirm later swaps in the
 * clipped file. Single-pick setups may instead jump to a crop page or a video editor and confirm
 * from onActivityResult.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.bean.PhotoGridItem;
import com.cyrotec.app.sdk.media.tool.entity.MediaSelector;
import com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment;
import com.cyrotec.app.sdk.media.tool.gallery.YMTGalleryPicker;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.PhotoAlbumDataSource;
import com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.PhotoItemDataSource;
import com.cyrotec.app.sdk.media.tool.linstener.OnPhotoItemClickListener;
import com.cyrotec.app.sdk.media.tool.linstener.OnRecyclerViewPreloadMoreListener;
import com.cyrotec.app.sdk.media.tool.view.GridSpacingItemDecoration;
import com.cyrotec.app.sdk.media.tool.view.RecyclerPreloadView;
import com.cyrotec.app.sdk.media.util.FileUtils;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements both loader callbacks (album list and item pages), the grid click callback and the
 * preload-more callback, so the activity itself is handed to YMTGalleryPicker, PhotoAdappter and
 * the RecyclerPreloadView as the listener for each.
 */
@PageInfo(pageName = "工具-新版本从相册选择图片", desc = "", business = "jishi", owner = "王小明")
public class GalleryActivity extends YmtPluginActivity implements PhotoAlbumDataSource.PhotoAlbumsProvider, PhotoItemDataSource.PhotoItemProvider, OnPhotoItemClickListener, OnRecyclerViewPreloadMoreListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Whenever such a call
     * reports isSupported, the proxied result is returned and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Extra key under which confirm stores the selected PhotoItem list in the result Intent.
     */
    public static final String RESULT_DATA_PICTURES = "pictures";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    /**
     * A RESULT_OK that comes back under this request code makes onActivityResult confirm a
     * non-empty selection straight away, without returning to the grid.
     */
    private static final int REQUEST_CODE_PREVIEW = 2;
    /**
     * Album rows shown in the drawer. PhotoAibumAdapter holds this same list instance, so
     * providerPhotoAlbums refills it in place with clear and addAll instead of assigning a new
     * list, and onDestroy empties it.
     */
    final List<PhotoAlbum> aibumList = new ArrayList<>();
    /**
     * 1-based page index of the current album. Switching album resets it to 1, and
     * onRecyclerViewPreloadMore increments it before each request, so the first load-more asks for
     * page 2.
     */
    int page = 1;
    /**
     * Which media kinds are loaded and how the title reads. Both start true and are replaced by
     * the has_pic and has_video extras in initData, which also default to true.
     */
    boolean has_pic = true;
    boolean has_video = true;
    /**
     * Length limit in milliseconds above which a picked video opens the trimmer. initData always
     * replaces this starting value: a parsed max_record_time of 8 gives 8000, 0 or below gives 0,
     * and an unparsable or missing extra falls back to the field default of 8 s, that is 8000.
     */
    long maxCutDuration = 15 * 1000;
    /**
     * Read from preferences in initData. onItemClick takes the clip-queue branch only when this
     * equals VIDEO_UPLOAD_TYPE_NEW; every other value, including an unset preference read as 0,
     * takes the direct-select branch.
     */
    int video_upload_type = 0;//默认:专辑新增旧版本视频裁剪页 ; 1:新视频裁剪
    /**
     * Path of every selected item, kept in step with MediaSelector.photoItems on select and
     * deselect. Removal is by value, so when the same path appears twice only its first entry is
     * removed.
     */
    ArrayList<String> paths = new ArrayList<String>();
    private ArrayList<String> ids = new ArrayList<String>();
    /**
     * Epoch-millisecond time of the last tap that isDoubleClick let through. The starting value 0
     * makes the very first tap pass.
     */
    private long lastClickTime = 0;
    /**
     * True while the drawer is shown. showAlbumList and dismissAlbumList each act only from the
     * opposite state, and the title tap reads this to pick between them.
     */
    boolean isOpen;
    /**
     * Grid adapter for the current album. It stays null until refreshData first runs, which is why
     * onResume checks it before notifying.
     */
    PhotoAdappter adapter;
    private TextView tv_bucket_name;
    /**
     * Album whose bit list backs the grid. Clip task positions and EditHandler's arg1 all index
     * into this list. onDestroy nulls it, and from then on any handler message or late page is
     * ignored.
     */
    PhotoAlbum aibum;
    private PhotoAibumAdapter photoAibumAdapter;
    private RecyclerPreloadView rcvView;
    private TextView tv_send;
    private Button btn_preview;
    private int max_record_time = 8;//(视频)最多可以录制的时间
    private int min_record_time = 0;//(视频)最少少录制的时间
    /**
     * Checked only in the direct-select branch of onItemClick, against File.length in bytes. The
     * default is 3 MiB, that is 3145728 bytes, and the max_byte extra can replace it.
     */
    private int max_byte = 3 * 1024 * 1024;//(视频)最大文件大小
    /**
     * A new pick is refused as soon as the selection size reaches either this or left_size.
     * limit_size 1 together with left_size 1 or less is the single-pick setup: the send button is
     * hidden and cropOrClipJump ends the flow on the first tap.
     */
    private int limit_size = 15;//(图片/视频)最多可以选择的数量
    private int left_size = 15;//(图片/视频)还能选择多少个
    ImageView iv_origin;//原图icon
    private LinearLayout ll_origin;//原图
    ImageView iv_video_sync;// 同步聊天icon
    private LinearLayout ll_video_sync;//同步聊天
    private NumberFormat format;
    /**
     * Drawer container. While closed it is parked with a top margin of one screen height, which
     * keeps it out of view; while open its margin is 0.
     */
    LinearLayout ll_album;
    /**
     * Overlay holding videoEditFragment. It is shown when a picked video is too long, and hidden
     * on cancel, on a received trim, or by tapping the overlay itself.
     */
    RelativeLayout rl_videoEdit;
    VideoEditFragment videoEditFragment;
    /**
     * new EditTask
     */
    EditHandler editHandler;
    /**
     * FIFO of clip jobs; index 0 is the job being processed. Every read and write goes through the
     * synchronized queue methods, or the synchronized (this) block in onDestroy, so calls from the
     * clip listener and from the main thread are serialized on the activity's lock.
     */
    ArrayList<EditTaskBean> editTaskList;//视频裁剪列表
    /**
     * Set to false when startTask launches the head job, and back to true only when startNextTask
     * finds the queue empty. This stops a second startTask from launching another job while one is
     * running.
     */
    private boolean editThreadIsFree = true;
    /**
     * Static, so one worker thread is shared by every instance of this activity, and clip jobs
     * from all of them run one after another.
     */
    private static ExecutorService singleThreadExecutor = ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.ymt360.app.sdk.media.tool.activity.GalleryActivity");
    /**
     * Caller tag taken from the source extra; it becomes null when that extra is absent. The
     * chat-sync row is shown only when it equals chat and videos are allowed. It is also sent with
     * stat events and added to the video editor link.
     */
    String source = "";
    private String template_name = "";
    private String target_url = "";
    /**
     * initData overwrites this with the aspecRadio extra, which is null when absent. It is
     * appended to the crop page link as is, without URL encoding.
     */
    private String aspecRadio = "0.8";//默认宽高比
    private boolean add_bgm = false;
    private boolean add_gif = false;

    private ListView aibumGV;

    /**
     * Adapter for the drawer's ListView. Each row shows one PhotoAlbum as a cover thumbnail, a
     * name and a count, and recycled rows reuse their views through a ViewHolder kept in the row's
     * tag.
     */
    public static class PhotoAibumAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<PhotoAlbum> aibumList;

        /**
         * Keeps the caller's list by reference, so refilling that list and then calling
         * notifyDataSetChanged is enough to update the rows.
         */
        public PhotoAibumAdapter(List<PhotoAlbum> aibumList, Context context) {
            this.aibumList = aibumList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // When the proxy reports isSupported, its value is returned instead of the list size.
            // Most methods in this file open with the same guard and the same early return.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11418, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return aibumList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11419, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return aibumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // IDs are simply positions, so they are not stable when the album list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11420, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            // Inflates a new row only when the ListView offers no recycled view; a recycled view
            // already carries its ViewHolder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ymt_plugin_common_item_photo_aibum, null);
                ImageView iv = (ImageView) convertView.findViewById(R.id.iv_photo);
                TextView tv = (TextView) convertView.findViewById(R.id.tv_photo_name);
                TextView tv_size = (TextView) convertView.findViewById(R.id.tv_photo_count);
                holder = new ViewHolder(iv, tv, tv_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhotoAlbum aibum = aibumList.get(position);

            if (aibum != null) {

                // The cover is requested as a px_160 square, using the cover item's album type and
                // big-picture flag so it is loaded the same way as the grid thumbnails.
                int size = context.getResources().getDimensionPixelOffset(R.dimen.px_160);
                ImageLoaderManager.loadThumbImage(holder.iv.getContext(), aibum.getPath(), holder.iv, size, size,
                        R.drawable.color_f0f0f0,
                        R.drawable.color_f0f0f0,
                        aibum.getPhotoItem().getAlbumType(),YMTGalleryPicker.isBigPicture(aibum.getPhotoItem()));

                String name = aibumList.get(position).getName();
                int count = aibumList.get(position).getCount();
                holder.tv.setText(name == null ? "" : name);
                // A count of 0 leaves the label empty; any other count is shown as its digits, for
                // example 12 becomes "12".
                holder.tv_size.setText((count == 0 ? "" : count) + "");
            }

            return convertView;
        }

        /**
         * Caches the three row views so that reused rows skip findViewById.
         */
        static class ViewHolder {
            ImageView iv;
            TextView tv;
            TextView tv_size;

            public ViewHolder(ImageView iv, TextView tv, TextView tv_size) {
                this.iv = iv;
                this.tv = tv;
                this.tv_size = tv_size;
            }
        }
    }

    /**
     * Builds the screen in a set order. It clears the static selection, then reads the extras
     * through initData, because the title, the send button and the full-resolution and chat-sync
     * rows all depend on them. It then sets up the clip queue and its handler, wires the drawer,
     * the grid and the buttons, and finally loads either the album passed in the extras or the
     * album list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11360, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ymt_plugin_common_activity_gallery);
        StatusBarUtil.setTranslucent(this);
        // The selection list is static, so without this clear the picks from an earlier visit
        // would still be counted, shown as ordered, and returned by confirm.
        if (MediaSelector.photoItems != null) {
            MediaSelector.photoItems.clear();
        }
        initData();

        editTaskList = new ArrayList<EditTaskBean>();

        editThreadIsFree = true;
        // The handler is created on the main thread here, so messages posted from clip callbacks
        // are handled on the UI thread, where touching the adapter is allowed.
        editHandler = new EditHandler(this);

        tv_bucket_name = (TextView) findViewById(R.id.tv_bucket_name);
        setTitle();
        aibumGV = (ListView) findViewById(R.id.aibumGV);
        aibumGV.setVerticalScrollBarEnabled(false);
        aibumGV.setFastScrollEnabled(false);
        aibumGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11421, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Switching album resets paging to 1 and asks for the first 60 items of the new
                // album, with this activity as the callback. The grid is rebuilt when that page
                // reaches providerPhotoItems.
                aibum = aibumList.get(position);
                page = 1;
                YMTGalleryPicker.loadPhotoFirstItems(GalleryActivity.this, aibum, has_pic, has_video, 60, GalleryActivity.this);
                tv_bucket_name.setText(aibum.getName());
                dismissAlbumList();
            }
        });

        // Routes the back area to the inherited onBackPressed(View); the btn_back button below
        // calls finish directly instead.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed(v);
            }
        });

        photoAibumAdapter = new PhotoAibumAdapter(aibumList, this);
        aibumGV.setAdapter(photoAibumAdapter);
        ll_album = (LinearLayout) findViewById(R.id.ll_album);
        // The drawer starts closed, so it is parked one screen height down and isOpen is false.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_album.getLayoutParams();
        lp.setMargins(0, DisplayUtil.getScreenHeight(), 0, 0);
        ll_album.setLayoutParams(lp);
        isOpen = false;

        tv_send = (TextView) findViewById(R.id.tv_send);
        // In single-pick mode there is nothing for send to do, because cropOrClipJump jumps or
        // confirms on the first tap.
        if (limit_size == 1 && left_size <= 1) {
            tv_send.setVisibility(View.GONE);
        }
        // Finishing without setResult hands the caller RESULT_CANCELED.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bucket_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The title doubles as the drawer toggle: one tap opens the drawer and the next
                // tap closes it.
                if (isOpen) {
                    dismissAlbumList();
                } else {
                    showAlbumList();
                }
            }
        });
        btn_preview = (Button) findViewById(R.id.btn_video_preview);
        rcvView = (RecyclerPreloadView) findViewById(R.id.rcvView);
        // Three equal columns with px_6 spacing and no edge spacing. The preload listener set
        // below is this activity, which requests the next page.
        rcvView.setLayoutManager(new GridLayoutManager(this, 3));
        rcvView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.px_6), false));
        rcvView.setReachBottomRow(2);
        rcvView.setItemAnimator(null);//禁止动画效果，局部刷新不闪屏
        rcvView.setOnRecyclerViewPreloadListener(this);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty selection does nothing here. onResume and inite also disable the button
                // in that state.
                if (MediaSelector.photoItems.size() != 0) {
                    confirm();
                }
            }
        });

        // Number formatter limited to two fraction digits.
        format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);

        ll_origin = (LinearLayout) findViewById(R.id.ll_origin);
        iv_origin = (ImageView) findViewById(R.id.iv_origin);
        // The full-resolution toggle row appears only when the origin_pic extra was true.
        if (origin_pic) {
            ll_origin.setVisibility(View.VISIBLE);
        } else ll_origin.setVisibility(View.GONE);
        ll_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11425, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the video_sync_switch preference is 1, the platform decides: the tap only
                // shows a toast saying so, and originChecked keeps its current value.
                if (YmtPluginPrefrences.getInstance().getInt("video_sync_switch") == 1) {
                    Toast.makeText(GalleryActivity.this, "原图上传由平台统一设置", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Flips the flag and swaps the icon between the checked and unchecked drawables.
                // The drawable is cast to BitmapDrawable, so both resources have to be bitmaps.
                originChecked = !originChecked;
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(originChecked ? R.drawable.ymt_plugin_common_v2_tab_click : R.drawable.ymt_plugin_common_v2_origin_pic);
                iv_origin.setImageBitmap(drawable == null ? null : drawable.getBitmap());
            }
        });

        ll_video_sync = (LinearLayout) findViewById(R.id.ll_video_sync);
        iv_video_sync = (ImageView) findViewById(R.id.iv_video_sync);
        // The chat-sync row shows only for video-capable picks that come from chat;
        // videoSyncChecked starts true, so sync is on unless the user turns it off.
        if (has_video && "chat".equals(source)) {
            ll_video_sync.setVisibility(View.VISIBLE);
        } else {
            ll_video_sync.setVisibility(View.GONE);
        }
        ll_video_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11426, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (YmtPluginPrefrences.getInstance().getInt("video_sync_switch") == 1) {
                    Toast.makeText(GalleryActivity.this, "上传视频同步到聊天信息由平台统一设置", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same pattern as the full-resolution toggle: the preference can lock the flag,
                // and otherwise each tap flips it and swaps the icon.
                videoSyncChecked = !videoSyncChecked;
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(videoSyncChecked ? R.drawable.ymt_plugin_common_v2_tab_click : R.drawable.ymt_plugin_common_v2_origin_pic);
                iv_video_sync.setImageBitmap(drawable == null ? null : drawable.getBitmap());
            }
        });

        // An album passed under the aibum extra is shown directly by refreshData, which reads that
        // album's bit list as it is. With no such album, or no extras at all, the album list is
        // loaded and its first album is shown once the albums arrive.
        if (getIntent() != null && getIntent().getExtras() != null) {
            aibum = (PhotoAlbum) getIntent().getExtras().get("aibum");
            if (aibum == null) {
                YMTGalleryPicker.loadPhotoAlbums(this, has_pic, has_video, this);
            } else {
                refreshData();
            }
        } else {
            YMTGalleryPicker.loadPhotoAlbums(this, has_pic, has_video, this);
        }

        // The trimmer fragment comes from the layout and is reused for every too-long video;
        // onItemClick clears it before each use.
        videoEditFragment = (VideoEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_video_edit_gallery);
        rl_videoEdit = (RelativeLayout) findViewById(R.id.rl_videoedit);

        rl_videoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11427, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping outside the trimmer hides the overlay. Nothing is selected or queued in
                // that case.
                rl_videoEdit.setVisibility(View.GONE);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Publishes the selection and closes the screen. On an IO thread it drops a null or empty
     * list, tags each item as coming from the gallery, and rewrites every clipped item to its
     * output file, duration, millis and a first-frame thumbnail. Back on the main thread it
     * returns the list with keep_original and video_sync as RESULT_OK and finishes.
     */
    final void confirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog stays up until the main-thread subscriber dismisses it.
        showProgressDialog();
        //originChecked 是否选中原图按钮
        Observable.just(MediaSelector.photoItems)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<List<PhotoItem>, Boolean>() {
                    @Override
                    public Boolean call(List<PhotoItem> photoItems) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoItems}, null, changeQuickRedirect, true, 11395, new Class[]{List.class}, Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Lets only a non-null, non-empty selection through to the rewrite and the
                        // result.
                        return photoItems != null && photoItems.size() > 0;
                    }
                })
                .doOnNext(new Action1<List<PhotoItem>>() {
                    @Override
                    public void call(List<PhotoItem> photoItems) {
                        if (PatchProxy.proxy(new Object[]{photoItems}, null, changeQuickRedirect, true, 11394, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Loops over the static list itself, which is the same list that was
                        // emitted, so the rewritten objects are exactly the ones put into the
                        // result Intent.
                        for (int i = 0, len = MediaSelector.photoItems.size(); i < len; i++) {
                            MediaSelector.photoItems.get(i).setVideo_from("gallery");
                            // isEdit marks items that were put in the clip queue; their path,
                            // duration and millis are replaced by the outPath values that
                            // EditHandler stores on success.
                            if (MediaSelector.photoItems.get(i).isEdit()) {
                                MediaSelector.photoItems.get(i).setPath(MediaSelector.photoItems.get(i).getOutPath());
                                MediaSelector.photoItems.get(i).setDuration(MediaSelector.photoItems.get(i).getOutPathDuration());
                                MediaSelector.photoItems.get(i).setMillis(MediaSelector.photoItems.get(i).getOutPathMillis());
                                // If grabbing the thumbnail throws, the error is logged and the
                                // item is still returned without a new pic_local_path.
                                try {
                                    MediaSelector.photoItems.get(i).setPic_local_path(SavedPicPath.createVideoThumbnail(MediaSelector.photoItems.get(i).getOutPath()));//截取视频首帧图片
                                } catch (Exception e) {
                                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PhotoItem>>() {
                    @Override
                    public void call(List<PhotoItem> photoItems) {
                        if (PatchProxy.proxy(new Object[]{photoItems}, GalleryActivity.this, changeQuickRedirect, false, 11393, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        // The static list object itself is placed in the Intent; the cast relies
                        // on its implementation being Serializable.
                        intent.putExtra(RESULT_DATA_PICTURES, (Serializable) MediaSelector.photoItems);
                        intent.putExtra("keep_original", originChecked);
                        intent.putExtra("video_sync", videoSyncChecked);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Sets the title from the allowed media kinds: both gives 视频或图片, video only gives 视频, and
     * every other combination, including both false, gives 图片. It also shows the drawer triangle.
     */
    private void setTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
        // Reached both at start-up and whenever the selection becomes empty, so an album name set
        // earlier is replaced by this label.
        if (has_video && has_pic) {
            tv_bucket_name.setText("视频或图片");
        } else if (has_pic == false && has_video == true) {
            tv_bucket_name.setText("视频");
        } else {
            tv_bucket_name.setText("图片");
        }
    }

    /**
     * Reads the launch extras. Numeric values arrive as strings, and each is parsed in its own
     * try, so a missing or bad value (Integer.valueOf throws on null or non-digits) is only logged
     * and that field keeps its default.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            limit_size = Integer.valueOf(getIntent().getStringExtra("limit_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
        }
        try {
            left_size = Integer.valueOf(getIntent().getStringExtra("left_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
        }

        try {
            max_record_time = Integer.valueOf(getIntent().getStringExtra("max_record_time"));

            // A positive record time is scaled to milliseconds, for example 10 gives 10000; 0 or
            // below gives 0. The catch does the same scaling with the field's default of 8.
            if (max_record_time <= 0) maxCutDuration = 0;
            else {
                maxCutDuration = max_record_time * 1000L;
            }

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
            maxCutDuration = max_record_time * 1000L;
        }
        try {
            min_record_time = Integer.valueOf(getIntent().getStringExtra("min_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
        }
        try {
            max_byte = Integer.valueOf(getIntent().getStringExtra("max_byte"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
        }
        // Boolean extras fall back to the defaults given here when absent. The string extras below
        // become null when absent, and that null replaces the field's starting value.
        has_video = getIntent().getBooleanExtra("has_video", true);
        has_pic = getIntent().getBooleanExtra("has_pic", true);
        add_bgm = getIntent().getBooleanExtra("add_bgm", false);
        add_gif = getIntent().getBooleanExtra("add_gif", false);
        origin_pic = getIntent().getBooleanExtra("origin_pic", false);
        need_crop = getIntent().getBooleanExtra("need_crop", false);
        clip = getIntent().getBooleanExtra("clip", true);
        source = getIntent().getStringExtra("source");
        template_name = getIntent().getStringExtra("template_name");
        target_url = getIntent().getStringExtra("target_url");
        aspecRadio = getIntent().getStringExtra("aspecRadio");

        // Decides which onItemClick branch runs; it is read once here and not reread while the
        // screen is open.
        video_upload_type = YmtPluginPrefrences.getInstance().getInt("video_upload_type");
    }


    /**
     * Message.what codes for EditHandler; arg1 always carries the grid position of the task.
     */
    private static final int EDIT_SUCCESS = 0;
    private static final int EDIT_FAILURE = 1;
    private static final int EDIT_PROGRESS = 2;
    private static final int VIDEO_SIZE_LIMIT = 4 * 1024 * 1024; //视频大小限制 4M => 4 * 1024 * 1024
    private static final int VIDEO_UPLOAD_TYPE_OLD = 0;//旧版本接口
    private static final int VIDEO_UPLOAD_TYPE_NEW = 1;//新版本接口

    //专辑页进入裁剪页
    /**
     * 需要裁剪吗
     */
    private boolean need_crop = false;
    /**
     * 允许裁剪吗
     */
    private boolean clip = true;

    /**
     * 是否显示原图选项
     */
    private boolean origin_pic = false;
    /**
     * 是否选中原图
     */
    boolean originChecked = false;
    /**
     * 同步聊天
     */
    boolean videoSyncChecked = true;

    /**
     * Only left_size is saved. The selection is not saved, and onCreate clears it and reloads the
     * albums when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 11364, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        outState.putInt("left_size", left_size);
        super.onSaveInstanceState(outState);
    }

    /**
     * This runs after onCreate, so the saved left_size replaces the value initData read from the
     * extras.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11365, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        left_size = savedInstanceState.getInt("left_size");
    }

    /**
     * Refreshes the grid and the send and preview buttons from the current selection count,
     * because the static selection can change while this screen is in the background. The button
     * logic is the same as in inite; for example, 3 picks show "确定 3".
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (MediaSelector.photoItems.size() == 0) {
            setTitle();
            tv_send.setEnabled(false);
            tv_send.setText("确定");
            btn_preview.setEnabled(false);
        } else {
            tv_send.setText("确定 " + MediaSelector.photoItems.size());
            tv_send.setEnabled(true);
            btn_preview.setEnabled(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Ignores canceled results. A preview OK confirms a non-empty selection. A crop result
     * replaces the whole selection with one new PhotoItem, with ID -1, for the cropped file. An
     * editor result replaces it with the returned photoItem when that extra is present. Each of
     * these paths then calls confirm.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11367, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK) {
            if (MediaSelector.photoItems.size() != 0) {
                confirm();
            }
            return;
        } else if(requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_CROP){//crop process返回
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_crop_success", "source", source});
            String cropPath = data.getStringExtra(PicCropActivity.KEY_CROP_PATH);
            // The cropped file is not in any album, so it gets ID -1 and is marked selected by
            // hand before it becomes the only pick.
            PhotoItem photoItem = new PhotoItem(-1, cropPath);
            photoItem.setSelect(true);
            MediaSelector.photoItems.clear();
            MediaSelector.photoItems.add(photoItem);
            confirm();
        } else if (requestCode == PluginWorkHelper.REQUEST_CODE_MEDIA_EDITOR) {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_edit_success", "source", source});
            // An editor result without a photoItem extra leaves the selection as it was and keeps
            // this screen open.
            if(data.hasExtra("photoItem")){
                PhotoItem photoItem  = (PhotoItem) data.getSerializableExtra("photoItem");
                MediaSelector.photoItems.clear();
                MediaSelector.photoItems.add(photoItem);
                confirm();
            }
        }
    }


    /**
     * Opens the drawer. It sets the margin to 0 right away, then plays a 200 ms decelerating slide
     * that starts one screen height above, and fill-after holds the final frame. A call while the
     * drawer is already open does nothing.
     */
    final void showAlbumList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isOpen) {
            TranslateAnimation ani = new TranslateAnimation(0, 0, -DisplayUtil.getScreenHeight(), 0);
            ani.setDuration(200);
            ani.setFillEnabled(true);
            ani.setFillAfter(true);
            ani.setInterpolator(new DecelerateInterpolator());
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11428, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11429, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11430, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                }
            });
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_album.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            ll_album.setLayoutParams(lp);
            ll_album.startAnimation(ani);
            isOpen = true;
        }
    }

    /**
     * Closes the drawer with a 200 ms accelerating slide up by one screen height. The margin stays
     * at 0 during the slide and is restored only when the slide ends, so the animation remains
     * visible.
     */
    final void dismissAlbumList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isOpen) {
            TranslateAnimation ani = new TranslateAnimation(0, 0, 0, -DisplayUtil.getScreenHeight());
            ani.setDuration(200);
            ani.setFillEnabled(true);
            ani.setFillAfter(true);
            ani.setInterpolator(new AccelerateInterpolator());
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11431, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11432, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11433, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // If showAlbumList reopened the drawer during the 200 ms slide, isOpen is true
                    // again and the reset is skipped, so the reopened drawer is not pushed away.
                    if (!isOpen) {
                        // Drops the held fill-after offset before moving the drawer by margin, so
                        // the two offsets are not added together.
                        ll_album.clearAnimation();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_album.getLayoutParams();
                        lp.setMargins(0, DisplayUtil.getScreenHeight(), 0, 0);
                        ll_album.setLayoutParams(lp);
                    }

                }
            });
            // isOpen is cleared before the slide-out starts. When it ends, the drawer is parked
            // one screen height down again, off-screen.
            isOpen = false;
            ll_album.startAnimation(ani);
        }
    }

    /**
     * Rebuilds the grid for the current album. It creates a new adapter, turns load-more back on
     * (an empty page may have turned it off), and shows the album name. aibum and its bit list
     * must be non-null, because getItemCount reads the list's size.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new PhotoAdappter(GalleryActivity.this, aibum);
        adapter.setOnPhotoItemClickListener(this);
        rcvView.setAdapter(adapter);
        rcvView.setEnabledLoadMore(true);
        String name = aibum.getName();
        tv_bucket_name.setText(name == null ? "" : name);
    }

    /**
     * A null or empty album list changes nothing. Otherwise the drawer list is refilled, the first
     * album becomes current, and its first 60 items are requested; the drawer rows are refreshed
     * when those items arrive in providerPhotoItems.
     */
    @Override
    public void providerPhotoAlbums(List<PhotoAlbum> albums) {
        if (PatchProxy.proxy(new Object[]{albums}, this, changeQuickRedirect, false, 11371, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (albums != null && albums.size() > 0) {
            aibumList.clear();
            aibum = albums.get(0);
            aibumList.addAll(albums);
            YMTGalleryPicker.loadPhotoFirstItems(this, aibum, has_pic, has_video, 60, this);
        }
    }


    /**
     * Applies one page of the current album. A first page replaces the bit list, refreshes the
     * drawer and rebuilds the grid. A load-more page is appended and only the new range is
     * notified. Pages that arrive while aibum is null, such as after onDestroy, are dropped.
     */
    @Override
    public void providerPhotoItems(List<PhotoItem> items, boolean isLoadMore) {
        if (PatchProxy.proxy(new Object[]{items, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11372, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (aibum != null) {
            if (isLoadMore) {
                if (aibum.getBitList() != null) {
                    // An empty load-more page means the album is exhausted, so preloading stops
                    // until refreshData turns it back on.
                    if (items.isEmpty()) {
                        rcvView.setEnabledLoadMore(false);
                    } else {
                        // The start index is taken before addAll so the inserted range is exact:
                        // 60 existing items plus 60 new ones notifies positions 60 to 119.
                        final int startItem = aibum.getBitList().size();
                        aibum.getBitList().addAll(items);
                        logger("aibum size:" + (aibum.getBitList() != null ? aibum.getBitList().size() : 0));
                        if (adapter != null) {
                            adapter.notifyItemRangeInserted(startItem, items.size());
                        }
                    }
                }
            } else {
                // A first page replaces the list wholesale, so the grid is rebuilt rather than
                // notified, and the drawer is refreshed as well.
                aibum.setBitList(items);
                logger("aibum size:" + (aibum.getBitList() != null ? aibum.getBitList().size() : 0));
                if (photoAibumAdapter != null) {
                    photoAibumAdapter.notifyDataSetChanged();
                }

                refreshData();
            }
        }
    }

    private void logger(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("gallery_count", msg);
    }

    /**
     * RecyclerView adapter over one album's bit list. Each PhotoGridItem cell shows a thumbnail,
     * the selection order, clip progress and, for mp4 files, a duration label. Clicks are passed
     * to the listener by adapter position. It is an inner class so that binding can read
     * limit_size and min_record_time.
     */
    public class PhotoAdappter extends RecyclerView.Adapter<PhotoAdappter.PhotoViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final PhotoAlbum aibum;
        private final int width;
        private OnPhotoItemClickListener mOnPhotoItemClickListener;

        public PhotoAdappter(Context context, PhotoAlbum aibum) {
            this.context = context;
            this.aibum = aibum;
            // A third of the screen width, used as the thumbnail request size; for example 1080 px
            // gives 360. Cell spacing is not subtracted.
            this.width = (int) (DisplayUtil.getScreenWidth() / 3f);
        }

        public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
            mOnPhotoItemClickListener = onPhotoItemClickListener;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11414, new Class[]{ViewGroup.class, Integer.TYPE}, PhotoViewHolder.class);
            if (result.isSupported) {
                return (PhotoViewHolder) result.result;
            }
            PhotoGridItem gridItem = new PhotoGridItem(context);
            gridItem.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final PhotoViewHolder holder = new PhotoViewHolder(gridItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{holder, v}, PhotoAdappter.this, changeQuickRedirect, false, 11417, new Class[]{PhotoViewHolder.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (mOnPhotoItemClickListener != null) {

                        // The position is read at click time rather than bind time, so appended
                        // pages cannot shift it. NO_POSITION, which the holder reports while it is
                        // detached from the adapter or its position is pending, is ignored.
                        int position = holder.getAdapterPosition();

                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mOnPhotoItemClickListener.onItemClick(position);
                    }

                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11415, new Class[]{PhotoViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // setChecked receives the selected flag, the 1-based order and a third flag that is
            // true only when limit_size is 1.
            boolean checkedByDefault = false;
            final PhotoGridItem gridItem = (PhotoGridItem) holder.itemView;
            String path = aibum.getBitList().get(position).getPath();
            int source = aibum.getBitList().get(position).getAlbumType();
            if (path != null) {
                Context context = gridItem.getImageView().getContext();
                ImageLoaderManager.loadThumbImage(context, path, gridItem.getImageView(),
                        width, width,
                        R.drawable.color_f0f0f0,
                        R.drawable.color_f0f0f0,
                        source,YMTGalleryPicker.isBigPicture(aibum.getBitList().get(position)));
            }

            boolean checked = aibum.getBitList().get(position).isSelect();
            // Progress is set only for items in the clip queue; other cells keep whatever progress
            // their recycled view last had.
            if (aibum.getBitList().get(position).isEdit()) {
                gridItem.setProgress(aibum.getBitList().get(position).getProgress());
            }
            gridItem.setChecked(checked, aibum.getBitList().get(position).getOrder(),
                    limit_size == 1 ? true : checkedByDefault);

            String filePath = aibum.getBitList().get(position).getPath();
            if (!TextUtils.isEmpty(filePath)) {
                // The kind is judged from the last three characters of the path, lowercased, so
                // "a.MP4" gives "mp4". Any other ending gets an empty duration label and is never
                // disabled.
                String tail = filePath.substring(filePath.length() - 3).toLowerCase();
                // Videos whose getDuration is below min_record_time are drawn disabled.
                // onItemClick refuses a tap on them with the same test.
                if (tail.equals("mp4")) {
                    //最短时长限制
                    if (aibum.getBitList().get(position).getDuration() < min_record_time) {
                        gridItem.setUnable();
                    } else {
                        gridItem.setAvailable();
                    }

                    // The label is built from millis, for example 75500 gives "01:15".
                    gridItem.setVideo_duration(fmtMusciTime(aibum.getBitList().get(position).getMillis()));
                } else {
                    gridItem.setVideo_duration("");
                }
            } else {
                Log.w("photo_album", "paths is empty,position:" + position);
            }

        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            public PhotoViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11416, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reads the live bit list, so load-more appends are counted once they are notified.
            return aibum.getBitList().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Redraws the send and preview buttons. The result depends only on the size of
     * MediaSelector.photoItems: an empty selection resets the title and disables both buttons, and
     * otherwise send reads "确定 N", for example "确定 2" for two picks.
     */
    private void inite(PhotoItem item, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{item, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11374, new Class[]{PhotoItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (MediaSelector.photoItems.size() == 0) {
            setTitle();
            tv_send.setEnabled(false);
            tv_send.setText("确定");
            btn_preview.setEnabled(false);
        } else {
            tv_send.setText("确定 " + MediaSelector.photoItems.size());
            tv_send.setEnabled(true);
            btn_preview.setEnabled(true);
        }
    }

    //防重复点击
    private boolean isDoubleClick() {
        // Returns true, and records the time, only when more than 1300 ms have passed since the
        // last accepted call; inside that window it returns false and leaves the time as it was.
        // After a tap accepted at t, a tap at t+1000 is refused and one at t+1400 is accepted.
        // Callers jump only on true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ((System.currentTimeMillis() - lastClickTime) <= 1300) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }


    /**
     * 裁剪单个视频
     */
    private void clipVideoItem(EditTaskBean bean) {
        // Starts the clip for one queued task. A path longer than three characters that does not
        // end in mp4 fails at once: a failure message is posted, the task is dropped and the next
        // one starts. Paths of three characters or fewer skip this check. A null task or path does
        // nothing, and the queue then stays busy.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11376, new Class[]{EditTaskBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && bean.path != null) {

            //视频类型判断
            String tail = "";
            // This is the same three-character suffix test that onItemClick and cropOrClipJump
            // use.
            if (bean.path.length() > 3) {
                tail = bean.path.substring(bean.path.length() - 3).toLowerCase();
                if(!tail.equals("mp4")){//已知视频类型
                    Message msg_b = new Message();
                    msg_b.what = EDIT_FAILURE;
                    msg_b.arg1 = bean.position;
                    if (editHandler != null) {
                        editHandler.sendMessage(msg_b);
                        removeFirstTask();
                        startNextTask();
                    }
                    return;
                }
            }
            IVideoEditor mVideoEditor = VideoEditorFactory.createEditor();
            String outPath = FileUtils.newOutgoingFilePath();
            mVideoEditor.setVideoPath(bean.path);
            // Task times are whole seconds and the editor is given milliseconds: start 2 with
            // duration 8 cuts from 2000 to 10000.
            mVideoEditor.setCutFromTime(bean.start * 1000, (bean.start + bean.duration) * 1000);
            mVideoEditor.setVideoBitrate(3000);

            ClipRunnable clipRunnable = new ClipRunnable(this, mVideoEditor, outPath, bean);

            // The job waits on the shared single worker. Its completion callback dequeues this
            // task and starts the next, which keeps the queue order.
            singleThreadExecutor.execute(clipRunnable);
        }
    }

    /**
     * Runs one clip job on the executor. The activity and the task are held weakly, so a waiting
     * job does not keep a finished activity in memory. If either has been collected when the job
     * runs, nothing happens and the queue is not advanced.
     */
    private static class ClipRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<GalleryActivity> wf_clip;
        WeakReference<EditTaskBean> editTaskBean;
        IVideoEditor videoEditor;
        String outPath;

        ClipRunnable(GalleryActivity activity, IVideoEditor mVideoEditor, String outPath, EditTaskBean editTaskBean) {
            this.wf_clip = new WeakReference<GalleryActivity>(activity);
            this.editTaskBean = new WeakReference<EditTaskBean>(editTaskBean);
            this.videoEditor = mVideoEditor;
            this.outPath = outPath;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11410, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            final EditTaskBean task = editTaskBean.get();
            if (null != wf_clip.get() && null != task && null != videoEditor) {
                // The position is copied out now because the listener fires later, when the weakly
                // held task may already be gone.
                final int taskPosition = task.position;
                videoEditor.setVideoGenerateListener(new IVideoEditor.VideoGenerateListener() {
                    @Override
                    public void onGenerateProgress(float progress) {
                    }

                    @Override
                    public void onGenerateComplete(boolean success) {
                        // Success carries outPath to EditHandler; failure sends only the position.
                        if (success) {
                            onSuccess(outPath);
                        } else {
                            onFailed();
                        }
                    }

                    public void onFailed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11411, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Message msg_b = new Message();
                        msg_b.what = EDIT_FAILURE;
                        msg_b.arg1 = taskPosition;
                        // Posts the result first, then drops task 0 and starts the next. Both
                        // steps happen only while the activity is still reachable.
                        if (null != wf_clip.get() && wf_clip.get().editHandler != null) {
                            wf_clip.get().editHandler.sendMessage(msg_b);
                            wf_clip.get().removeFirstTask();
                            wf_clip.get().startNextTask();
                        }
                    }

                    public void onSuccess(String path) {
                        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11412, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Message msg_b = new Message();
                        msg_b.what = EDIT_SUCCESS;
                        msg_b.arg1 = taskPosition;
                        Bundle bundle = new Bundle();
                        bundle.putString("outPath", path);
                        msg_b.setData(bundle);
                        if (null != wf_clip.get() && wf_clip.get().editHandler != null) {
                            wf_clip.get().editHandler.sendMessage(msg_b);
                            wf_clip.get().removeFirstTask();
                            wf_clip.get().startNextTask();
                        }
                    }
                });
                // Starts generating into outPath; the result comes back through the listener set
                // above.
                videoEditor.generateVideo(3, outPath);
            }
        }
    }

    /**
     * Applies clip results on the main thread. arg1 is a grid position and is checked against the
     * current album's list size. Messages for a collected activity, a nulled album or a position
     * past the end of the list are dropped.
     */
    static class EditHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<GalleryActivity> activityReference;

        public EditHandler(GalleryActivity activity) {
            activityReference = new WeakReference<GalleryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11413, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            final int msg_position = msg.arg1;
            final GalleryActivity activity = activityReference.get();
            if (activity != null) {
                if (activity.aibum != null) {
                    if (activity.aibum.getBitList() != null && activity.aibum.getBitList().size() > msg_position) {
                        switch (msg.what) {
                            case EDIT_PROGRESS:
                                activity.aibum.getBitList().get(msg_position).setProgress(msg.arg2);
                                activity.adapter.notifyItemChanged(msg_position);
                                break;
                            // Shows an unsupported-format toast. If the item is still selected,
                            // removeItem deselects it and resets its clip state, and the cell is
                            // redrawn.
                            case EDIT_FAILURE:
                                ToastUtil.show("不支持此视频格式，请选择手机相机拍摄的视频");
                                if (activity.aibum.getBitList().get(msg_position).isSelect()) {
                                    activity.removeItem(msg_position);
                                    activity.adapter.notifyItemChanged(msg_position);
                                }
                                break;
                            // Marks the item finished at 100 percent progress. outPath is stored
                            // on the matching selection entry (matched with PhotoItem.equals),
                            // where confirm reads it later. The cell is not redrawn here.
                            case EDIT_SUCCESS:
                                activity.aibum.getBitList().get(msg_position).setEditFinished(true);
                                activity.aibum.getBitList().get(msg_position).setProgress(100);
                                //遍历mediaSelector中的photoItems,将当前item对应的outPath重新赋值给他
                                for (int i = 0, len = MediaSelector.photoItems.size(); i < len; i++) {
                                    if (MediaSelector.photoItems.get(i).equals(activity.aibum.getBitList().get(msg_position))) {
                                        MediaSelector.photoItems.get(i).setOutPath(msg.getData().getString("outPath"));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * One queued clip job: a grid position, a source path, and a start and length in whole
     * seconds. It is a non-static inner class, so each instance refers to this activity.
     */
    private class EditTaskBean {
        public int position;
        public String path;
        public int start;
        public int duration; //剪切的视频时长  秒为单位

        public EditTaskBean(int position, String path, int start, int duration) {
            this.position = position;
            this.path = path;
            this.start = start;
            this.duration = duration;
        }
    }

    /**
     * Handles a grid tap. Videos shorter than min_record_time are refused first. In the type-1
     * branch a tap deselects the item, cancelling its queued clip unless that clip is already
     * running, or selects it and queues a clip for videos, going through the trimmer first when
     * the video is too long. The other branch toggles the selection directly and checks videos
     * against a file-size limit. In both branches cropOrClipJump can take over first, and
     * exceptions are logged instead of thrown.
     */
    @Override
    public void onItemClick(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11377, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Taps that arrive before any album is loaded are ignored.
        if (aibum == null) return;

        //视频类型判断
        String tail = aibum.getBitList().get(position).getPath().substring(aibum.getBitList().get(position).getPath().length() - 3).toLowerCase();
        // Uses the same three-character suffix test as the grid, so the disabled cells shown by
        // onBindViewHolder refuse taps with a toast.
        if ((tail.equals("mp4") && aibum.getBitList().get(position).getDuration() < min_record_time)) {
            ToastUtil.show("上传的视频需≥"+min_record_time+"s");
            return;
        }

        //选中新版本/旧版本
        if (video_upload_type == VIDEO_UPLOAD_TYPE_NEW) {
            try {
                //裁剪跳转
                boolean isJump = cropOrClipJump(aibum.getBitList().get(position));
                if (isJump) return;

                // Deselect path. An item whose clip has not finished must first be taken out of
                // the queue.
                if (aibum.getBitList().get(position).isSelect()) {
                    // 取消选中
                    if (aibum.getBitList().get(position).isEdit() && !aibum.getBitList().get(position).isEditFinished()) {
                        // removeTask returns false only when this item's job is at index 0,
                        // meaning it is running, so the tap is refused with a retry toast.
                        if(!removeTask(aibum.getBitList().get(position).getPath())){//编辑中点击当前在编辑的item，则提示重试
                            ToastUtil.show("视频压缩中，请稍后再试");
                            return;
                        }
                    }
                    removeItem(position);
                } else {
                    // 选择数量限制
                    if (MediaSelector.photoItems != null && (MediaSelector.photoItems.size() >= left_size || MediaSelector.photoItems.size() >= limit_size)) {
                        ToastUtil.show("最多可选择" + limit_size + "张");
                        return;
                    }
                    //last-3 获得后缀
                    tail = aibum.getBitList().get(position).getPath().substring(aibum.getBitList().get(position).getPath().length() - 3).toLowerCase();
                    if ("mp4".equals(tail)) {//选中的是视频
                        // A video counts as too long when its millis reach maxCutDuration plus one
                        // second. With a limit of 8000, a 9000 ms video opens the trimmer and an
                        // 8999 ms one does not; with a limit of 0, any video of 1000 ms or more
                        // opens it.
                        if (aibum.getBitList().get(position).getMillis() >= maxCutDuration + 1000) {
                            ToastUtil.show("视频超过" + ((int) (maxCutDuration / 1000)) + "秒，需要裁减");
                            //清空seekBar信息
                            rl_videoEdit.setVisibility(View.VISIBLE);
                            videoEditFragment.clear();

                            // The trimmer is limited to maxCutDuration; nothing is selected or
                            // queued until its listener receives a result.
                            videoEditFragment.createEditVideoView(aibum.getBitList().get(position).getPath(), "public_supply", maxCutDuration);
                            videoEditFragment.setVideoEditListener(new VideoEditFragment.VideoEditListener() {
                                @Override
                                public void onCancel() {
                                    rl_videoEdit.setVisibility(View.GONE);
                                }

                                @Override
                                public void onReceive(String path, long leftProgress, long rightProgress, int rotation) {
                                    // Trimmer positions are milliseconds and become seconds here;
                                    // the same path is passed as both input and output.
                                    onCompelete(path, path, 0, 0, leftProgress / 1000f, rightProgress / 1000f);
                                }

                                public void onCompelete(String inPath, String outPath, int duration, int millis, float start, float end) {
                                    rl_videoEdit.setVisibility(View.GONE);
                                    //修改该item的path字段,开启线程去修改
                                    aibum.getBitList().get(position).setEdit(true);
                                    // The item is selected and drawn as in progress before its job
                                    // is queued, so the cell shows its order right away.
                                    selectItem(position, aibum.getBitList().get(position).getDuration(), aibum.getBitList().get(position).getMillis());
                                    adapter.notifyItemChanged(position);
                                    // Start and length are truncated to whole seconds: 1.6 to 9.4
                                    // gives start 1 and duration 7.
                                    addTask(new EditTaskBean(position, aibum.getBitList().get(position).getPath(), (int) start, (int) (end - start)));
                                    startTask();
                                }
                            });
                        } else {
                            // A video that is short enough is queued whole, from 0 for millis/1000
                            // seconds, for example 7500 ms gives 7.
                            aibum.getBitList().get(position).setEdit(true);
                            selectItem(position, aibum.getBitList().get(position).getDuration(), aibum.getBitList().get(position).getMillis());
                            adapter.notifyItemChanged(position);
                            addTask(new EditTaskBean(position, aibum.getBitList().get(position).getPath(), 0, aibum.getBitList().get(position).getMillis() / 1000));
                            startTask();
                        }
                    } else {
                        // Oversized pictures are refused with a toast and a trace of height, width
                        // and size.
                        if (YMTGalleryPicker.isBigPicture(aibum.getBitList().get(position))) {
                            ToastUtil.show("图片太大压缩失败");
                            Trace.info("select_big_image", aibum.getBitList().get(position).getPicture_h() + "-" + aibum.getBitList().get(position).getPicture_w() + "-" + aibum.getBitList().get(position).getSize(), "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                        } else {
                            selectItem(position, aibum.getBitList().get(position).getDuration(), aibum.getBitList().get(position).getMillis());
                        }
                    }

                }

            } catch (Exception ex) {
                LocalLog.log(ex, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                ex.printStackTrace();
            }
        } else {

            // Direct-select branch: no clip queue and no trimmer. Videos are checked only against
            // max_byte.
            try {
                //裁剪跳转
                boolean isJump = cropOrClipJump(aibum.getBitList().get(position));
                if (isJump) return;
                if (aibum.getBitList().get(position).isSelect()) {//已选中，取消选中
                    aibum.getBitList().get(position).setSelect(false);
                    paths.remove(aibum.getBitList().get(position).getPath());
                    ids.remove(aibum.getBitList().get(position).getPhotoID() + "");
                    // Removal is by 1-based order, which relies on order matching the index in the
                    // selection. The loop below renumbers the rest, so removing order 2 of 3 turns
                    // the old 3 into 2.
                    MediaSelector.photoItems.remove(aibum.getBitList().get(position).getOrder() - 1);
                    // 重排其他选中图片的序号
                    for (int j = 0, len = MediaSelector.photoItems.size(); j < len; j++) {
                        MediaSelector.photoItems.get(j).setOrder(j + 1);
                    }
                    inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
                } else {
                    // 选择数量限制
                    if (MediaSelector.photoItems != null && (MediaSelector.photoItems.size() >= left_size || MediaSelector.photoItems.size() >= limit_size)) {
                        ToastUtil.show("最多可选择" + limit_size + "张");
                        return;
                    } else {
                        //last-3 获得后缀
                        final String tail2 = aibum.getBitList().get(position).getPath().substring(aibum.getBitList().get(position).getPath().length() - 3).toLowerCase();
                        if ("mp4".equals(tail2)) {
                            final File mp4File = new File(aibum.getBitList().get(position).getPath());
                            // The file size in bytes is compared with max_byte; with the 3 MiB
                            // default, a 4 MB video is refused.
                            if (mp4File.length() > max_byte) {
                                Trace.info("select_big_video", mp4File.length() + "", "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                                ToastUtil.show("视频太大哦");
                                return;
                            }
                        } else {
                            if (YMTGalleryPicker.isBigPicture(aibum.getBitList().get(position))) {
                                ToastUtil.show("图片太大压缩失败");
                                Trace.info("select_big_image", aibum.getBitList().get(position).getPicture_h() + "-" + aibum.getBitList().get(position).getPicture_w() + "-" + aibum.getBitList().get(position).getSize(), "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                                return;
                            }
                        }
                        //选中状态添加到photoItems
                        MediaSelector.photoItems.add(aibum.getBitList().get(position));
                        aibum.getBitList().get(position).setSelect(true);
                        // 设置序号
                        for (int j = 0, len = MediaSelector.photoItems.size(); j < len; j++) {
                            MediaSelector.photoItems.get(j).setOrder(j + 1);
                        }
                        ids.add(aibum.getBitList().get(position).getPhotoID() + "");
                        paths.add(aibum.getBitList().get(position).getPath());
                        inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
                    }
                }
            } catch (Exception exx) {
                LocalLog.log(exx, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                exx.printStackTrace();
            }
        }
        // Redraws the tapped cell in both branches, refusals inside the try included. The early
        // returns (limit toast, jump, length refusal) skip it.
        adapter.notifyItemChanged(position);
    }

    /**
     * While load-more is on and an album is shown, asks for the next 60-item page. page is
     * incremented before the request, so the first call asks for page 2.
     */
    @Override
    public void onRecyclerViewPreloadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rcvView.isEnabledLoadMore()) {
            if (aibum != null) {
                page += 1;
                YMTGalleryPicker.loadPhotoItems(this, aibum, has_pic, has_video, page, 60, this);
            }
        }
    }

    //移除item
    private void removeItem(int position) {
        // Deselects the item at a grid position and undoes its clip state: it is no longer edited
        // or finished, its progress is 0, and its output path, duration and millis go back to the
        // source values, so confirm will not use a stale clip. It is then removed from paths, ids
        // and the selection by its order, the remaining picks are renumbered, and the buttons are
        // updated.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11379, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        aibum.getBitList().get(position).setEditFinished(false);
        aibum.getBitList().get(position).setSelect(false);
        aibum.getBitList().get(position).setEdit(false);
        aibum.getBitList().get(position).setProgress(0);
        aibum.getBitList().get(position).setOutPath(aibum.getBitList().get(position).getPath());
        aibum.getBitList().get(position).setOutPathDuration(aibum.getBitList().get(position).getDuration());
        aibum.getBitList().get(position).setOutPathMillis(aibum.getBitList().get(position).getMillis());

        String del_path = aibum.getBitList().get(position).getPath();
        if (del_path != null) {
            paths.remove(del_path);
        }
        ids.remove(aibum.getBitList().get(position).getPhotoID() + "");
        // The same order-based removal and renumbering as in the direct-select branch.
        MediaSelector.photoItems.remove(aibum.getBitList().get(position).getOrder() - 1);
        // 重排其他选中图片的序号
        for (int j = 0, len = MediaSelector.photoItems.size(); j < len; j++) {
            MediaSelector.photoItems.get(j).setOrder(j + 1);
        }

        inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
    }

    /**
     * Adds the item at a grid position to the selection. It first reads width, height and bitrate
     * with MediaMetadataRetriever to fill in the resolution and bitrate, and warns when the width
     * is under 540. For pictures or unreadable files this step throws, is logged, and the
     * selection goes ahead anyway. The item is then appended, all picks are renumbered, and its
     * output duration and millis are set from the arguments.
     */
    final void selectItem(int position, int duration, int millis) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(duration), new Integer(millis)}, this, changeQuickRedirect, false, 11380, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(aibum.getBitList().get(position).getPath());

            String widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String highStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The bitrate is divided by 1024 and labelled kb, so 2048000 becomes "2000kb"; the
            // resolution reads as width*height, for example "1920*1080".
            String bitrate = String.valueOf(Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024);

            aibum.getBitList().get(position).setBitrate(bitrate + "kb");
            aibum.getBitList().get(position).setResolution(widthStr + "*" + highStr);

            if(Integer.parseInt(widthStr)<540){
                ToastUtil.show("当前视频质量差，会影响您的播放体验");
            }

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally, so the retriever is freed even when reading the
                // metadata failed.
                retr.release();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                e.printStackTrace();
            }
        }


        // Appended last; the loop that follows renumbers every pick, so this one gets order equal
        // to the new size.
        MediaSelector.photoItems.add(aibum.getBitList().get(position));

        for (int j = 0, len = MediaSelector.photoItems.size(); j < len; j++) {
            MediaSelector.photoItems.get(j).setOrder(j + 1);
        }
        aibum.getBitList().get(position).setOutPathMillis(millis);
        aibum.getBitList().get(position).setOutPathDuration(duration);
        aibum.getBitList().get(position).setSelect(true);
        ids.add(aibum.getBitList().get(position).getPhotoID() + "");
        paths.add(aibum.getBitList().get(position).getPath());
        inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
    }


    /**
     * 裁剪跳转
     *
     * @return 返回 是否跳转
     * ture - 跳  false - 不跳
     */
    private boolean cropOrClipJump(final PhotoItem photoItem) {
        // Decides whether a tap leaves the normal select flow. With need_crop and limit 1, a
        // picture goes to the crop page. With clip on, limit 1 and at most one left, an mp4 goes
        // to the video editor. Any other tap in that single-pick setup selects the item and
        // confirms at once. In each of these cases it returns true, even when the 1300 ms guard
        // skipped the jump, so onItemClick stops there.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoItem}, this, changeQuickRedirect, false, 11381, new Class[]{PhotoItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String path = photoItem.getPath();
        final String tail = path.substring(path.length() - 3).toLowerCase();
        // The crop case checks only limit_size, not left_size, and applies only to non-mp4 paths.
        if(need_crop && !"mp4".equals(tail) && limit_size == 1) {
            //裁剪页
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_crop", "source", source});
            // A tap inside the guard window still returns true, so the item is neither jumped nor
            // selected.
            if (isDoubleClick()) {
                PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + URLEncoder.encode(photoItem.getPath()) + "&aspecRadio=" + aspecRadio, PluginWorkHelper.REQUEST_CODE_MEDIA_CROP);
            }
            return true;
        }else if (clip && "mp4".equals(tail) && limit_size == 1 && left_size <= 1) {
            //视频编辑页
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_edit", "source", source});
            // Before opening the editor, the video's metadata is read and passed to it; if reading
            // fails, the jump still happens with blank values.
            if (isDoubleClick()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                String widthStr = "";
                String highStr = "";
                String bitrate = "";
                try {
                    retr.setDataSource(path);
                    widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    highStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    bitrate = String.valueOf(Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024)+"kb";

                    // Same under-540 width warning as selectItem, shown before the editor opens.
                    if(Integer.parseInt(widthStr)<540){
                        ToastUtil.show("当前视频质量差，会影响您的播放体验");
                    }

                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                    e.printStackTrace();
                } finally {
                    try {
                        retr.release();
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                        e.printStackTrace();
                    }
                }

                // The path and the template name are URL-encoded. The other values go in as they
                // are. If the metadata read failed, resolution is "*" and bitrate is empty.
                PluginWorkHelper.jumpForResult("video_editor"
                        + "?edit_path=" + URLEncoder.encode(photoItem.getPath())
                        + "&source=" + source
                        + "&template_name=" + URLEncoder.encode(String.valueOf(template_name))
                        + "&add_bgm=" + add_bgm
                        + "&add_gif=" + add_gif
                        + "&max_record_time=" + max_record_time
                        + "&min_record_time=" + min_record_time
                        + "&resolution=" + widthStr + "*" + highStr
                        + "&bitrate=" + bitrate
                        , PluginWorkHelper.REQUEST_CODE_MEDIA_EDITOR);
            }
            return true;
        } else {
            // Single-pick without a crop or editor case: the item is added without setting its
            // order and confirm returns it right away.
            if(limit_size == 1 && left_size <=1){
                MediaSelector.photoItems.add(photoItem);
                photoItem.setSelect(true);
                confirm();//确定
                return true;
            }
        }
        return false;
    }

    /**
     * @param limit_size 最大可选
     * @param has_video  是否有视频
     */
    public static Intent getIntent2Me(Context context, String limit_size, boolean has_video) {
        // Shortcut that allows pictures too, passing has_pics as true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, limit_size, new Byte(has_video ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11382, new Class[]{Context.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(context, limit_size, has_video, true);
    }

    /**
     * Builds the launch Intent. A limit_size that does not parse falls back to 6: "9" gives 9,
     * while "abc" or null gives 6. Only limit_size, has_video and has_pic are set, so every other
     * field, left_size included, keeps its initData default.
     */
    public static Intent getIntent2Me(Context context, String limit_size, boolean has_video, boolean has_pics) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, limit_size, new Byte(has_video ? (byte) 1 : (byte) 0), new Byte(has_pics ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11383, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(GalleryActivity.class);
        // The fallback of 6 applies only here. Inside the activity, limit_size keeps its own
        // default of 15 when the extra is missing.
        int maxNum = 6;//最大可选择数
        try {
            maxNum = Integer.parseInt(limit_size);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
            e.printStackTrace();
        }
        // initData reads these extras as a String and under "has_pic"
        intent.putExtra("limit_size", String.valueOf(maxNum));
        intent.putExtra("has_video", has_video);
        intent.putExtra("has_pic", has_pics);

        return intent;
    }

    /**
     * Formats milliseconds as mm:ss, truncating partial seconds: 75500 gives minute 1 and second
     * 15, printed as "01:15". Minutes above 99 print with as many digits as needed.
     */
    public static String fmtMusciTime(int sms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sms)}, null, changeQuickRedirect, true, 11384, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int ss = 1000;
        int mi = ss * 60;

        int minute = sms / mi;
        // Whole seconds that remain after the full minutes are removed, for example 75500 - 60000
        // = 15500, which becomes 15.
        int second = (sms - minute * mi) / ss;

        return String.format("%02d:%02d", minute, second);
    }

    @Override
    public void onBackPressed(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11385, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed(view);

    }

    /**
     * Releases the trimmer, empties the clip queue under the same lock as the queue methods, and
     * clears the album state. A job already on the executor still finishes, but its handler
     * messages find no album and are ignored, and startNextTask then finds an empty queue and
     * frees the worker.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoEditFragment != null) {
            try {
                videoEditFragment.clear();//释放控件 VideoEditFragment
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/activity/GalleryActivity");
                e.printStackTrace();
            }
        }
        // Uses the activity as the lock, the same monitor the synchronized queue methods use.
        if (editTaskList != null) {
            synchronized (this) {
                editTaskList.clear();
            }
        }
        // Nulling the album makes later pages and handler messages no-ops.
        aibum = null;
        aibumList.clear();
        super.onDestroy();
    }

    /**
     * Reports the stop to the monitoring agent before the normal stop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Appends a job to the tail. Like all the queue methods it is synchronized on the activity.
     */
    final synchronized void addTask(EditTaskBean editTaskBean) {
        if (PatchProxy.proxy(new Object[]{editTaskBean}, this, changeQuickRedirect, false, 11388, new Class[]{EditTaskBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editTaskList != null) {
            editTaskList.add(editTaskBean);
        }
    }

    /**
     * Starts the head job only when the worker is free; otherwise the new job waits until
     * startNextTask reaches it. If two videos are picked quickly, both are queued, the first
     * starts here, and the second starts when the first completes.
     */
    final synchronized void startTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editTaskList == null) return;
        if (editThreadIsFree && !editTaskList.isEmpty()) {
            editThreadIsFree = false;
            clipVideoItem(editTaskList.get(0));
        }
    }

    /**
     * Called after removeFirstTask when a job ends. It starts the new head job, or marks the
     * worker free when the queue is empty. Removing first matters, because otherwise index 0 would
     * still be the job that just ended.
     */
    final synchronized void startNextTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editTaskList == null) return;
        if (!editTaskList.isEmpty()) {
            clipVideoItem(editTaskList.get(0));
        } else {
            editThreadIsFree = true;
        }
    }

    /**
     * Drops the head job; an empty or null queue is left as it is.
     */
    final synchronized void removeFirstTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editTaskList != null && !editTaskList.isEmpty())
            editTaskList.remove(0);
    }

    /**
     * Finds the first job with this path. The job at index 0 is running and cannot be cancelled,
     * so that case returns false. A later job is removed and the call returns true. A path that is
     * not queued, or a null queue, also returns true.
     */
    private synchronized boolean removeTask(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11392, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (editTaskList == null) return true;
        for (int i = 0; i < editTaskList.size(); i++) {
            // Paths are compared with equals, so only a job for exactly the same path string
            // matches.
            if (editTaskList.get(i).path.equals(path)) {
                if (i == 0)//当前编辑项
                    return false;
                else//其他任务
                    editTaskList.remove(i);
                return true;
            }
        }

        return true;
    }

    /**
     * Passes key events through to the parent after the proxy guard.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 11397, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the normal restart between the monitoring agent's begin and end marks.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the monitoring agent, runs the normal start, then marks its end.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}

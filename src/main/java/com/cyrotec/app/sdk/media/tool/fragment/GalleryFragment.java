/*
 * Lets the user pick photos or videos from the device media store in a three-column grid whose
 * first cell opens the shooting page. On creation, arguments are parsed into limits and flags and,
 * if storage permission is held, a cursor loader queries images, or videos when pictures are off.
 * onLoadFinished groups rows by bucket into albums, merges in a separately queried video album
 * sorted newest first, and refreshData binds the merged album to the RecyclerView. A tap
 * highlights one cell and then opens the crop page, shows the embedded video editor, or adds the
 * item to the shared MediaSelector list and returns it as the activity result. Trim tasks wait in
 * a synchronized list and run one at a time on a single-thread executor; ClipRunnable reports
 * progress, success or failure through EditHandler back onto the album and the shared selection.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.didiglobal.booster.instrument.ShadowTimer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.JumpOuterPageUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.editor.VideoEditorFactory;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;
import com.cyrotec.app.sdk.media.tool.bean.PhotoAlbum;
import com.cyrotec.app.sdk.media.tool.bean.PhotoGridItem;
import com.cyrotec.app.sdk.media.tool.entity.MediaSelector;
import com.cyrotec.app.sdk.media.tool.gallery.YMTGalleryPicker;
import com.cyrotec.app.sdk.media.util.FileUtils;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/**
 * 功能：图片、视频选择、编辑、预览
 */
@PageInfo(pageName = "工具-新发布器相册", desc = "", business = "jishi", owner = "张三")
@PageName(value = "新发布器相册页")
@PageID(value = "gallery_video")
public class GalleryFragment extends YmtPluginFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public NBSTraceUnit _nbs_trace;
    /**
     * Grid adapter that EditHandler asks to redraw after failure and progress messages.
     */
    PhotoAdapter adapter;
    // 选择视频相关变量定义
    private int mSelect = -1;//检测是哪个孩子被选择了

    /**
     * Intent extra key under which the selected PhotoItem list is handed back to the hosting
     * activity.
     */
    public static final String RESULT_DATA_PICTURES = "pictures";
    /**
     * Column order matters because rows are read by index 0 to 5: path, id, bucket id, bucket
     * name, date modified, then a sixth column. Index 4 is the sort key. For images, index 5 is
     * size, yet onLoadFinished reads it into millis.
     */
    private static final String[] STORE_IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE};
    /**
     * Same order as the image columns, so the same indexes work; here index 5 is the video
     * duration in milliseconds.
     */
    private static final String[] STORE_VIDEOS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes.
     */
    private static final int VIDEO_SIZE_LIMIT = 4 * 1024 * 1024;
    /**
     * The what codes of messages that clipVideoItem and ClipRunnable post to EditHandler.
     */
    private static final int EDIT_SUCCESS = 0;
    private static final int EDIT_FAILURE = 1;
    private static final int EDIT_PROGRESS = 2;
    /**
     * Upload type values; the current one is read from plugin preferences in initData.
     */
    private static final int VIDEO_UPLOAD_TYPE_OLD = 0;//新旧视频判断


    private static final int VIDEO_UPLOAD_TYPE_NEW = 1;
    /**
     * Request codes passed to jumpForResult; the shoot cell uses REQUEST_CODE_TAKE_PHOTO.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PREVIEW = 2;
    /**
     * Overlay that holds the embedded video editor; the clip path shows it, and tapping it hides
     * it and clears the editor.
     */
    RelativeLayout rl_videoEdit;
    /**
     * Template values stored by setData.
     */
    int template_id;
    String template_name;
    /**
     * Child fragment looked up by id in initView; the clip path calls createEditVideoView on it
     * after a 200 ms delay.
     */
    VideoEditFragment videoEditFragment;
    /**
     * Created in initData on the thread that runs onCreate, so trim results posted from the
     * executor are handled on that thread's looper.
     */
    EditHandler editHandler;
    /**
     * The merged album on screen. Adapter position p maps to index p - 1 in its bit list, because
     * position 0 is the shoot cell.
     */
    PhotoAlbum aibum;
    private static final int TAB_SHOOT = 1;//拍摄过来的

    /**
     * A single worker thread, so trim jobs run strictly one after another; the field is static, so
     * every instance shares it.
     */
    private static ExecutorService singleThreadExecutor = ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.ymt360.app.sdk.media.tool.fragment.GalleryFragment");

    private ImageView iv_back;
    private View mRootView;

    private TextView tv_send, tv_bucket_name, tv_open_permission;
    private Button btn_preview;
    private ListView aibumGV;
    private GridView gv;
    /**
     * Both kinds default to on and are replaced by the has_pic and has_video arguments in
     * initData.
     */
    private boolean isOpen;
    private boolean has_pic = true;
    private boolean has_video = true;
    private boolean need_crop = false;//是否需要裁剪图片
    private boolean clip = true;//是否进行视频裁剪，默认裁剪
    /**
     * Maximum length in seconds; initData turns it into maxCutDuration in milliseconds.
     */
    int max_record_time = 8;//最长录制时间
    /**
     * Minimum length in seconds; both adapters mark shorter mp4 items as unavailable.
     */
    int min_record_time = 0;//最小录制时间
    /**
     * Default 3 * 1024 * 1024 = 3,145,728 bytes, replaced by a parsable max_byte argument.
     */
    int max_byte = 3 * 1024 * 1024;//最大字节
    /**
     * The single-pick branches need limit_size == 1; the clip and direct-return branches also need
     * left_size <= 1.
     */
    int limit_size = 15;//数量限制
    int left_size = 15;//可用拍摄数量
    /**
     * Forwarded to the shooting page and to the video editor. initData replaces it with the source
     * argument, which can be null.
     */
    String source = "market_publish";
    private String target_url = "";
    boolean add_bgm = false;
    boolean add_gif = false;
    private LinearLayout ll_album;//相册按钮
    private RecyclerView photo_RecyclerView;

    private ImageView iv_origin; //图片是否原图显示按钮
    private LinearLayout ll_origin;
    private RelativeLayout rl_permission_tip, rl_photo_grid_view;//未开启内存卡权限，显示提示页面
    private TextView tv_shoot_tip;
    private boolean origin_pic = false;//区分确定按钮的书写
    private boolean originChecked = false;//该状态下同意压缩所有图片
    /**
     * Built in refreshData; the click code null-checks it because a tap can arrive before the
     * first load.
     */
    private PhotoRecyclerViewAdapter photoRecyclerViewAdapter;

    private List<PhotoAlbum> aibumList = new ArrayList<PhotoAlbum>();  //相册的集合
    private NumberFormat format;
    /**
     * Upper bound in milliseconds handed to the editor, 15,000 by default. initData sets it to 0
     * when max_record_time <= 0, and 0 means no limit.
     */
    long maxCutDuration = 15 * 1000;
    int video_upload_type = VIDEO_UPLOAD_TYPE_OLD;

    /**
     * Paths and ids of chosen videos, kept beside the shared selection: selectItem appends to both
     * and removeItem removes from both.
     */
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> ids = new ArrayList<>();
    /**
     * Queue of trim tasks. The head stays in the list while it is being trimmed and is dropped
     * only when the result comes back.
     */
    private ArrayList<EditTaskBean> editTaskList;

    // 防连击
    private long lastClickTime = 0;

    // 网格条目点击
    private AdapterView.OnItemClickListener gvItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the shoot cell and selects nothing.
            if (position == 0) {
                return;
            }
            // Shifts the grid position by one to get the album index.
            PhotoItem photoItem = aibum.getBitList().get(position - 1);
            // init runs only when cropOrClipJump did not handle the tap, i.e. in multi-pick mode.
            if (!cropOrClipJump(photoItem, position - 1)) {
                init(photoItem, photoItem.isSelect());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the lifecycle work and do not affect its result.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // Arguments are parsed here, before any view exists, so the loader callbacks see the final
        // flags.
        initData();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment", container);
        // The inflated view is kept and reused; a reused view must first be detached from its old
        // parent, because a view can have only one parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_image_select, container, false);
            initView();
        } else {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        // The selection list is static and shared, so it is emptied each time a view is supplied,
        // which keeps earlier picks out of this session.
        if (MediaSelector.photoItems != null) {
            MediaSelector.photoItems.clear();
        }
        View rootView = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment");
        return rootView;
    }

    /**
     * Numbers are passed as strings and parsed in initData; one that does not parse leaves the
     * field's default in place.
     */
    public static GalleryFragment newInstance(String limitSize, String leftSize, String maxRecordTime, String minRecordTime, String maxByte, boolean hasPic, boolean hasVideo, boolean addBgm, boolean addGif, boolean needCrop, boolean clip, String source) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("limit_size", limitSize);
        bundle.putString("left_size", leftSize);
        bundle.putString("max_record_time", maxRecordTime);
        bundle.putString("min_record_time", minRecordTime);
        bundle.putString("max_byte", maxByte);
        bundle.putBoolean("has_pic", hasPic);
        bundle.putBoolean("has_video", hasVideo);
        bundle.putBoolean("add_bgm", addBgm);
        bundle.putBoolean("add_gif", addGif);
        bundle.putBoolean("need_crop", needCrop);
        bundle.putBoolean("clip", clip);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        if (getArguments() != null) {
            try {
                // Integer.valueOf throws NumberFormatException for null or non-numeric text; the
                // catch logs it and keeps the default of 15.
                limit_size = Integer.valueOf(getArguments().getString("limit_size"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
            }
            try {
                left_size = Integer.valueOf(getArguments().getString("left_size"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
            }

            try {
                // Example: "8" gives 8,000 ms; "0" or "-1" gives 0, which means no cap.
                this.max_record_time = Integer.valueOf(getArguments().getString("max_record_time"));
                if (max_record_time <= 0) {//=0的时候不限制
                    maxCutDuration = 0;
                } else {
                    maxCutDuration = max_record_time * 1000L;
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
                // When parsing fails, the current max_record_time, 8 by default, gives 8,000 ms.
                maxCutDuration = max_record_time * 1000L;
            }
            try {
                this.min_record_time = Integer.valueOf(getArguments().getString("min_record_time"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
            }
            try {
                this.max_byte = Integer.valueOf(getArguments().getString("max_byte"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
            }
            this.has_video = getArguments().getBoolean("has_video", true);
            this.has_pic = getArguments().getBoolean("has_pic", true);
            this.add_bgm = getArguments().getBoolean("add_bgm", false);
            this.add_gif = getArguments().getBoolean("add_gif", false);
            this.need_crop = getArguments().getBoolean("need_crop", false);
            this.clip = getArguments().getBoolean("clip", true);
            // getString returns null when the key is absent, which overwrites the default source.
            this.source = getArguments().getString("source");
        }
        // Read from plugin preferences on each creation rather than from the arguments.
        video_upload_type = YmtPluginPrefrences.getInstance().getInt("video_upload_type");
        editTaskList = new ArrayList<>();
        // Resets the queue state so startTask can run the first queued task.
        editThreadIsFree = true;//编辑线程是否空闲
        editHandler = new EditHandler(GalleryFragment.this);
        //如果此时没有加载SDcard权限，则不加载数据
        if (aibum == null) {
            // Without storage permission nothing is queried; initView shows the permission tip
            // instead of the grid.
            if (checkStoragePermission()) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            }

        }
    }


    /**
     * Looks up the views; the send bar and preview button are not looked up, so they stay null.
     */
    private void initView() {
        tv_bucket_name = (TextView) mRootView.findViewById(R.id.tv_bucket_name);
        tv_bucket_name.setText("全部");
        iv_back = (ImageView) mRootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        gv = (GridView) mRootView.findViewById(R.id.gv);
        photo_RecyclerView = (RecyclerView) mRootView.findViewById(R.id.photo_RecyclerView);
        videoEditFragment = (VideoEditFragment) getChildFragmentManager().findFragmentById(R.id.videoEditFragment);
        rl_videoEdit = (RelativeLayout) mRootView.findViewById(R.id.rl_videoEdit);
        rl_videoEdit.setOnClickListener(this);
        rl_permission_tip = (RelativeLayout) mRootView.findViewById(R.id.rl_permission_tip);
        tv_shoot_tip = (TextView) mRootView.findViewById(R.id.tv_shoot_tip);
        tv_open_permission = (TextView) mRootView.findViewById(R.id.tv_open_permission);
        tv_open_permission.setOnClickListener(this);
        rl_photo_grid_view = (RelativeLayout) mRootView.findViewById(R.id.rl_photo_grid_view);
        // The same permission check as initData decides whether the grid or the tip is shown.
        if (!checkStoragePermission()) {
            rl_photo_grid_view.setVisibility(View.GONE);
            rl_permission_tip.setVisibility(View.VISIBLE);
        } else {
            rl_photo_grid_view.setVisibility(View.VISIBLE);
            rl_permission_tip.setVisibility(View.GONE);
        }


    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorted by date modified, newest first. With pictures off, videos come through the loader
        // instead, and getVideoAlbum adds a second video list on top.
        if (has_pic) {
            return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, STORE_IMAGES[4]
                    + " DESC");
        } else {
            return new CursorLoader(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS, null, null, STORE_VIDEOS[4]
                    + " DESC");
        }
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A closed cursor is skipped here instead of being read.
        if (cursor == null || cursor.isClosed()) {
            // Returns without touching the album or the views.
            return;
        }
        PhotoAlbum videoAibum = null;
        if (has_video) {
            // getVideoAlbum also assigns this.aibum as a side effect, so the fresh album below
            // must be created after this call.
            videoAibum = getVideoAlbum();
        }
        // Bucket albums keyed by bucket id; HashMap order decides their order in aibumList.
        Map<String, PhotoAlbum> tmpPaibum = new HashMap<String, PhotoAlbum>();
        aibum = new PhotoAlbum();
        // A first count from the cursor; it is overwritten below when a video album is merged in.
        aibum.setCount(cursor.getCount());
        if (has_pic) {
            if (has_video) {
                aibum.setName("图片和视频");
            } else {
                aibum.setName("所有图片");
            }
            aibum.setIsAll(true);
        } else {
            aibum.setName("所有视频");
            aibum.setIsAll(false);
        }
        while (cursor.moveToNext()) {

            String path = cursor.getString(0);
            String bname = cursor.getString(1);
            String buckId = cursor.getString(2);
            String buckname = cursor.getString(3);
            long date = cursor.getLong(4);//数据token值
            // Index 5 is duration for a video query but size for an image query; both are stored
            // as millis.
            int millis = cursor.getInt(5);

            // The _ID text is parsed as an int; a non-numeric id would throw here.
            PhotoItem photoItem = new PhotoItem(Integer.valueOf(bname), path);
            photoItem.setDate_token(date);
            photoItem.setMillis(millis);
            // Integer division rounds down, e.g. 15,999 ms becomes 15 s.
            photoItem.setDuration(millis / 1000);//向下取整
            // The first row met for a bucket is its newest, because of the descending sort, so
            // that row supplies the bucket cover id and path.
            if (!tmpPaibum.containsKey(buckId)) {
                PhotoAlbum tmpAibum = new PhotoAlbum();
                tmpAibum.setName(buckname);
                tmpAibum.setBitmap(Integer.parseInt(bname));
                tmpAibum.setCount(1);
                tmpAibum.getBitList().add(photoItem);
                tmpPaibum.put(buckId, tmpAibum);
                tmpAibum.setPath(path);
            } else {
                PhotoAlbum tmpAibum = tmpPaibum.get(buckId);
                if (tmpAibum != null) {
                    tmpAibum.setCount(tmpAibum.getCount() + 1);
                    tmpAibum.getBitList().add(photoItem);
                }

            }
            // Rows with an empty path still land in their bucket album above, but this skips them
            // for the merged album.
            if (TextUtils.isEmpty(photoItem.getPath())) {
                continue;
            }
            //所有视频和所有图片使用
            if (photoItem.getAlbumType() == PhotoItem.TYPE_PIC && has_pic) {
                this.aibum.getBitList().add(photoItem);
            }
            if (photoItem.getAlbumType() == PhotoItem.TYPE_VIDEO && has_video) {
                this.aibum.getBitList().add(photoItem);
            }

        }
        if (videoAibum != null) {
            int videoAibumCount = 0;

            // Example: 40 pictures plus a 10-item video album gives 50, which equals the list size
            // after addAll.
            videoAibumCount = this.aibum.getBitList().size() + videoAibum.getCount();
            this.aibum.setCount(videoAibumCount);
            this.aibum.getBitList().addAll(videoAibum.getBitList());
            //图片和视频合并后重新排序
            Collections.sort(this.aibum.getBitList(), new Comparator<PhotoItem>() {
                @Override
                public int compare(PhotoItem o1, PhotoItem o2) {
                    return (int) (o2.getDate_token() - o1.getDate_token());
                }
            });
        }


        // Rewinds the cursor to before its first row, since the loop left it past the end.
        cursor.moveToPosition(-1);
        // After sorting, index 0 is the newest item, and it becomes the merged album's cover.
        if (aibum != null && !aibum.getBitList().isEmpty()) {
            PhotoItem item = aibum.getBitList().get(0);
            aibum.setPath(item.getPath());
        }

        // The merged album goes first, then the video album when pictures are also on, then the
        // buckets.
        aibumList.add(aibum);
        if (has_pic && videoAibum != null) {
            videoAibum.setName("所有视频");
            videoAibum.setAlbumType(PhotoAlbum.TYPE_VIDEO);
            aibumList.add(videoAibum);
        }
        for (String key : tmpPaibum.keySet()) {
            aibumList.add(tmpPaibum.get(key));
        }
        // Rebuilds the grid from the new merged album.
        refreshData();
    }

    /**
     * Rows were copied into PhotoItem objects and the cursor is not kept, so there is nothing to
     * release here.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void refreshData() {
        // Three columns; the decoration below uses 12 px spacing with outer edges.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        photo_RecyclerView.setLayoutManager(layoutManager);
        // A new adapter is built for each load, so the grid always reflects the current aibum.
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(getContext(), aibum);
        photo_RecyclerView.setAdapter(photoRecyclerViewAdapter);
        photo_RecyclerView.addItemDecoration(new PhotoItemDecoration(3, 12, true));
        // The shooting hint is shown only when the merged album is empty.
        if (aibum.getBitList().size() == 0) {
            tv_shoot_tip.setVisibility(View.VISIBLE);
        } else {
            tv_shoot_tip.setVisibility(View.GONE);
        }

    }

    /**
     * Stores template values for this fragment.
     */
    public void setData(int templateId, String templateName) {
        this.template_id = templateId;
        this.template_name = templateName;

    }

    /**
     * Example: 125,400 ms gives 125 s, which formats as "02:05". Minutes are not wrapped at 60, so
     * 3,725,000 ms gives "62:05".
     */
    public static String fmtMusicTime(int newMillis) {
        int fumillis = newMillis / 1000;
        int millis = fumillis % 60;
        int minutes = fumillis / 60;
        return String.format("%02d:%02d", minutes, millis);
    }

    /**
     * Queries videos synchronously through the activity's resolver, so getActivity() must not be
     * null. It returns null only when the query yields no cursor.
     */
    private PhotoAlbum getVideoAlbum() {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cur = null;
        try {
            cur = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS, null, null,
                    STORE_VIDEOS[4] + " DESC");
            if (cur == null) {
                return null;
            }
            // Builds the video album in the aibum field; onLoadFinished then replaces that field
            // with a new merged album.
            aibum = new PhotoAlbum();
            aibum.setName("所有视频");
            aibum.setIsAll(false);
            aibum.setAlbumType(PhotoAlbum.TYPE_VIDEO);
            PhotoItem photoItem;
            while (cur.moveToNext()) {
                String path = cur.getString(0);
                try {
                    File file = new File(path);
                    // Rows whose file is gone are logged and skipped.
                    if (!file.exists()) {
                        LogUtil.error("文件不存在：" + path);
                        continue;
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
                    continue;
                }
                String bname = cur.getString(1);
                String buckId = cur.getString(2);
                String buckname = cur.getString(3);
                long date = cur.getLong(4);//数据token值
                int millis = cur.getInt(5);

                photoItem = new PhotoItem(Integer.valueOf(bname), path);
                photoItem.setAlbumType(PhotoItem.TYPE_VIDEO);
                photoItem.setDate_token(date);
                photoItem.setMillis(millis);
                photoItem.setDuration(millis / 1000);//向下取整
                if (TextUtils.isEmpty(photoItem.getPath())) {
                    continue;
                }
                // The cover comes from the cursor's first row only if that row passed the file
                // check; if it was skipped, the album has no cover.
                if (cur.isFirst()) {
                    aibum.setBitmap(Integer.parseInt(bname));
                    aibum.setPath(path);

                }

                //只展示时长大于0的视频
                if (photoItem.getDuration() <= 0) {
                    continue;
                }

                photoItem.setPath(path);
                aibum.getBitList().add(photoItem);
            }
            // The count is the filtered list size, not the cursor's row count.
            aibum.setCount(aibum.getBitList().size());
            return aibum;
        } finally {
            // The cursor is closed on every exit, including the early return inside the try.
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Both parameters are ignored. Only the size of the shared selection drives the send button
     * label and state. This fragment's layout has no send bar, so without one there is nothing to
     * update.
     */
    final void init(PhotoItem photoItem, boolean isSelect) {
        if (tv_send == null || btn_preview == null) {
            return;
        }
        // The label shows the shared selection size, e.g. "确定 3" for three picks.
        if (MediaSelector.photoItems.size() == 0) {
            tv_send.setEnabled(false);
            tv_send.setText("确定");
        } else {
            tv_send.setText("确定 " + MediaSelector.photoItems.size());
            tv_send.setEnabled(true);
            btn_preview.setEnabled(true);
        }
    }

    /**
     * Returns true and records the time when more than 800 ms have passed since the last accepted
     * click; otherwise returns false. Example: accepted at 0, then 500 gives false, then 900 gives
     * true, because rejected clicks do not move the mark.
     */
    private boolean isDoubleClick() {
        if (System.currentTimeMillis() - lastClickTime <= 800) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    final boolean cropOrClipJump(PhotoItem photoItem, int i) {
        // Clears the previous highlight, and only that one, so at most one cell is highlighted;
        // its adapter position is its index + 1.
        if (mSelect != -1 && mSelect != i) {
            aibum.getBitList().get(mSelect).setSelect(false);
            if (photoRecyclerViewAdapter != null) {
                photoRecyclerViewAdapter.notifyItemChanged(mSelect + 1);
            }
        }
        mSelect = i;
        photoItem.setSelect(true);
        String pathGroup = photoItem.getPath();
        if (photoRecyclerViewAdapter != null) {
            photoRecyclerViewAdapter.notifyItemChanged(i + 1);
        }

        // The type test is the last three characters, compared case-insensitively. Any path not
        // ending in mp4 takes the picture branch, and a path shorter than three characters would
        // throw.
        if (need_crop && !pathGroup.substring(pathGroup.length() - 3).toLowerCase().equals("mp4") && limit_size == 1) {
            if (isDoubleClick()) {
                // Opens the crop page with the URL-encoded path; the result arrives under
                // REQUEST_CODE_MEDIA_CROP.
                PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + URLEncoder.encode(photoItem.getPath()), PluginWorkHelper.REQUEST_CODE_MEDIA_CROP);
            }
            return true;
        } else if (clip && pathGroup.substring(pathGroup.length() - 3).toLowerCase().equals("mp4") && limit_size == 1 && left_size <= 1) {
            //跳转到裁剪页面
            if (isDoubleClick()) {
                // The Handler is bound to the current thread's looper; after 200 ms the editor
                // gets the path, source and maxCutDuration and the overlay is shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        videoEditFragment.createEditVideoView(pathGroup, source, maxCutDuration);
                        rl_videoEdit.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            return true;
        } else if (limit_size == 1 && left_size <= 1) {
            // The item is appended to the shared selection without a duplicate check.
            MediaSelector.photoItems.add(photoItem);
            photoItem.setSelect(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * False while a trim runs. Only startTask clears it and only startNextTask sets it back, both
     * under the fragment lock.
     */
    private boolean editThreadIsFree = true;

    private void clipVideoItem(final EditTaskBean editTaskBean) {
        if (editTaskBean == null || editTaskBean.path == null) {
            return;
        }
        //判断视频格式
        if (editTaskBean.path.length() > 3 && !editTaskBean.path.substring(editTaskBean.path.length() - 3).toLowerCase().equals("mp4")) {
            Message message = new Message();
            message.what = EDIT_FAILURE;
            message.arg1 = editTaskBean.position;
            if (editHandler != null) {
                editHandler.sendMessage(message);
                // The failing head is dropped before startNextTask, so the next task in line
                // becomes the head.
                removeFirstTask();
                startNextTask();
            }
            return;
        }
        final IVideoEditor editor = VideoEditorFactory.createEditor();
        final String outPath = FileUtils.newOutgoingFilePath();
        editor.setVideoPath(editTaskBean.path);
        // Start and duration are in seconds, so start 2 with duration 5 cuts from 2,000 to 7,000
        // ms.
        editor.setCutFromTime(editTaskBean.start * 1000, (editTaskBean.start + editTaskBean.duration) * 1000);
        editor.setVideoBitrate(3000);
        // The runnable holds the fragment and the task weakly; the task stays reachable through
        // editTaskList until its result removes it.
        ClipRunnable clipRunnable = new ClipRunnable(this, editor, outPath, editTaskBean);
        singleThreadExecutor.execute(clipRunnable);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/sdk/media/tool/fragment/GalleryFragment");
        // The tracking calls above run for every click, whatever the view.
        switch (v.getId()) {

            case R.id.iv_back:
                // Records a close event before finishing the host activity.
                StatServiceUtil.trackEvent("shoot_video_market", "function", "相册页关闭");

                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            case R.id.rl_videoEdit:
                // Hides the editor overlay and clears the editor.
                rl_videoEdit.setVisibility(View.GONE);
                videoEditFragment.clear();
                break;
            case R.id.tv_open_permission:
                JumpOuterPageUtil.openSystem("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Precondition: the item is in the shared selection and its order is its one-based place
     * there, because order - 1 is used as the index.
     */
    final void removeItem(final int i) {
        aibum.getBitList().get(i).setEditFinished(false);
        aibum.getBitList().get(i).setSelect(false);
        aibum.getBitList().get(i).setEdit(false);
        aibum.getBitList().get(i).setProgress(0);
        // The output path, duration and millis go back to the untrimmed original.
        aibum.getBitList().get(i).setOutPath(aibum.getBitList().get(i).getPath());//裁剪的路径
        aibum.getBitList().get(i).setOutPathDuration(aibum.getBitList().get(i).getDuration());
        aibum.getBitList().get(i).setOutPathMillis(aibum.getBitList().get(i).getMillis());
        String temp;
        if ((temp = aibum.getBitList().get(i).getPath()) != null) {
            paths.remove(temp);//选择的视频路径集合
        }
        ids.remove(aibum.getBitList().get(i).getPhotoID() + "");//选择的视频id集合
        MediaSelector.photoItems.remove(aibum.getBitList().get(i).getOrder() - 1);

        // Renumbers what is left, e.g. orders 1, 2, 3 with 2 removed become 1, 2.
        for (int j = 0; j < MediaSelector.photoItems.size(); j++) {
            MediaSelector.photoItems.get(j).setOrder(j + 1);
        }

        init(aibum.getBitList().get(i), aibum.getBitList().get(i).isSelect());
    }

    /**
     * Appends the item and renumbers, so each item's order equals its index + 1. It also stores
     * the trimmed duration and millis.
     */
    final void selectItem(final int i, int duration, int millis) {
        //保存新的Outpath, duration, millis
        MediaSelector.photoItems.add(aibum.getBitList().get(i));

        for (int j = 0; j < MediaSelector.photoItems.size(); j++) {
            MediaSelector.photoItems.get(j).setOrder(j + 1);
        }


        aibum.getBitList().get(i).setOutPathMillis(millis);
        aibum.getBitList().get(i).setOutPathDuration(duration);

        aibum.getBitList().get(i).setSelect(true);
        ids.add(aibum.getBitList().get(i).getPhotoID() + "");
        paths.add(aibum.getBitList().get(i).getPath());
        init(aibum.getBitList().get(i), aibum.getBitList().get(i).isSelect());
    }


    /**
     * Every queue method locks on the fragment, so the UI and the clip callbacks see one
     * consistent list.
     */
    final synchronized void addTask(EditTaskBean editTaskBean) {
        if (editTaskList != null) {
            editTaskList.add(editTaskBean);
        }
    }

    final synchronized void startTask() {
        if (editTaskList == null) {
            return;
        }
        // The flag is cleared before the trim starts, so a second call while busy starts nothing
        // new.
        if (editThreadIsFree && !editTaskList.isEmpty()) {
            editThreadIsFree = false;
            clipVideoItem(editTaskList.get(0));
        }
    }

    /**
     * Runs after the finished head has been removed. It starts the new head, or marks the worker
     * idle when the queue is empty; it does not check the flag.
     */
    final synchronized void startNextTask() {
        if (editTaskList == null) {
            return;
        }
        if (!editTaskList.isEmpty()) {
            //先拿出来一个
            clipVideoItem(editTaskList.get(0));
        } else {
            editThreadIsFree = true;
        }
    }


    final synchronized void removeFirstTask() {
        if (editTaskList == null) {
            return;
        }
        if (!editTaskList.isEmpty()) {
            editTaskList.remove(0);
        }
    }

    /**
     * Example with queue [a, b, c]: removeTask(b) returns true and leaves [a, c]; removeTask(a)
     * returns false because a is being trimmed. A missing path, or no list, also returns true.
     */
    final synchronized boolean removeTask(String path) {
        if (editTaskList == null) {
            return true;
        }
        int size = editTaskList.size();
        for (int i = 0; i < size; i++) {
            if (editTaskList.get(i).path.equals(path)) {
                if (i == 0) {
                    //第一个在编辑时 不能移除
                    return false;
                }
                editTaskList.remove(i);
                return true;
            }
        }
        return true;
    }


    /**
     * position is the album index, echoed back as arg1 in every message about this task; start and
     * duration are in seconds.
     */
    class EditTaskBean {
        public int position;
        public int start;
        public int duration;
        public String path;

        public EditTaskBean(int count, String path, int start, int duration) {
            this.position = count;
            this.path = path;
            this.start = start;
            this.duration = duration;
        }
    }

    /**
     * 检查是否拥有指定的所有权限
     */
    private boolean checkStoragePermission() {
        // Below Android M, permissions are granted at install, so the method returns true; from M
        // on, both read and write must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 在线程池中执行视频裁剪，结果通过EditHandler回传
     */
    static class ClipRunnable implements Runnable {
        /**
         * Weak references let a queued job be dropped if the fragment or task has been collected
         * by the time it runs.
         */
        WeakReference<GalleryFragment> wf_clip;
        WeakReference<EditTaskBean> editTaskBean;
        IVideoEditor videoEditor;
        String outPath;


        ClipRunnable(final GalleryFragment galleryFragment, IVideoEditor videoEditor, final String outPath, final EditTaskBean editTaskBean) {
            this.wf_clip = new WeakReference<GalleryFragment>(galleryFragment);
            this.editTaskBean = new WeakReference<EditTaskBean>(editTaskBean);
            this.videoEditor = videoEditor;
            this.outPath = outPath;
        }

        @Override
        public void run() {

            // If either reference is gone, the job returns without generating anything.
            if (wf_clip.get() == null || editTaskBean.get() == null) {
                return;
            }
            if (videoEditor != null) {
                videoEditor.setVideoGenerateListener(new IVideoEditor.VideoGenerateListener() {
                    // Tracks the first progress callback, so the begin message is posted once per
                    // job.
                    boolean begun;

                    @Override
                    public void onGenerateProgress(float progress) {
                        if (!begun) {
                            begun = true;
                            onVideoGenerateBegin();
                        }
                        // Progress is scaled from a fraction to a percentage, e.g. 0.42 becomes
                        // 42.
                        onVideoGenerateProgress((int) (progress * 100));
                    }

                    @Override
                    public void onGenerateComplete(boolean success) {
                        if (success) {
                            onVideoGenerateSuccess(outPath);
                        } else {
                            onVideoGenerateFailure();
                        }
                    }

                    public void onVideoGenerateBegin() {
                        if (wf_clip.get() != null) {
                            Message message = new Message();
                            message.what = EDIT_PROGRESS;

                            // The begin message carries arg2 100, which EditHandler stores as the
                            // item's progress.
                            message.arg1 = editTaskBean.get().position;
                            message.arg2 = 100;
                            if (wf_clip.get().editHandler != null) {
                                wf_clip.get().editHandler.sendMessage(message);
                            }

                        }
                    }

                    public void onVideoGenerateProgress(int progress) {
                    }

                    public void onVideoGenerateFailure() {
                        if (wf_clip.get() != null) {
                            // Drops the head before posting failure and starting the next task, so
                            // the queue advances past this task.
                            wf_clip.get().removeFirstTask();
                            Message message = new Message();
                            message.what = EDIT_FAILURE;
                            message.arg1 = editTaskBean.get().position;

                            if (wf_clip.get().editHandler != null) {
                                wf_clip.get().editHandler.sendMessage(message);
                            }
                            wf_clip.get().startNextTask();
                        }
                    }

                    public void onVideoGenerateSuccess(String videoPath) {
                        //视频处理完成，需要，移除第一个任务
                        if (wf_clip.get() != null) {
                            // On success the head is dropped, the output path travels in the
                            // message bundle, and the next task starts.
                            wf_clip.get().removeFirstTask();

                            Message message = new Message();
                            message.what = EDIT_SUCCESS;
                            message.arg1 = editTaskBean.get().position;
                            Bundle bundle = new Bundle();
                            bundle.putString("outPath", outPath);
                            message.setData(bundle);
                            if (wf_clip.get().editHandler != null) {
                                wf_clip.get().editHandler.sendMessage(message);
                            }

                            wf_clip.get().startNextTask();
                        }
                    }
                });
                videoEditor.generateVideo(3, outPath);
            }

        }
    }

    /**
     * Holds the fragment weakly, so pending messages do not keep it alive.
     */
    static class EditHandler extends Handler {
        private WeakReference<GalleryFragment> fragmentReference;


        public EditHandler(GalleryFragment galleryFragment) {
            this.fragmentReference = new WeakReference<>(galleryFragment);
        }

        public void handleMessage(Message msg) {
            int selectPosition = msg.arg1;
            GalleryFragment galleryFragment = fragmentReference.get();
            // Skips messages for a fragment that is gone or an index past the album's end, e.g.
            // after a reload left fewer items.
            if (galleryFragment == null || galleryFragment.aibum == null || galleryFragment.aibum.getBitList() == null || galleryFragment.aibum.getBitList().size() <= selectPosition) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                // Removes the item from the selection only if it is still selected; removeItem
                // relies on its order being valid.
                case EDIT_FAILURE:
                    ToastUtil.show("不支持此视频格式，请选择手机相机拍摄的视频");
                    if (galleryFragment.aibum.getBitList().get(selectPosition).isSelect()) {
                        galleryFragment.removeItem(selectPosition);
                        galleryFragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case EDIT_PROGRESS:
                    galleryFragment.aibum.getBitList().get(selectPosition).setProgress(msg.arg2);
                    galleryFragment.adapter.notifyDataSetChanged();
                    break;
                case EDIT_SUCCESS:
                    // Marks the trim finished and sets progress to 100.
                    galleryFragment.aibum.getBitList().get(selectPosition).setEditFinished(true);
                    galleryFragment.aibum.getBitList().get(selectPosition).setProgress(100);
                    final int length = MediaSelector.photoItems.size();
                    // The match uses PhotoItem.equals against the album item; each matching
                    // selection entry gets the trimmed output path.
                    for (int i = 0; i < length; i++) {
                        if (MediaSelector.photoItems.get(i).equals(galleryFragment.aibum.getBitList().get(selectPosition))) {
                            MediaSelector.photoItems.get(i).setOutPath(msg.getData().getString("outPath"));
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Grid adapter with one extra cell: position 0 shows the shooting icon and getItem returns
     * null for it.
     */
    public class PhotoAdapter extends BaseAdapter {

        private Context context;
        private PhotoAlbum aibum;
        private boolean isAll;

        public PhotoAdapter(Context context, PhotoAlbum aibum) {
            this.context = context;
            this.aibum = aibum;
            this.isAll = aibum.isAll();

        }

        @Override
        public int getCount() {
            return aibum.getBitList().size() + 1;
        }

        @Override
        public PhotoItem getItem(int position) {
            if (position < 1)
                return null;
            return aibum.getBitList().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoGridItem item;
            // A RelativeLayout convertView is not reused; any other non-null view is assumed to be
            // a PhotoGridItem.
            if (convertView == null || convertView instanceof RelativeLayout) {
                item = new PhotoGridItem(context);
                item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            } else {
                item = (PhotoGridItem) convertView;
            }
            if (position == 0) {
                item.showShootIcon();
            } else {
                String pathGroup;
                List<PhotoItem> bitList = aibum.getBitList();
                if ((pathGroup = bitList.get(position - 1).getPath()) != null) {
                    // Thumbnails are square, px_160 on each side.
                    int width = context.getResources().getDimensionPixelOffset(R.dimen.px_160);
                    ImageLoaderManager.loadThumbImage(getContext(), pathGroup, item.getImageView(), width, width, R.drawable.ic_image_bg, R.drawable.ic_image_bg,
                            aibum.getBitList().get(position - 1).getAlbumType(), YMTGalleryPicker.isBigPicture(aibum.getBitList().get(position - 1)));
                }
                item.setChoosed(aibum.getBitList().get(position - 1).isSelect());
                final String pathFirst = aibum.getBitList().get(position - 1).getPath();
                if (pathFirst.substring(pathFirst.length() - 3).toLowerCase().equals("mp4")) {
                    // Example: with min_record_time 3, a 2 s mp4 is marked unavailable.
                    if (aibum.getBitList().get(position - 1).getDuration() < min_record_time) { //设置视频是否可用
                        item.setUnable();  //设置不可用
                    }
                    item.setVideo_duration_2(GalleryFragment.fmtMusicTime(aibum.getBitList().get(position - 1).getMillis()));   //时间显示
                } else {
                    item.setVideo_duration_2("");
                }
            }

            return item;
        }
    }


    /**
     * Shows the toast at once and every 3,000 ms until time ms have passed, then cancels the toast
     * and both timers. Example: time 7,000 shows it at 0, 3,000 and 6,000.
     */
    public void showTimeToast(final Toast toast, final int time) {
        final Timer timerToast = new ShadowTimer("\u200bcom.ymt360.app.sdk.media.tool.fragment.GalleryFragment");
        timerToast.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer timerCancel = new ShadowTimer("\u200bcom.ymt360.app.sdk.media.tool.fragment.GalleryFragment");
        timerCancel.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timerToast.cancel();
                timerCancel.cancel();
            }
        }, time);
    }

    /**
     * Splits the spacing so every column loses the same total width.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public PhotoItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view); // item position
            // The shoot cell is adapter position 0, so it falls in column 0 like any other cell.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 12: column 0 gets left 12 and right 4, column 1
                // gets 8 and 8, column 2 gets 4 and 12. Each column totals 16 px. Integer division
                // can make the totals differ by a pixel, e.g. spacing 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // With edges, only the first row gets a top gap, and every item gets a bottom gap.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 12 give column 0 left 0 and right 8,
                // column 1 left 4 and right 4, column 2 left 8 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /
                // spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Binding and count both read the fragment's current aibum, and the highlight state is shared
     * with cropOrClipJump through mSelect.
     */
    public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.PhotoViewHolder> {
        final GalleryFragment fragment = GalleryFragment.this;
        private Context context;
        private PhotoAlbum album;

        public PhotoRecyclerViewAdapter(Context context, PhotoAlbum album) {
            this.context = context;
            this.album = album;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a new PhotoGridItem; the holder finds its child views by id.
            PhotoGridItem photoGridItem = new PhotoGridItem(context);
            return new PhotoViewHolder(photoGridItem);
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
            // Position 0 shows only the shooting overlay.
            if (position == 0) {
                holder.rl_shoot.setVisibility(View.VISIBLE);
            } else {
                holder.rl_shoot.setVisibility(View.GONE);
                String pathGroup;
                List<PhotoItem> bitList = aibum.getBitList();
                if ((pathGroup = bitList.get(position - 1).getPath()) != null) {
                    int width = context.getResources().getDimensionPixelOffset(R.dimen.px_160);
                    ImageLoaderManager.loadThumbImage(getContext(), pathGroup, holder.mImageView, width, width,
                            R.drawable.ic_image_bg, R.drawable.ic_image_bg, aibum.getBitList().get(position - 1).getAlbumType(), YMTGalleryPicker.isBigPicture(aibum.getBitList().get(position - 1)));
                }
                // rl_select shows the highlight of the single selected cell.
                if (aibum.getBitList().get(position - 1).isSelect()) {
                    holder.rl_select.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_select.setVisibility(View.GONE);
                }
                final String pathFirst = bitList.get(position - 1).getPath();
                if (pathFirst.substring(pathFirst.length() - 3).toLowerCase().equals("mp4")) {
                    // ll_select covers mp4 items shorter than min_record_time.
                    if (aibum.getBitList().get(position - 1).getDuration() < min_record_time) { //设置视频是否可用
                        holder.ll_select.setVisibility(View.VISIBLE); //设置不可用
                    } else {
                        holder.ll_select.setVisibility(View.GONE);
                    }
                    holder.video_duration_2.setText(GalleryFragment.fmtMusicTime(aibum.getBitList().get(position - 1).getMillis()));   //时间显示
                    holder.video_duration_2.setVisibility(View.VISIBLE);
                } else {
                    holder.video_duration_2.setVisibility(View.GONE);
                }
            }
            // The listener captures the position bound here, and each bind replaces the cell's
            // previous listener.
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        StatServiceUtil.trackEvent("shoot_video_market", "function", "相册页拍摄功能点击");
                        // Opens the shooting page for a single clip with max_record_time 15,
                        // passing this fragment's source; the result arrives under
                        // REQUEST_CODE_TAKE_PHOTO.
                        PluginWorkHelper.jumpForResult(("ymtpage://com.cyrotec.app.mass/shoot_video?crop=false&clip=true&limit_size=1&left_size=1&template_id=0&add_gif=false&add_bgm=false&min_record_time=0&max_record_time=15&source=" + source), REQUEST_CODE_TAKE_PHOTO);
                    } else {
                        // Same highlight swap as cropOrClipJump: the old cell is cleared and
                        // redrawn at its index + 1.
                        if (mSelect != -1 && mSelect != position - 1) {
                            aibum.getBitList().get(mSelect).setSelect(false);
                            if (photoRecyclerViewAdapter != null) {
                                photoRecyclerViewAdapter.notifyItemChanged(mSelect + 1);
                            }
                        }
                        mSelect = position - 1;
                        aibum.getBitList().get(position - 1).setSelect(true);
                        final String pathGroup = aibum.getBitList().get(position - 1).getPath();
                        if (photoRecyclerViewAdapter != null) {
                            photoRecyclerViewAdapter.notifyItemChanged(position);
                        }

                        // Same branch order as cropOrClipJump: crop for a non-mp4 single pick,
                        // then the clip editor, then direct return, then multi-pick.
                        if (need_crop && !pathGroup.substring(pathGroup.length() - 3).toLowerCase().equals("mp4") && limit_size == 1) {
                            if (isDoubleClick()) {
                                PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + URLEncoder.encode(aibum.getBitList().get(position - 1).getPath()), PluginWorkHelper.REQUEST_CODE_MEDIA_CROP);
                            }
                        } else if (clip && pathGroup.substring(pathGroup.length() - 3).toLowerCase().equals("mp4") && limit_size == 1 && left_size <= 1) {
                            //跳转到裁剪页面
                            if (isDoubleClick()) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //传入视频路径
                                        videoEditFragment.createEditVideoView(pathGroup, source, maxCutDuration);
                                        rl_videoEdit.setVisibility(View.VISIBLE);
                                    }
                                }, 200);
                            }
                        } else if (limit_size == 1 && left_size <= 1) {
                            MediaSelector.photoItems.add(aibum.getBitList().get(position - 1));
                            aibum.getBitList().get(position - 1).setSelect(true);
                            Intent data = new Intent();
                            // The cast needs the shared list's runtime type to be Serializable;
                            // the activity gets RESULT_OK and finishes.
                            data.putExtra(RESULT_DATA_PICTURES, (Serializable) MediaSelector.photoItems);
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK, data);
                            }
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // In multi-pick mode only the send label is refreshed.
                            init(aibum.getBitList().get(position - 1), aibum.getBitList().get(position - 1).isSelect());
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // One more than the album size, for the shoot cell at position 0.
            return aibum.getBitList().size() + 1;
        }

        /**
         * Caches the child views of one PhotoGridItem.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_parent;
            private RelativeLayout rl_shoot;    //拍摄的
            private RelativeLayout rl_select;
            private ImageView mImageView;
            private TextView video_duration_2;
            private View ll_select;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
                rl_shoot = (RelativeLayout) itemView.findViewById(R.id.rl_shoot);
                rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
                mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
                video_duration_2 = (TextView) itemView.findViewById(R.id.video_duration_2);
                ll_select = itemView.findViewById(R.id.ll_select);
            }
        }
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with tracing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }
}

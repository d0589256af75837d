/*
 * Backs the media upload grid: it keeps a list of picture and video upload entries, draws each as
 * a thumbnail cell with its upload status, and adds an optional add cell and trailing blank
 * placeholders up to the builder's limit. initAdapter prunes unusable entries before the
 * constructor derives the free slot count and creates the shared click listener, which receives
 * the same list and this adapter. Delete, retry and set-as-first requests arrive through the
 * RefreshGvListener callbacks. They change the list in place and redraw, passing delete and retry
 * on to an optional RetryListener and set-as-first on to a ScrollListener. Thumbnails load through
 * ImageLoader or ImageLoadManager, mostly posted to the cell's ImageView.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment;
import com.cyrotec.app.plugin.common.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.plugin.common.listener.UploadMediaOnClickListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用视频图片上传控件的适配器
 */
public class UpLoadMediaRecycleAdapter extends RecyclerView.Adapter<UpLoadMediaRecycleAdapter.ImageVideoVH> implements ShowUploadBitmapPopPublish.RefreshGvListener {

    /**
     * Static redirect read by PatchProxy.proxy at the top of most methods; when the proxy reports
     * isSupported, the method returns the proxy's result, or just returns, instead of running the
     * code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the text form of the shared click listener built in the constructor.
     */
    public String getOnClickListenerToString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4592, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : clickListener.toString();
    }

    /**
     * Stores the collaborators and prunes unusable entries from the given list in place, so the
     * caller's list shrinks too. The constructor runs this before creating clickListener, which is
     * handed the same list.
     */
    public void initAdapter(Context context, UpLoadMediaView.Builder builder, boolean showAddItem, TextView tipView, List<VideoPicUploadEntity> uploadList) {
        if (PatchProxy.proxy(new Object[]{context, builder, new Byte(showAddItem ? (byte) 1 : (byte) 0), tipView, uploadList}, this, changeQuickRedirect, false, 4593, new Class[]{Context.class, UpLoadMediaView.Builder.class, Boolean.TYPE, TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context;
        this.showAddItem = showAddItem;
        this.tipView = tipView;
        this.uploadList = uploadList;
        this.builder = builder;
        // Entries are gathered first and removed after the loop, so the index walk never sees the
        // list change under it.
        List<VideoPicUploadEntity> toRemoveEntity = new ArrayList<>();
        for (int i = 0; i < this.uploadList.size(); i++) {
            VideoPicUploadEntity entity = this.uploadList.get(i);
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                // Both checks use TextUtils.isEmpty, so a null path and an empty one are treated
                // alike.
                if (TextUtils.isEmpty(entity.getPre_url()) || (TextUtils.isEmpty(entity.getV_url()) && entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE)) {
                    //以下2种情况需要清除掉：
                    //1. 缩略图为空
                    //2. 上传结果为空且url类型为0
                    toRemoveEntity.add(entity);
                }
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                // File.length() returns 0 for a missing file as well as an empty one, so local
                // videos whose pre_url points nowhere are also pruned.
                if (entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE && ((new File(entity.getPre_url())).length() == 0)) {
                    //url类型为0的视频，文件大小为0时需要清除掉
                    toRemoveEntity.add(entity);
                }
            }

        }
        this.uploadList.removeAll(toRemoveEntity);

    }

    private boolean showAddItem = true;//是否显示添加按钮图标
    private UpLoadMediaView.Builder builder;
    private Context context;
    /**
     * Set only by refreshGv and read through getIsDeletePic; nothing here resets it to false.
     */
    private boolean deletePic = false;//是否删除过图片


    private TextView tipView;
    /**
     * Chooses between the active and the greyed add cell in onBindViewHolder; it is false until
     * setIsCanChick is called, so the add cell starts unclickable.
     */
    private boolean canClick;

    /**
     * One listener instance serves the add cell and every entry cell, and also carries startPick.
     */
    private UploadMediaOnClickListener clickListener;


    //图片设置为第一张后的滚动监听器
    private ScrollListener scrollListener;
    //上传失败重试及删除后刷新的监听器
    private RetryListener retryListener;

    /**
     * Order matters: initAdapter assigns this.uploadList, which the null check and the slot count
     * below read.
     */
    public UpLoadMediaRecycleAdapter(Context context, UpLoadMediaView.Builder builder, boolean showAddItem, TextView tipView, List<VideoPicUploadEntity> uploadList) {
        this.initAdapter(context, builder, showAddItem, tipView, uploadList);

        if (this.uploadList != null) {
            // Free slots are counted after pruning, e.g. limit 9 with 3 surviving entries gives
            // left_size 6.
            builder.setLeft_size(builder.getLimit_size() - this.uploadList.size());
        }

        //初始化监听器
        clickListener = new
                UploadMediaOnClickListener(context, this, builder, uploadList);
    }


    /**
     * Swaps in a new list reference and redraws every cell; unlike the constructor it neither
     * prunes entries nor updates left_size.
     */
    public void setNewData(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4594, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadList = list;
        notifyDataSetChanged();
    }

    /**
     * Counts cells as entries plus one add cell while below the limit, capped at the limit, and a
     * lone cell gets empty_photo_count placeholders after it. With limit 9: 2 entries give 3; 8
     * entries give 9 with the add cell last; 9 entries give 9 with no add cell; 0 entries and 2
     * placeholders give 3.
     */
    @Override
    public int getItemCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result);
        }
        if (builder == null) {
            return 0;
        }
        if (uploadList == null) {
            return 0;
        }
        int count;
        if (!showAddItem) {
            count = uploadList.size();
        } else {
            if (uploadList.size() + 1 < builder.getLimit_size()) {
                count = uploadList.size() + 1;
            } else {
                count = builder.getLimit_size();
            }
        }
        // Placeholders are added only when the count is exactly one, that is the add cell alone or
        // a single entry without one.
        if (count == 1) {
            count = builder.getEmpty_photo_count() + count;
        }

        // Each count query also drives tipView. It is made visible when the final count is 1, or 0
        // without an add cell, and a hint exists. It is hidden when the count is larger, and a
        // match with an empty hint leaves it untouched.
        if (tipView != null) {
            if ((!showAddItem && count == 0) || (count == 1)) {

                if (!TextUtils.isEmpty(builder.getHint())) {
                    tipView.setVisibility(View.VISIBLE);
                }

            } else {
                tipView.setVisibility(View.GONE);
            }

            // A filled single-slot control never shows the tip, whatever the branch above decided.
            if (uploadList.size() == 1 && builder.getLimit_size() == 1) {
                tipView.setVisibility(View.GONE);
            }
        }


        return count;
    }


    @Override
    public ImageVideoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4596, new Class[]{ViewGroup.class, Integer.TYPE}, ImageVideoVH.class);
        if (proxy.isSupported) {
            return (ImageVideoVH) proxy.result;
        }
        View view;
        // BIG style inflates the large item layout; every other style, or a missing builder, gets
        // the standard one.
        if (builder != null && builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
            view = LayoutInflater.from(context).inflate(R.layout.ymt_common_view_upload_video_big_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ymt_common_view_upload_video_item, parent, false);
        }

        return new ImageVideoVH(view);
    }

    @Override
    public void onBindViewHolder(ImageVideoVH holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4597, new Class[]{ImageVideoVH.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //初始状态，没有添加图标
        loadAddImage(holder);
        // Holders are recycled, so overlays are reset on each bind and the add icon is loaded as
        // the default image.
        holder.videoIcon.setVisibility(View.GONE);
        holder.failLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // The position stored as the root view's id lets setBitmap tell whether a late add-icon
        // bitmap still belongs to this cell.
        holder.rootView.setId(position);

        if (uploadList == null || builder == null) {
            return;
        }
        // Only BIG cells with both dimensions positive get a fixed size; otherwise the layout's
        // own size stays.
        if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG && builder.getItemWidth() > 0 && builder.getItemHeight() > 0) {
            //动态设置大小
            if (holder.sizeLayout != null) {
                holder.sizeLayout.setLayoutParams(new ViewGroup.LayoutParams(builder.getItemWidth(), builder.getItemHeight()));
            }
        }

        // position equal to the list size is the add cell, positions past it are placeholders, and
        // lower positions are entries.
        if (uploadList.size() == position) {
            holder.firstTabLabel.setVisibility(View.GONE);
            //当前位置可以添加
            int imageNum = builder.getLimit_size();
            int size = uploadList.size();
            // canClick picks the active default image and attaches the listener; otherwise the
            // cell gets the grey default and no listener. A configured add image URL or resource
            // id wins over either default.
            if (canClick) {
                //设置视频或图片上传的添加背景图
                if (!TextUtils.isEmpty(builder.getAdd_pic_img_url())) {
                    loadAddImage(holder);
                } else if (builder.getAdd_pic_img_id() != 0) {
                    holder.imageView.setImageResource(builder.getAdd_pic_img_id());
                } else {
                    holder.imageView.setImageResource(R.drawable.video_add);

                }
                holder.rootView.setOnClickListener(clickListener);
            } else {
                //设置视频或图片上传的添加背景图
                if (!TextUtils.isEmpty(builder.getAdd_pic_img_url())) {
                    loadAddImage(holder);
                } else if (builder.getAdd_pic_img_id() != 0) {
                    holder.imageView.setImageResource(builder.getAdd_pic_img_id());
                } else {
                    holder.imageView.setImageResource(R.drawable.video_add_gray);

                }
                holder.rootView.setOnClickListener(null);
            }
            // The add cell is hidden when the list is full. For example, limit 1 with one entry
            // and placeholders configured still binds position 1 as the add cell, and this hides
            // it.
            if (uploadList.size() == builder.getLimit_size()){
                holder.rootView.setVisibility(View.GONE);
            }else{
                holder.rootView.setVisibility(View.VISIBLE);
            }
        } else if (builder.getEmpty_photo_count() > 0 && position > uploadList.size()) {
            //如果最后需要显示空白条目
            setEmptyImage(holder);
            holder.firstTabLabel.setVisibility(View.GONE);
        } else {
            //当前位置有图片或视频
            VideoPicUploadEntity item = uploadList.get(position);
            // The first-picture label shows only at position 0, only when the builder enables it,
            // and only for pictures, not videos.
            if (position == 0 && builder.isShow_first_tab() && item.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                holder.firstTabLabel.setVisibility(View.VISIBLE);
            } else {
                holder.firstTabLabel.setVisibility(View.GONE);
            }
            // Loads the thumbnail, attaches the click listener and, for in-progress local entries,
            // shows the progress bar.
            bindItemImage(position, holder.rootView, holder, item.getPre_url(), uploadList.get(position).getStatus());
            holder.failLayout.setVisibility(View.GONE);
            //视频播放图标
            holder.videoIcon.setVisibility(View.GONE);
            // Only FAIL and SUCC change the overlays, so an in-progress entry keeps the progress
            // bar bindItemImage showed. The play icon marks only successfully uploaded videos.
            if (item.getStatus() == VideoPicUploadEntity.FAIL) {
                //上传失败状态
                holder.failLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (item.getStatus() == VideoPicUploadEntity.SUCC) {
                //上传成功
                holder.failLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                if (item.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
            }


            // Duration views are used only for BIG cells and are null-checked, since findViewById
            // yields null when a layout lacks the id. showDuration must equal 1 to show them.
            if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
                if (builder.getShowDuration() == 1) {
                    //显示时长
                    if (holder.durationLayout != null) {
                        holder.durationLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.durationText != null) {
                        holder.durationText.setText(formatDuration(item.getDuration()));
                    }
                } else {
                    if (holder.durationLayout != null) {
                        holder.durationLayout.setVisibility(View.GONE);
                    }
                }
            }


        }
    }

    /**
     * Placeholder image for cells past the add cell, picked by item style.
     */
    private void setEmptyImage(ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4598, new Class[]{ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null && builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
            holder.imageView.setImageResource(R.drawable.register_video_empty_big);

        } else {
            holder.imageView.setImageResource(R.drawable.register_video_empty);

        }
    }

    /**
     * BIG style with a URL loads the bitmap asynchronously and hands it to setBitmap, ignoring
     * load errors; without a URL it uses the big default. Other styles load the URL straight into
     * the view or fall back to the standard add drawable.
     */
    private void loadAddImage(ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4599, new Class[]{ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null && builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
            if (holder.imageView == null) {
                return;
            }

            if (!TextUtils.isEmpty(builder.getAdd_pic_img_url())) {
                ImageLoadManager.loadBitmap(context, builder.getAdd_pic_img_url()).subscribe(bitmap -> {

                    setBitmap(holder, bitmap);
                }, e -> { });
            } else {
                holder.imageView.setImageResource(R.drawable.upload_video_add_big);

            }

        } else {
            if (builder != null) {

                if (!TextUtils.isEmpty(builder.getAdd_pic_img_url()) && holder.imageView != null) {
                    ImageLoadManager.loadImage(context, builder.getAdd_pic_img_url(), holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.upload_video_add);
                }

            } else {
                if (holder.imageView != null) {
                    holder.imageView.setImageResource(R.drawable.upload_video_add);

                }
            }
        }
    }


    /**
     * Holds the views of one cell, looked up once when the holder is created; ids missing from the
     * inflated layout leave their field null.
     */
    class ImageVideoVH extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView, videoIcon;
        FrameLayout failLayout;
        ProgressBar progressBar;
        TextView firstTabLabel;
        RelativeLayout sizeLayout;//控制视频或者图片大小的
        RelativeLayout durationLayout;//显示时长的
        TextView durationText;//时长View
        LinearLayout previewLayout;//预览View

        public ImageVideoVH(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = rootView.findViewById(R.id.image);
            videoIcon = rootView.findViewById(R.id.img_video_icon);
            failLayout = rootView.findViewById(R.id.upload_fail);
            progressBar = rootView.findViewById(R.id.progressbar);
            firstTabLabel = rootView.findViewById(R.id.first_tab_label);
            sizeLayout = rootView.findViewById(R.id.size_layout);
            durationLayout = rootView.findViewById(R.id.duration_preview_layout);
            durationText = rootView.findViewById(R.id.duration_text);
            previewLayout = rootView.findViewById(R.id.preview_layout);
        }
    }


    /**
     * For example, an add-icon bitmap requested while the holder was at position 3 is dropped if
     * the holder now has id 1 and the list holds 3 entries.
     */
    private void setBitmap(ImageVideoVH holder, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{holder, bitmap}, this, changeQuickRedirect, false, 4613, new Class[]{ImageVideoVH.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder.imageView != null) {
            // The add icon can load asynchronously. If this holder has since been rebound to
            // a position that holds a real item, the late add-icon bitmap is dropped.
            if (uploadList != null && holder.rootView.getId() < uploadList.size()) {
                return;
            }
            holder.imageView.setImageBitmap(bitmap);
        }

    }


    /**
     * 绑定每次图片的状态
     *
     * @param position   条目位置
     * @param view       条目根View
     * @param holder     条目的ViewHolder
     * @param preImgUrl  预览图地址
     * @param itemStatus 上传状态
     */
    private void bindItemImage(int position, View view, ImageVideoVH holder, final String preImgUrl, int itemStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, holder, preImgUrl, new Integer(itemStatus)}, this, changeQuickRedirect, false, 4600, new Class[]{Integer.TYPE, View.class, ImageVideoVH.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Entry cells get the same shared listener as the active add cell.
        view.setOnClickListener(clickListener);

        // The add icon stays as a placeholder until a posted load replaces it.
        loadAddImage(holder);
        // For network entries, blank URLs keep the placeholder. Videos whose path does not start
        // with http show the .jpg beside the .mp4, and everything else is fetched as a resized
        // picture.
        if (uploadList != null && uploadList.get(position) != null && uploadList.get(position).getUrl_type() == VideoPicUploadEntity.NETWORK_TYPE) {
            if (preImgUrl == null || preImgUrl.trim().length() <= 0) {
                return;
            }

            if (!preImgUrl.contains(PublishImageFragment.picUrl)) {

                UpLoadImageVideoFragment.formatPicStr(preImgUrl);
            }
            loadAddImage(holder);

            if (uploadList.get(position).getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !preImgUrl.startsWith("http")) {
                if (position == uploadList.size()) {
                    return;
                }
                // Loads are posted to the image view, so they run from the UI thread's message
                // queue after the current bind returns.
                holder.imageView.post(() -> loadVideoThumb(preImgUrl, holder));

            } else {
                if (context != null) {
                    holder.imageView.post(() -> loadPicUrl(preImgUrl, holder));
                }
            }

        } else {
            // For local entries, in-progress uploads show the progress bar. When showUploadPreview
            // is 1 they also show the file itself as a preview; otherwise only the placeholder
            // stays.
            if (itemStatus == VideoPicUploadEntity.PROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                if (builder != null && builder.getShowUploadPreview() == 1) {
                    if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
                        holder.previewLayout.setVisibility(View.VISIBLE);
                    }
                    holder.imageView.post(() -> loadUploadPreview(preImgUrl, holder));
                } else {
                    if (builder != null && builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
                        holder.previewLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                if (builder != null && builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
                    holder.previewLayout.setVisibility(View.GONE);
                }

                holder.progressBar.setVisibility(View.GONE);
                // Finished local entries prefer a sibling thumbnail made by swapping .mp4 for
                // .jpg, e.g. /a/v.mp4 becomes /a/v.jpg. A path without .mp4 maps to itself, so an
                // existing picture file is shown directly.
                String thumSrc = preImgUrl.replace(".mp4", ".jpg");
                try {
                    File file = new File(thumSrc);
                    if (file.exists()) {
                        holder.imageView.post(() -> loadLocalThumb(thumSrc, holder));
                    } else {
                        holder.imageView.post(() -> loadUploadFile(preImgUrl, holder));
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/UpLoadMediaRecycleAdapter");
                    // If the file check throws, the exception is logged and the original path is
                    // loaded instead.
                    holder.imageView.post(() -> loadErrorFallback(preImgUrl, holder));
                }
            }

        }
    }

    private static void loadVideoThumb(String preImgUrl, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{preImgUrl, holder}, null, changeQuickRedirect, true, 4612, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + preImgUrl.replace(".mp4", ".jpg"), holder.imageView);
    }

    /**
     * Requests the picture URL as rewritten by PicUtil.PicUrlParse for small_product_icon_width
     * pixels on each side.
     */
    private void loadPicUrl(String preImgUrl, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{preImgUrl, holder}, this, changeQuickRedirect, false, 4611, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoadManager.loadImage(context, PicUtil.PicUrlParse(preImgUrl, context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width)), holder.imageView);
    }

    /**
     * Shows the local file being uploaded as its own preview.
     */
    private static void loadUploadPreview(String preImgUrl, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{preImgUrl, holder}, null, changeQuickRedirect, true, 4610, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + preImgUrl, holder.imageView);
    }

    /**
     * Displays a local thumbnail whose existence was just checked.
     */
    private static void loadLocalThumb(String thumSrc, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{thumSrc, holder}, null, changeQuickRedirect, true, 4609, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + thumSrc, holder.imageView);

    }

    /**
     * Displays the local file itself when no .jpg thumbnail sits beside it.
     */
    private static void loadUploadFile(String preImgUrl, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{preImgUrl, holder}, null, changeQuickRedirect, true, 4608, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + preImgUrl, holder.imageView);
    }

    private static void loadErrorFallback(String preImgUrl, ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{preImgUrl, holder}, null, changeQuickRedirect, true, 4607, new Class[]{String.class, ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + preImgUrl, holder.imageView);

    }

    /**
     * This is the delete callback. It removes the entry only when the position is inside the list,
     * yet still marks deletePic, tracks a del_pic event for the two known sources, calls
     * refreshConfirm and redraws. The annotation describes those two events.
     */
    @Override
    @EventInfo(value = {"{'eventID':'page_supply_img','eventName':'货品图片','function':'del_pic:点击【删除图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'zhangsan'}", "{'eventID':'page_sale_product','eventName':'我要卖货','function':'del_pic:点击【删除图片','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'zhangsan'}"})
    public void refreshGv(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4601, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadList != null && !uploadList.isEmpty()) {
            if (position < uploadList.size()) {
                uploadList.remove(position);
            }
        }
        // Set even when nothing was removed, e.g. position 5 on a 3-entry list.
        deletePic = true;
        if (builder != null) {
            if (PublishImageVideoFragment.PUBLISH_PAGE.equals(builder.getSource())) {
                StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
            }
            if ("publish_supply_form".equals(builder.getSource())) {
                StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
            }
        }

        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        notifyDataSetChanged();
    }


    //上传失败重试
    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4602, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Retry requests are only forwarded; without a RetryListener they are ignored.
        if (retryListener != null) {
            retryListener.retry(entity);
        }
    }

    /**
     * 设置成第一张
     *
     * @param position 要设置首图的图片位置
     */
    @Override
    public void onSetFirst(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4603, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ListUtil.isEmpty(uploadList)) {
            return;
        }
        if (uploadList != null) {
            // Moves the entry to the front, e.g. [A, B, C] with position 2 becomes [C, A, B]. The
            // position must be a valid index or List.remove throws.
            VideoPicUploadEntity entity = uploadList.remove(position);
            uploadList.add(0, entity);
        }

        notifyDataSetChanged();

        // Scrolls back to the first cell so the new first entry is in view.
        if (this.scrollListener != null) {
            this.scrollListener.scrollTo(0);
        }


    }

    @Override
    public boolean supportSetFirst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4604, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Set-as-first is offered only when the builder enables the first-picture label; no
        // builder means false.
        return builder != null ? builder.isShow_first_tab() : false;
    }

    /**
     * Ids equal positions, so an entry's id changes when it moves, such as after onSetFirst or a
     * deletion.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared with clickListener and changed in place by initAdapter, refreshGv and onSetFirst;
     * setNewData replaces only this adapter's reference.
     */
    private List<VideoPicUploadEntity> uploadList;//已上传的图片列表


    /**
     * Delegates to the shared click listener's startPick.
     */
    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clickListener != null)
            clickListener.startPick();
    }

    /**
     * Receives forwarded retry requests and the refreshConfirm call made after each delete.
     */
    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    //重新加载时的监听器
    public interface RetryListener {
        void retry(VideoPicUploadEntity entity);

        void refreshConfirm();

    }

    //滚动监听器
    public interface ScrollListener {
        void scrollTo(int position);
    }

    public boolean getIsDeletePic() {
        return deletePic;
    }

    /**
     * Takes effect the next time the add cell is bound.
     */
    public void setIsCanChick(boolean isCanClick) {
        canClick = isCanClick;
    }

    //时长格式，如：02:36
    private String formatDuration(int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 4606, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Splits seconds into minutes and seconds, zero-padding each below 10: 65 gives 01:05 and
        // 7500 gives 125:00. Zero or negative durations give an empty string.
        if (duration > 0) {
            int second = duration % 60;
            int minutes = duration / 60;
            return builder.append((minutes > 9 ? minutes : "0" + minutes)).append(":")
                    .append((second > 9 ? second : "0" + second)).toString();
        } else {
            return "";
        }
    }
}

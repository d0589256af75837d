/*
 * Drives an upload grid of picture and video previews backed by a caller-owned entity list, which
 * construction prunes in place. getCount sizes the grid as the entities plus an add cell capped at
 * maxCount, pads a lone cell to three, and toggles the external countView. getView binds each
 * position as a preview (below entities.size()), the add cell (at entities.size()) or a blank
 * filler (beyond it). Preview taps go to one shared PublishImageViewOnClickListener built with the
 * same list. Deletions come back through refreshGv, which removes the entry, records a stat event
 * and redraws.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.fragment.PublishImageVideoFragment;
import com.cyrotec.app.plugin.common.listener.PublishImageViewOnClickListener;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishImageVideoAdapter extends BaseAdapter implements
        ShowBigBitmapPopPublish.RefreshGvListener {
    private boolean useCache = true;

    private Context context;
    /**
     * When hasAddButton is set, this caps the number of cells, and the add cell is hidden once
     * entities.size() reaches it.
     */
    private int maxCount;
    private List<VideoPicPreviewEntity> entities;
    private TextView countView;
    private boolean allowVideo;
    private boolean allowCrop;
    private boolean allowCemera;
    private String pageName;
    /**
     * This is forwarded to the click listeners, and it stays 0 with the constructor that takes no
     * type.
     */
    private int type;
    private int defaultLimit = 4;
    private boolean hasAddButton = true; // 是否显示添加按钮
    private RetryListener retryListener;

    private PublishImageViewOnClickListener clickListener;
    /**
     * The default is false, in which case the add cell shows an image but ignores taps.
     */
    private boolean canClick;

    /**
     * Set by refreshGv and never cleared here, this is read through getIsDeletePic.
     */
    private boolean hasDeletedPic = false;
    /**
     * A non-zero value replaces the add cell's image whether or not the cell is clickable.
     */
    private int add_pic_img_id = 0;// 添加图片按钮

    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowCemera, boolean allowVideo, boolean allowCrop, boolean hasAddButton,
                                    TextView countView, String pageName, int type, List<VideoPicPreviewEntity> preview) {
        initFields(context, maxCount, allowCemera, allowVideo, allowCrop, hasAddButton, countView, pageName, preview);
        // The remaining capacity is computed after initFields has pruned the list; e.g. maxCount 9
        // with 3 kept entries gives 6.
        int num = this.maxCount - this.entities.size();
        this.type = type;
        clickListener = new PublishImageViewOnClickListener(context, this, num, allowCemera, allowVideo, allowCrop, pageName, type, entities);
    }

    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowCemera, boolean allowVideo, boolean allowCrop, boolean hasAddButton,
                                    TextView countView, String pageName, List<VideoPicPreviewEntity> preview) {

        initFields(context, maxCount, allowCemera, allowVideo, allowCrop, hasAddButton, countView, pageName, preview);
        int num = this.maxCount - this.entities.size();
        // This constructor uses the listener form without type, and the type field stays 0.
        clickListener = new PublishImageViewOnClickListener(context, this, num, allowCemera, allowVideo, allowCrop, pageName,
                entities);
    }

    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowCemera, boolean allowVideo, boolean allowCrop, boolean hasAddButton, TextView countView,
                                    String pageName, int type, List<VideoPicPreviewEntity> preview, int defaultLimit) {
        initFields(context, maxCount, allowCemera, allowVideo, allowCrop, hasAddButton, countView, pageName, preview);
        int num = this.maxCount - this.entities.size();
        this.type = type;
        this.defaultLimit = defaultLimit;
        clickListener = new PublishImageViewOnClickListener(context, this, num, allowCemera, allowVideo, allowCrop, pageName, type, entities);
    }

    private void initFields(Context context, int maxCount, boolean allowCemera, boolean allowVideo, boolean allowCrop, boolean hasAddButton, TextView countView, String pageName, List<VideoPicPreviewEntity> preview) {
        this.context = context;
        this.maxCount = maxCount;
        this.allowVideo = allowVideo;
        this.allowCrop = allowCrop;
        this.allowCemera = allowCemera;
        this.hasAddButton = hasAddButton;
        this.countView = countView;
        this.pageName = pageName;
        // The list is kept by reference and pruned in place, so the caller's list loses the
        // dropped entries too.
        this.entities = preview;

        // Entries to drop are collected first and removed after the loop, so no index shifts
        // during iteration.
        List<VideoPicPreviewEntity> removeList = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            VideoPicPreviewEntity entity = entities.get(i);

            if (entity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                // A picture is dropped when it has no preview path, or when it is local and has no
                // v_url.
                if (TextUtils.isEmpty(entity.getPre_url()) || (TextUtils.isEmpty(entity.getV_url()) && entity.getUrl_type() == VideoPicPreviewEntity.LOCAL_TYPE)) {
                    removeList.add(entity);
                }
            } else if (entity.getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE) {
                //图片不存在
                if (entity.getUrl_type() == VideoPicPreviewEntity.LOCAL_TYPE && new File(entity.getPre_url()).length() == 0) {
                    removeList.add(entity);
                }
            }
        }
        entities.removeAll(removeList);

    }

    @Override
    public int getCount() {

        int count = 0;

        if (!hasAddButton) {
            count = entities.size();
        } else {
            // With the add button, one extra cell follows the entities, capped at maxCount; e.g. 3
            // entities with maxCount 9 give 4 cells, and 9 entities give 9.
            count = entities.size() + 1 < maxCount ? entities.size() + 1 : maxCount;
        }

        // 当只有一张图片的时候也要显示3个,如果不需要可在这里设置
        if (count == 1) {
            count += 2;
        }

        // After padding, count is never 1, so countView shows only for an empty grid without an
        // add button. This runs on every getCount call, so countView follows each size query.
        if ((!hasAddButton && count == 0) || count == 1) {
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }

        /**
         *  当本来就上传满了，然后修改的时候限制只传一张图的时候，让他显示一个+号
         */
        if (entities.size() == 1 && maxCount == 1) {
            countView.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // refreshConfirm fires on every cell bind, not once per refresh.
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_image_upload, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.picView = (ImageView) convertView.findViewById(R.id.image_upload);
        holder.picView.setImageResource(R.drawable.default_img);

        holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_img);
        holder.progressLayout = (FrameLayout) convertView.findViewById(R.id.progress_layout_upload_publish);
        // The video icon and progress overlay are reset first because a recycled view may still
        // show them from an earlier preview.
        holder.videoIcon.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        Log.e("getview pos:", "" + position);
        // Index entities.size() is always the add cell, including when padding turns a single
        // entity with no button into three cells.
        if (entities.size() == position) {   //添加"+"号
            convertView.setId(position);
            int num = this.maxCount - this.entities.size();
            if(canClick) {
                if (add_pic_img_id != 0) {
                    holder.picView.setImageResource(add_pic_img_id);
                } else {
                    holder.picView.setImageResource(2131166049);
                }
                // A fresh listener is built on each bind so that num reflects the current
                // remaining capacity; e.g. maxCount 9 with 4 entities gives 5.
                convertView.setOnClickListener(new PublishImageViewOnClickListener(context, this, num, allowCemera,
                        allowVideo, allowCrop, pageName, type, entities));
            }else{
                convertView.setOnClickListener(null);
                if (add_pic_img_id != 0) {
                    holder.picView.setImageResource(add_pic_img_id);
                } else {
                    holder.picView.setImageResource(R.drawable.add);
                }
            }
            // The add cell is hidden once the list reaches maxCount. It can still be bound in that
            // state when padding adds cells after a full one-entry list.
            if (entities.size() == maxCount) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

        } else if (position > entities.size()) {     //最后添加的VIEW
            holder.picView.setImageResource(R.drawable.et_inputimg_bg);
            convertView.setId(View.NO_ID);
            convertView.setOnClickListener(null);
            convertView.setVisibility(View.VISIBLE);
        } else { //图片预览

            loadImage(position, convertView, holder, entities.get(position)
                    .getPre_url());

            //显示出是视频小图标来,否则不显示
            if (entities.get(position).getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                holder.videoIcon.setVisibility(View.GONE);
                if (entities.get(position).getStatus() == VideoPicPreviewEntity.FAIL) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                }
            } else if (entities.get(position).getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    static class ViewHolder {
        ImageView picView;
        ImageView videoIcon;
        FrameLayout progressLayout;
    }

    /**
     * 加载显示图片
     */
    private void loadImage(int position, View itemView, ViewHolder holder, String path) {
        // The view id carries the position, and every preview cell shares the single clickListener
        // built in the constructor.
        itemView.setId(position);
        itemView.setOnClickListener(clickListener);

        holder.picView.setImageResource(R.drawable.default_img);
        //从服务器url获取
        if (entities.get(position).getUrl_type() == VideoPicPreviewEntity.NETWORK_TYPE) {
            if (path != null && path.trim().length() > 0) {

                if (!path.contains(PublishImageFragment.picUrl)) {
                    PublishImageFragment.formatPicStr(path);
                }
                holder.picView.setImageResource(R.drawable.default_img);
                if (entities.get(position).getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE && !path.startsWith("http")) {
                    if (position == entities.size()) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + path, holder.picView);
                } else {
                    ImageLoader.getInstance().displayImage(
                            (PicUtil.PicUrlParse(path, context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width))), holder.picView);
                }

            }
        } else {// 从本地获取图片

            // Local files are decoded down to the icon size first, and any Throwable, including
            // OutOfMemoryError, falls back to letting ImageLoader load the file URI.
            try {
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width);
                Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(path, iconSize, iconSize);
                // A null decode leaves the default image that was set above.
                if (bitmap != null) {
                    holder.picView.setImageBitmap(bitmap);
                }
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/PublishImageVideoAdapter");
                ImageLoader.getInstance().displayImage("file://" + path, holder.picView);
            }
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        public void retry(VideoPicPreviewEntity entity);

        public void refreshConfirm();
    }

    // 删除图片后刷新view
    @Override
    @EventInfo(value = {"{'eventID':'page_supply_img','eventName':'货品图片','function':'del_pic:点击【删除图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'example_owner'}",
            "{'eventID':'page_sale_product','eventName':'我要卖货','function':'del_pic:点击【删除图片','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'example_owner'}"})
    public void refreshGv(int position) {
        // The position must be a valid index into entities, and removal edits the same list the
        // click listeners hold. The two page checks below are independent, so each page name sends
        // only its own event.
        entities.remove(position);
        hasDeletedPic = true;
        if (PublishImageVideoFragment.PUBLISH_PAGE.equals(pageName)) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(pageName)) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }

        notifyDataSetChanged();
    }

    @Override
    public void retry(VideoPicPreviewEntity entity) {
        // retryListener must be set through setRetryListener before this is called.
        retryListener.retry(entity);
    }

    public boolean getIsDeletePic() {
        return hasDeletedPic;
    }


    public void setIsCanChick(boolean canChick) {
        // This takes effect the next time the add cell is bound, because getView reads canClick
        // there.
        canClick = canChick;
    }

    public void setAdd_pic_img_id(int img_id) {
        add_pic_img_id = img_id;
    }

    public void setIsUseCache(boolean isUseCache) {
        useCache = isUseCache;
    }
}

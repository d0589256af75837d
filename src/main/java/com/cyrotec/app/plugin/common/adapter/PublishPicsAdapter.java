/*
 * Shows the photos and videos chosen for a post as grid tiles, with an optional add tile after
 * them. Each constructor runs initData before building the shared preview listener. initData takes
 * the list from SavedPicPath, because isUseCache is still true at that point, and drops entries
 * that cannot be shown. getCount decides how many tiles exist and toggles tipView. getView draws
 * either the add tile or an entry through loadItemImage. refreshGv deletes an entry from
 * SavedPicPath and from the list, then redraws the grid.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.listener.PublishImageViewOnClickListener;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心发布视频和照片
 */
public class PublishPicsAdapter extends BaseAdapter implements ShowBigBitmapPopPublish.RefreshGvListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hint view whose visibility getCount sets each time the grid asks for its size.
     */
    private TextView tipView;

    @Override
    public void retry(VideoPicPreviewEntity entity) {

    }

    /**
     * Kept as the tile's tag, but getView still looks up both image views again on every bind.
     */
    static class ViewHolder {
        ImageView picImage;
        ImageView videoIcon;
    }

    /**
     * Gives the tile its position as view id and the shared clickListener. Network entries with a
     * non-blank preUrl first get the placeholder, then load through ImageLoader. Local entries are
     * decoded directly at the small icon size. A network entry with a blank preUrl leaves whatever
     * image the reused tile already held.
     */
    private void loadItemImage(int position, View convertView, ViewHolder viewHolder, String preUrl) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewHolder, preUrl}, this, changeQuickRedirect, false, 4545, new Class[]{Integer.TYPE, View.class, ViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //点击预览照片
        convertView.setId(position);
        convertView.setOnClickListener(clickListener);

        if (picList.get(position).getUrl_type() == VideoPicPreviewEntity.NETWORK_TYPE) {
            if (preUrl != null && preUrl.trim().length() > 0) {
                if (!preUrl.contains(PublishImageFragment.picUrl)) {
                    PublishImageFragment.formatPicStr(preUrl);
                }

                // The placeholder covers the reused tile until the asynchronous load replaces it.
                viewHolder.picImage.setImageResource(R.drawable.picture);

                if (picList.get(position).getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE && !preUrl.startsWith("http")) {
                    if (position == picList.size()) {//添加的item
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + preUrl, viewHolder.picImage);
                } else {
                    ImageLoader.getInstance().displayImage(PicUtil.PicUrlParse(preUrl, context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width)), viewHolder.picImage);
                }
            }
        } else {
            try {
                // A null bitmap leaves the previous image in place rather than clearing it.
                Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(preUrl, context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources().getDimensionPixelSize(R.dimen.small_product_icon_width));
                if (bitmap != null) {
                    viewHolder.picImage.setImageBitmap(bitmap);
                }
            } catch (Throwable e) {
                // Catching Throwable also covers an OutOfMemoryError while decoding; ImageLoader
                // then loads the same file as a fallback.
                LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/PublishPicsAdapter");
                ImageLoader.getInstance().displayImage("file://" + preUrl, viewHolder.picImage);
            }

        }
    }


    /**
     * Decides whether the add tile opens the picker and which default drawable it shows.
     */
    public void setIsCanChick(boolean canChick) {
        isCanClick = canChick;

    }

    /**
     * Zero means no custom image, so the add tile falls back to a built-in drawable.
     */
    public void setAdd_pic_img_id(int add_pic_img_id) {
        addPicImgId = add_pic_img_id;

    }


    /**
     * isUseCache is read only in initData, which the constructors already ran, so calling this
     * later does not change picList.
     */
    public void setIsUseCache(boolean isUseCache) {
        this.isUseCache = isUseCache;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4542, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int count = 0;
        if (!hasAddButton) {
            count = picList.size();
        } else {
            count = picList.size() + 1 < maxCount ? picList.size() + 1 : maxCount;
        }
        if (((!hasAddButton) && count == 0)||count == 1) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        // With maxCount 1 and one entry, the count is min(2, 1) = 1, so the check above would show
        // the tip; this check hides it again.
        if (picList.size() == 1 && maxCount == 1) {
            tipView.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4543, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        // Returns the boxed position, not the VideoPicPreviewEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4544, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_layout, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.picImage = (ImageView) convertView.findViewById(R.id.gv_image);
        viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.gv_image_video);
        // The video badge starts hidden on every bind, so a reused tile never keeps a stale badge.
        viewHolder.videoIcon.setVisibility(View.GONE);
        Log.e("getview pos:", position + "");
        // An index equal to picList.size() can only be the add tile, because entries occupy
        // indexes 0 to size-1.
        if (picList.size() == position) {// 最后一个
            convertView.setId(position);
            // This is the number of free slots; for example, maxCount 9 with 3 entries leaves 6
            // for the picker.
            int curIndex = maxCount - picList.size();
            if (isCanClick) {
                if (addPicImgId != 0) {
                    viewHolder.picImage.setImageResource(addPicImgId);
                } else {
                    viewHolder.picImage.setImageResource(R.drawable.user_icon_add);
                }
                // A new listener is built on each bind so it carries the current free-slot count
                // and pickType.
                convertView.setOnClickListener(new PublishImageViewOnClickListener(context, this, curIndex, isEditable, isPicAllowed, isVideoAllowed, fromPage, pickType));
            } else {
                if (addPicImgId != 0) {
                    viewHolder.picImage.setImageResource(addPicImgId);
                } else {
                    viewHolder.picImage.setImageResource(R.drawable.backgroud_show_img);
                }
            }
            // Once the list is full, the add tile is hidden rather than removed.
            if (picList.size() == maxCount) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            String v_url = picList.get(position).getV_url();
            String preUrl = picList.get(position).getPre_url();

            loadItemImage(position, convertView, viewHolder, preUrl);

            if (picList.get(position).getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                viewHolder.videoIcon.setVisibility(View.GONE);
            } else if (picList.get(position).getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE) {
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private Context context;
    /**
     * When false, getCount reports only the entries and never asks for the add tile.
     */
    private boolean hasAddButton = true;
    /**
     * Comes from SavedPicPath in initData; refreshGv also removes items from it.
     */
    private List<VideoPicPreviewEntity> picList;
    private int maxCount;

    private boolean isUseCache = true;
    private boolean isPicAllowed;//是否允许上传相片
    private boolean isVideoAllowed;//是否允许上传视频
    private boolean isEditable;
    private PublishImageViewOnClickListener clickListener;

    /**
     * Set by refreshGv and never cleared in this class; callers read it through getIsDeletePic.
     */
    private boolean isDeletePic = false;
    private boolean isCanClick;
    private int addPicImgId = 0;


    private String fromPage;
    /**
     * Stays 0 when the constructor without pickType is used.
     */
    private int pickType = 0;//图片选择类型

    public PublishPicsAdapter(Context context, int maxCount, boolean editable, boolean isPicAllowed, boolean isVideoAllowed, boolean hasAddButton, TextView tipView, String fromPage) {
        initData(context, maxCount, editable, isPicAllowed, isVideoAllowed, hasAddButton, tipView, fromPage);
        // Computed after initData has filtered the list, so the free-slot count reflects only
        // usable entries.
        int curIndex = this.maxCount - picList.size();
        clickListener = new PublishImageViewOnClickListener(context, this, curIndex, editable, isPicAllowed, isVideoAllowed, fromPage);
    }

    public PublishPicsAdapter(Context context, int maxCount, boolean editable, boolean isPicAllowed, boolean isVideoAllowed, boolean hasAddButton, TextView tipView, String fromPage, int pickType) {
        initData(context, maxCount, editable, isPicAllowed, isVideoAllowed, hasAddButton, tipView, fromPage);
        int curIndex = this.maxCount - picList.size();
        // pickType is assigned after initData, which does not touch it, and before the listener
        // that receives it.
        this.pickType = pickType;
        clickListener = new PublishImageViewOnClickListener(context, this, curIndex, editable, isPicAllowed, isVideoAllowed, fromPage, pickType);
    }

    /**
     * A picture is dropped when its preview URL is empty, or when it is still local and its v_url
     * is empty. A video is dropped when it is local and its file has length 0, which File.length
     * also returns for a missing file. Entries are collected first and removed afterwards with
     * removeAll, because removing by index inside the loop would skip the element after each
     * removal.
     */
    private void initData(Context context, int maxCount, boolean editable, boolean isPicAllowed, boolean isVideoAllowed, boolean hasAddButton, TextView tipView, String fromPage) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(maxCount), new Byte(editable ? (byte) 1 : (byte) 0), new Byte(isPicAllowed ? (byte) 1 : (byte) 0), new Byte(isVideoAllowed ? (byte) 1 : (byte) 0), new Byte(hasAddButton ? (byte) 1 : (byte) 0), tipView, fromPage}, this, changeQuickRedirect, false, 4541, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.maxCount = maxCount;
        this.isPicAllowed = isPicAllowed;
        this.isVideoAllowed = isVideoAllowed;
        this.isEditable = editable;
        this.hasAddButton = hasAddButton;
        this.tipView = tipView;
        this.fromPage = fromPage;
        this.picList = isUseCache ? SavedPicPath.getInstance().getVideo_pic_url_list() : new ArrayList<VideoPicPreviewEntity>();
        List<VideoPicPreviewEntity> removeList = new ArrayList<VideoPicPreviewEntity>();
        // 过滤掉无法使用的图片和视频
        for (int i = 0; i < picList.size(); i++) {
            VideoPicPreviewEntity picPreviewEntity = picList.get(i);
            if (picPreviewEntity.getFile_type() == VideoPicPreviewEntity.PIC_TYPE) {
                if (TextUtils.isEmpty(picPreviewEntity.getPre_url())  // 预览url为空
                        || ((TextUtils.isEmpty(picPreviewEntity.getV_url())) && picPreviewEntity.getUrl_type() == VideoPicPreviewEntity.LOCAL_TYPE)) {  // v_url也为空且未上传
                    removeList.add(picPreviewEntity);
                }
            } else if (picPreviewEntity.getFile_type() == VideoPicPreviewEntity.VIDEO_TYPE) {
                // 未上传且本地文件为空时移除
                if (picPreviewEntity.getUrl_type() == VideoPicPreviewEntity.LOCAL_TYPE && ((new File(picPreviewEntity.getPre_url())).length() == 0)) {
                    removeList.add(picPreviewEntity);
                }
            }
        }
        picList.removeAll(removeList);
    }


    @Override
    public void refreshGv(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4546, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SavedPicPath.getInstance().deleteUploadFile(picList.get(position).getPre_url());
        SavedPicPath.getInstance().removePicPath(picList.get(position).getPre_url());
        picList.remove(position);
        isDeletePic = true;
        notifyDataSetChanged();
    }

    public boolean getIsDeletePic() {
        return isDeletePic;
    }

}

/*
 * Backs a draggable grid of picture and video upload tiles: a list of VideoPicUploadEntity items
 * is drawn as thumbnails, optionally followed by an add tile. Delete, drag-reorder and set-first
 * all edit that one list in place and then redraw, while retry and pick are forwarded to
 * listeners. The constructor drops unusable entries, stores how many slots remain on the builder
 * and hands the same list to an UploadMediaOnClickListener, so list and listener must stay in
 * step; setNewData rebuilds the listener for that reason. getCount decides how many tiles exist
 * and also toggles the hint view, and getView and copyView bind each tile from its entity's URL
 * type, file type and upload status. Most methods first ask PatchProxy whether a redirect handles
 * the call and return early with its result if it does.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 统一发视频，图片等带DragGridView
 */
public class UpLoadMediaAdapter extends DragAdapter implements ShowUploadBitmapPopPublish.RefreshGvListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call below; while it is null those calls
     * report unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by reference with clickListener and edited in place by delete, move and set-first;
     * position i in the grid maps to index i here.
     */
    private List<VideoPicUploadEntity> entities;

    private Context context;
    /**
     * addEnabled controls whether getCount reserves a slot for the add tile; deletedPic is set by
     * both delete paths and is never cleared in this class.
     */
    private boolean addEnabled = true, deletedPic = false;//是否已经删掉了pic
    /**
     * Source of limit_size, hint text, fast-delete mode, first-tab flag, add-tile image URL and
     * the page source used for event tracking.
     */
    private UpLoadMediaView.Builder builder;
    /**
     * Zero means unset, in which case loadAddImage falls back to the drawable id it is given.
     */
    private int addPicImgRes = 0;
    /**
     * Added to the tile count only when that count is exactly 1; tiles past the add tile are drawn
     * with a fixed drawable.
     */
    private int extraCount = 0;
    private UploadMediaOnClickListener clickListener;
    private TextView hintView;
    private RetryListener retryListener;
    /**
     * Starts false, so the add tile is drawn disabled and gets no click listener until
     * setIsCanChick(true) is called.
     */
    private boolean canClick;//是否可以继续点击按钮状态

    /**
     * Deletes the tile at position, guarding against an index past the end, marks deletedPic and
     * redraws; a tracking event is sent only when the builder's source matches one of the two page
     * sources checked below.
     */
    @Override
    @EventInfo(value = {"{'eventID':'page_supply_img','eventName':'\u8d27\u54c1\u56fe\u7247','function':'del_pic:\u70b9\u51fb\u3010\u5220\u9664\u56fe\u7247\u3011','position':'','source':'','relatedID':'','selectType':'','page':'\u53d1\u5e03\u89c6\u9891\u56fe\u7247\u63a7\u4ef6','owner':'demo_owner'}",
            "{'eventID':'page_sale_product','eventName':'\u6211\u8981\u5356\u8d27','function':'del_pic:\u70b9\u51fb\u3010\u5220\u9664\u56fe\u7247','position':'','source':'','relatedID':'','selectType':'','page':'\u53d1\u5e03\u89c6\u9891\u56fe\u7247\u63a7\u4ef6','owner':'demo_owner'}"})
    public void refreshGv(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions at or beyond the list size, such as the add tile, skip the removal but still
        // set the flag and redraw.
        if (position < entities.size()) {
            entities.remove(position);
        }
        deletedPic = true;
        if (PublishImageVideoFragment.PUBLISH_PAGE.equals(builder.getSource())) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(builder.getSource())) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }

        UpLoadMediaAdapter.this.notifyDataSetChanged();
    }

    /**
     * Forwards a pick request to the shared click listener; does nothing if the listener is null.
     */
    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clickListener != null) {
            clickListener.startPick();
        }
    }

    /**
     * Hands a failed entity to the registered RetryListener; without one the request is dropped.
     */
    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4588, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (retryListener != null) {
            retryListener.retry(entity);
        }
    }

    /**
     * Moves the item at position to the front and shifts the earlier items back by one, e.g. [A,
     * B, C] with position 2 becomes [C, A, B].
     */
    @Override
    public void onSetFirst(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4589, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list returns early, since remove(position) would throw on it.
        if (ListUtil.isEmpty(entities)) {
            return;
        }
        entities.add(0, entities.remove(position));
        this.notifyDataSetChanged();
    }

    /**
     * Mirrors the builder's show_first_tab flag, the same flag that makes getView label position
     * 0.
     */
    @Override
    public boolean supportSetFirst() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4590, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return builder.isShow_first_tab();
    }

    /**
     * True once any tile has been removed through refreshGv or the delete button.
     */
    public boolean getIsDeletePic() {
        return deletedPic;
    }

    /**
     * initData must run first: it assigns this.entities and filters it, and only the filtered size
     * is used to compute left_size. Example: limit_size 9 and five entries of which one is
     * unusable leaves four, so left_size becomes 5.
     */
    public UpLoadMediaAdapter(Context context, UpLoadMediaView.Builder builder,
                              boolean addEnabled, TextView hintView, List<VideoPicUploadEntity> entities) {
        initData(context, builder, addEnabled, hintView, entities);
        builder.setLeft_size(builder.getLimit_size() - this.entities.size());

        if (this.builder != null && !this.builder.isFast_Del()) {
            builder.setFast_Del(this.builder.isFast_Del());
        }
        // The listener receives the caller's list object itself, now filtered, so later edits made
        // by this adapter are seen by the listener too.
        clickListener = new UploadMediaOnClickListener(context, this, builder, entities);
    }

    /**
     * 首先对初始数据进行检查，不可上传的视频、图片自动移除。
     */
    private void initData(Context context, UpLoadMediaView.Builder builder, boolean addEnabled, TextView hintView, List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{context, builder, new Byte(addEnabled ? (byte) 1 : (byte) 0), hintView, entities}, this, changeQuickRedirect, false, 4575, new Class[]{Context.class, UpLoadMediaView.Builder.class, Boolean.TYPE, TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are assigned before filtering, because the loop reads this.entities and the
        // filtering edits the caller's list in place.
        this.context = context;
        this.builder = builder;
        this.addEnabled = addEnabled;
        this.hintView = hintView;
        this.entities = entities;
        // Items are collected and removed after the loop, since removing by index inside the loop
        // would skip the element that follows each removal.
        List<VideoPicUploadEntity> removeItems = new ArrayList<>();
        for (int i = 0; i < this.entities.size(); i++) {
            VideoPicUploadEntity entity = this.entities.get(i);
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                // A picture is dropped when it has no pre_url, or when it is local and has no
                // v_url; network pictures only need pre_url.
                if (TextUtils.isEmpty(entity.getPre_url()) ||
                        (TextUtils.isEmpty(entity.getV_url()) && entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE)) {
                    removeItems.add(entity);
                }
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE
                    && entity.getUrl_type() == VideoPicUploadEntity.LOCAL_TYPE) {
                // A local video is dropped when the file at pre_url has zero length; File.length()
                // also returns 0 for a path that does not exist.
                File file = new File(entity.getPre_url());
                if (file.length() == 0) {
                    removeItems.add(entity);
                }
            }
        }
        this.entities.removeAll(removeItems);
    }

    /**
     * Delegates to the click listener; throws if clickListener is null.
     */
    public String getOnClickListenerToString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4574, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return clickListener.toString();
    }

    /**
     * Tile count: without add mode it is the list size; with it, list size plus one for the add
     * tile, capped at limit_size. Example with limit 9: 3 items give 4, and 8 or 9 items give 9.
     * The method also shows or hides the hint view as a side effect each time the grid asks for
     * the count.
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        if (!this.addEnabled) {
            count = entities.size();
        } else if (entities.size() + 1 < builder.getLimit_size()) {
            count = entities.size() + 1;
        } else {
            count = builder.getLimit_size();
        }
        // A count of 1 means only one tile (usually the empty list's add tile), so the extra tiles
        // are appended only in that case.
        if (count == 1) {
            count += extraCount;
        }
        // The hint shows for an empty read-only grid or a lone tile, and only if the builder has
        // hint text; otherwise its current visibility is left as it is.
        if ((!this.addEnabled && count == 0) || count == 1) {
            if (!TextUtils.isEmpty(builder.getHint()))
                hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        // With limit_size 1 and one item the grid is full, so the hint is hidden even though the
        // count is 1.
        if (entities.size() == 1 && builder.getLimit_size() == 1) {
            hintView.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * Returns the position itself rather than the entity; callers look up entities by index.
     */
    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4577, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isUseCopyView() {
        return true;
    }

    /**
     * Binds one tile. Every call first notifies the RetryListener via refreshConfirm. The holder
     * is reused from the view tag, but its child views are looked up again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4578, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_update, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.containerLayout = convertView.findViewById(R.id.container_layout);
        holder.imageView = convertView.findViewById(R.id.image);
        holder.deleteButton = convertView.findViewById(R.id.image_delete);

        // In fast-delete mode the delete button shows and the container gets px_16 top and right
        // margins, leaving space at the top-right corner; the cast to RelativeLayout.LayoutParams
        // assumes the container's parent is a RelativeLayout.
        if (builder.isFast_Del() && holder.deleteButton != null) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            if (holder.containerLayout != null) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_16),
                        context.getResources().getDimensionPixelSize(R.dimen.px_16), 0);
                holder.containerLayout.setLayoutParams(layoutParams);
            }
        } else if (holder.deleteButton != null) {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // All overlays are reset before the branches below, because a recycled view still carries
        // the visibility and image of the tile it showed last.
        holder.imageView.setImageResource(R.drawable.ic_good_round_default);
        holder.playIcon = convertView.findViewById(R.id.palyicon);
        holder.maskLayout = convertView.findViewById(R.id.videobottom);
        holder.progressBar = convertView.findViewById(R.id.uploadProcess);
        holder.firstTabText = convertView.findViewById(R.id.first_tab_text);
        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(View.GONE);
        }
        if (holder.maskLayout != null) {
            holder.maskLayout.setVisibility(View.GONE);
        }
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (holder.firstTabText != null) {
            holder.firstTabText.setVisibility(View.GONE);
        }

        // Position equal to the list size is the add tile; it is hidden once the list already
        // holds limit_size items.
        if (entities.size() == position) {// 最后一个Item显示加号图片
            convertView.setId(position);
            builder.getLimit_size();
            entities.size();
            // When clicking is disabled the disabled image is drawn and no listener is set here.
            if (canClick) {
                loadAddImage(holder, R.drawable.ic_add_product);
                convertView.setOnClickListener(clickListener);
            } else {//如果按钮按下，图片开始压缩后，不再让该按钮有作用
                loadAddImage(holder, R.drawable.ic_add_product_disable);
            }
            if (entities.size() == builder.getLimit_size())
                convertView.setVisibility(View.GONE);
            else
                convertView.setVisibility(View.VISIBLE);
        } else if (extraCount > 0 && position > entities.size()) {
            holder.imageView.setImageResource(R.drawable.ic_good_peimission);
        } else {
            VideoPicUploadEntity entity = entities.get(position);
            if (holder.firstTabText != null) {
                // Only the first item gets the first-tab label, and only when the builder enables
                // it.
                if (position == 0 && builder.isShow_first_tab()) {
                    holder.firstTabText.setVisibility(View.VISIBLE);
                } else {
                    holder.firstTabText.setVisibility(View.GONE);
                }
            }
            // bindPicItem loads the thumbnail and may show the progress bar for an in-progress
            // local upload. The lines after it hide the mask and play icon but leave the progress
            // bar as bindPicItem set it.
            bindPicItem(position, convertView, holder, entities.get(position).getPre_url(),
                    entities.get(position).getStatus());
            holder.maskLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);

            // Status decides the overlay: FAIL shows the mask and hides progress, SUCC hides both
            // and adds the play icon for videos; any other status keeps what bindPicItem set.
            if (entity.getStatus() == VideoPicUploadEntity.FAIL) {//如果上传失败，需要显示一个重试按钮。
                holder.maskLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (entity.getStatus() == VideoPicUploadEntity.SUCC) {
                holder.maskLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Builds a separate tile of the given width and height from its own layout, never reusing
     * convertView. Image, content and mask are resized to match, and the rest mirrors getView
     * except that there is no delete button or fast-delete layout.
     */
    @Override
    public View copyView(int position, View convertView, ViewGroup parent, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 4579, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        convertView = LayoutInflater.from(context).inflate(R.layout.item_image_copyview, null);
        ViewHolder holder = new ViewHolder();

        holder.imageView = convertView.findViewById(R.id.image);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) (holder.imageView.getLayoutParams());
        imageParams.height = height;
        imageParams.width = width;
        holder.imageView.setLayoutParams(imageParams);
        holder.imageView.setImageResource(R.drawable.ic_good_round_default);

        holder.playIcon = convertView.findViewById(R.id.palyicon);
        holder.maskLayout = convertView.findViewById(R.id.videobottom);
        holder.progressBar = convertView.findViewById(R.id.uploadProcess);
        holder.firstTabText = convertView.findViewById(R.id.first_tab_text);

        holder.contentLayout = convertView.findViewById(R.id.content);
        // These casts require the content and mask views to sit inside a RelativeLayout in
        // item_image_copyview; a different parent would throw ClassCastException.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) (holder.contentLayout.getLayoutParams());
        contentParams.height = height;
        contentParams.width = width;
        holder.contentLayout.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams maskLayoutLParams = (RelativeLayout.LayoutParams) (holder.maskLayout.getLayoutParams());
        maskLayoutLParams.height = height;
        maskLayoutLParams.width = width;
        holder.maskLayout.setLayoutParams(maskLayoutLParams);

        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(View.GONE);
        }
        if (holder.maskLayout != null) {
            holder.maskLayout.setVisibility(View.GONE);
        }

        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (holder.firstTabText != null) {
            holder.firstTabText.setVisibility(View.GONE);
        }

        // Same add-tile rule as getView: the tile is enabled only when canClick is true and hidden
        // at limit_size.
        if (entities.size() == position) {// 最后一个Item显示加号图片
            convertView.setId(position);
            builder.getLimit_size();
            entities.size();
            if (canClick) {
                loadAddImage(holder, R.drawable.ic_add_product);
                convertView.setOnClickListener(clickListener);
            } else {//如果按钮按下，图片开始压缩后，不再让该按钮有作用
                loadAddImage(holder, R.drawable.ic_add_product_disable);
            }
            if (entities.size() == builder.getLimit_size())
                convertView.setVisibility(View.GONE);
            else
                convertView.setVisibility(View.VISIBLE);
        } else if (extraCount > 0 && position > entities.size()) {
            holder.imageView.setImageResource(R.drawable.ic_good_peimission);
        } else {
            VideoPicUploadEntity entity = entities.get(position);

            if (holder.firstTabText != null) {
                if (position == 0 && builder.isShow_first_tab()) {
                    holder.firstTabText.setVisibility(View.VISIBLE);
                } else {
                    holder.firstTabText.setVisibility(View.GONE);
                }
            }

            bindPicItem(position, convertView, holder, entities.get(position).getPre_url(),
                    entities.get(position).getStatus());
            holder.maskLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);

            if (entity.getStatus() == VideoPicUploadEntity.FAIL) {//如果上传失败，需要显示一个重试按钮。
                holder.maskLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (entity.getStatus() == VideoPicUploadEntity.SUCC) {
                holder.maskLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Replaces the list without the filtering or left_size update done in the constructor, and
     * rebuilds the click listener so it holds the new list rather than the old one.
     */
    public void setNewData(List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 4580, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.entities = entities;
        clickListener = new UploadMediaOnClickListener(context, UpLoadMediaAdapter.this, builder, entities);
        notifyDataSetChanged();
    }

    /**
     * Caches child views of one tile; contentLayout is filled only by copyView and containerLayout
     * only by getView.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView playIcon;
        ImageView deleteButton;
        FrameLayout maskLayout;
        ProgressBar progressBar;
        TextView firstTabText;

        RelativeLayout contentLayout;
        RelativeLayout containerLayout;
    }

    /**
     * 设置＋号imageview的图片。
     *
     * @param holder
     */
    private void loadAddImage(ViewHolder holder, int id) {
        // Image choice for the add tile: the builder's add_pic_img_url first, then addPicImgRes if
        // non-zero, then the given drawable id. The URL path also hides the delete button.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(id)}, this, changeQuickRedirect, false, 4581, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(builder.getAdd_pic_img_url()) && holder.imageView != null) {
            ImageLoadManager.loadImage(context, builder.getAdd_pic_img_url(), holder.imageView);
            if (holder.deleteButton != null)
                holder.deleteButton.setVisibility(View.GONE);
        } else if (holder.imageView != null) {
            if (addPicImgRes != 0) {
                holder.imageView.setImageResource(addPicImgRes);
            } else {
                holder.imageView.setImageResource(id);
            }
        }
    }

    /**
     * 绑定图片/视频条目：设置点击监听并加载缩略图。
     */
    private void bindPicItem(final int position,
                             View convertView, ViewHolder holder, String url, int upLoadStatus) {
        // The view id is set to the position and every media tile, like the add tile, shares one
        // clickListener. The default image is loaded first so a tile whose load returns early
        // still shows a placeholder.
        if (PatchProxy.proxy(new Object[]{new Integer(position), convertView, holder, url, new Integer(upLoadStatus)}, this, changeQuickRedirect, false, 4582, new Class[]{Integer.TYPE, View.class, ViewHolder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        convertView.setId(position);// 添加Item的id
        convertView.setOnClickListener(clickListener);
        if (holder.imageView == null)
            return;
        ImageLoadManager.loadImage(this.context, Integer.valueOf(R.drawable.ic_good_round_default), holder.imageView); // 默认图片
        if (holder.deleteButton != null) {
            // The lambda keeps the position from bind time, so it acts on whatever entry holds
            // that index when the button is clicked.
            holder.deleteButton.setOnClickListener(v -> {
                removeItem(position, v);
            });
        }
        // Failed uploads keep the placeholder; getView then shows the failure mask over it.
        if (entities.get(position).getStatus() == VideoPicUploadEntity.FAIL)
            return;
        if (entities.get(position).getUrl_type() == VideoPicUploadEntity.NETWORK_TYPE) {
            if (url == null || url.trim().length() <= 0) {
                return;
            }
            if (!url.contains(PublishImageFragment.picUrl)) {
                UpLoadImageVideoFragment.formatPicStr(url);
            }
            holder.imageView.setImageResource(R.drawable.ic_good_round_default);
            if (entities.get(position).getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && !url.startsWith("http")) {
                if (position == entities.size()) {
                    return;
                }
                boolean isExist = new File(url).exists();
                if (isExist) {
                    ImageLoadManager.loadImage(context, new File(url), holder.imageView, 0.0F);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + url, holder.imageView);
                }
            } else {
                ImageLoadManager.loadImage(context, PicUtil.PicUrlParse(url, context.getResources()
                        .getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources()
                        .getDimensionPixelSize(R.dimen.small_product_icon_width)), holder.imageView);
            }

        } else {
            if (upLoadStatus == VideoPicUploadEntity.PROGRESS) {
                if (holder.progressBar != null)
                    holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                if (holder.progressBar != null)
                    holder.progressBar.setVisibility(View.GONE);
                String videoThumb = url.replace(".mp4", ".jpg");
                if (videoThumb != null && videoThumb.startsWith("http")) {
                    ImageLoadManager.loadImage(context, PicUtil.PicUrlParse(videoThumb, context.getResources()
                            .getDimensionPixelSize(R.dimen.small_product_icon_width), context.getResources()
                            .getDimensionPixelSize(R.dimen.small_product_icon_width)), holder.imageView);
                } else if (new File(url).exists()) {
                    ImageLoadManager.loadImage(context, new File(url), holder.imageView, 0.0F);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + url, holder.imageView);
                }

            }
        }

    }

    /**
     * 删除指定位置的条目
     *
     * @param position
     * @param convertView
     */
    private void removeItem(final int position, View convertView) {
        // Click tracking runs before the proxy check, so it is recorded even when a redirect
        // handles the rest. Unlike refreshGv there is no bounds check, so a stale position beyond
        // the list throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(convertView);
        if (PatchProxy.proxy(new Object[]{new Integer(position), convertView}, this, changeQuickRedirect, false, 4591, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        entities.remove(position);
        deletedPic = true;
        notifyDataSetChanged();
    }

    /**
     * Listener used by retry and called from getView and copyView; null disables both.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Moves the dragged item from fromIndex to toIndex by adjacent swaps, shifting the items in
     * between by one. Example: [A, B, C, D] from 0 to 2 becomes [B, C, A, D]. It does not notify
     * observers itself.
     */
    @Override
    public void onDataModelMove(int fromIndex, int toIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromIndex), new Integer(toIndex)}, this, changeQuickRedirect, false, 4583, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity videoPic = entities.get(fromIndex);
        if (fromIndex < toIndex) {
            int i = fromIndex;
            while (i < toIndex) {
                Collections.swap(entities, i, i + 1);
                i++;
            }
        } else if (fromIndex > toIndex) {
            int i = fromIndex;
            while (i > toIndex) {
                Collections.swap(entities, i, i - 1);
                i--;
            }
        }
        // The adjacent swaps already leave the moved item at toIndex; set writes the same item
        // there again.
        entities.set(toIndex, videoPic);
    }

    /**
     * Uses equality, so it is true only when the list holds exactly limit_size items.
     */
    @Override
    public boolean isMaxSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4584, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return entities.size() == builder.getLimit_size();
    }

    /**
     * Keeps the builder and the click listener in agreement on fast delete; tiles change only when
     * the next redraw reads builder.isFast_Del().
     */
    public void setCanFastDel(boolean canFastDel) {
        if (PatchProxy.proxy(new Object[]{new Byte(canFastDel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4585, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        builder.setFast_Del(canFastDel);
        clickListener.setCanFastDel(canFastDel);
    }

    /**
     * 重试回调接口
     */
    public interface RetryListener {
        /**
         * Called at the start of every getView and copyView, i.e. once per tile bind.
         */
        public void refreshConfirm();

        /**
         * Receives the entity passed to this adapter's retry method.
         */
        public void retry(VideoPicUploadEntity entity);
    }

    /**
     * 设置是否可以再次点击操作
     *
     * @param canClick
     */
    public void setIsCanChick(boolean canClick) {
        // Read only when the add tile is drawn; no redraw is triggered here.
        this.canClick = canClick;
    }

    /**
     * 设置自定义“＋”图号
     *
     * @param id
     */
    public void setAdd_pic_img_id(int id) {
        // Overrides the default add-tile drawable, but a non-empty add_pic_img_url on the builder
        // still takes precedence.
        this.addPicImgRes = id;
    }
}

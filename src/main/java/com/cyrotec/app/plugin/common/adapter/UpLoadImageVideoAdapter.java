package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.listener.UploadImageViewOnClickListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.ShowUploadBitmapPopPublish;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures and videos being uploaded, followed by an "add" cell while fewer than
 * allowedSize are picked. A failed upload shows its retry mask; tapping a cell previews it (or
 * hands a failed one back for retry), tapping "add" opens the camera/album picker.
 */
public class UpLoadImageVideoAdapter extends BaseAdapter implements ShowUploadBitmapPopPublish.RefreshGvListener {

    /** Callbacks to the owner of the grid. */
    public interface RetryListener {
        void retry(VideoPicUploadEntity entity);

        void refreshConfirm();
    }

    private final Context context;
    private final int allowedSize;
    private final boolean allowVideo;
    private final boolean allowGallery;
    private final boolean allowPhoto;
    private final boolean addEnabled;
    private final TextView tipView;
    private final String pageFrom;
    private final int recordTime;
    private final List<VideoPicUploadEntity> entities;
    private final int emptyPhotoCount;
    private final String hint;
    private final boolean supportDelete;
    private RetryListener retryListener;
    private boolean canClick;
    private boolean deletedPic;
    private int addPicImgId;

    public UpLoadImageVideoAdapter(Context context, int allowedSize, boolean allowVideo, boolean allowGallery, boolean allowPhoto,
                                   boolean addEnabled, TextView tipView, String pageFrom, int recordTime,
                                   List<VideoPicUploadEntity> entities, int numColumns, int emptyPhotoCount, String hint) {
        this(context, allowedSize, allowVideo, allowGallery, allowPhoto, addEnabled, tipView, pageFrom, recordTime, entities,
                numColumns, emptyPhotoCount, hint, true);
    }

    public UpLoadImageVideoAdapter(Context context, int allowedSize, boolean allowVideo, boolean allowGallery, boolean allowPhoto,
                                   boolean addEnabled, TextView tipView, String pageFrom, int recordTime,
                                   List<VideoPicUploadEntity> entities, int numColumns, int emptyPhotoCount, String hint,
                                   boolean supportDelete) {
        this.context = context;
        this.allowedSize = allowedSize;
        this.allowVideo = allowVideo;
        this.allowGallery = allowGallery;
        this.allowPhoto = allowPhoto;
        this.addEnabled = addEnabled;
        this.tipView = tipView;
        this.pageFrom = pageFrom;
        this.recordTime = recordTime;
        this.entities = entities == null ? new ArrayList<VideoPicUploadEntity>() : entities;
        this.emptyPhotoCount = emptyPhotoCount;
        this.hint = hint;
        this.supportDelete = supportDelete;
    }

    private UploadImageViewOnClickListener newClickListener() {
        UploadImageViewOnClickListener listener = new UploadImageViewOnClickListener(context, this,
                allowedSize - entities.size(), allowPhoto, allowGallery, allowVideo, pageFrom, recordTime, entities);
        listener.setIssupportDelete(supportDelete);
        return listener;
    }

    @Override
    public int getCount() {
        int count = !addEnabled ? entities.size() : Math.min(entities.size() + 1, allowedSize);
        // A lone cell is followed by the empty photo placeholders.
        if (count == 1) {
            count += emptyPhotoCount;
        }
        if (tipView != null) {
            boolean showTip = ((!addEnabled && count == 0) || count == 1) && !TextUtils.isEmpty(hint)
                    && !(entities.size() == 1 && allowedSize == 1);
            tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position < entities.size() ? entities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_update, null);
        }
        ImageView imageView = convertView.findViewById(R.id.image);
        View playIcon = convertView.findViewById(R.id.palyicon);
        View mask = convertView.findViewById(R.id.videobottom);
        ProgressBar progressBar = convertView.findViewById(R.id.uploadProcess);
        View deleteButton = convertView.findViewById(R.id.image_delete);
        for (View v : new View[]{playIcon, mask, progressBar, deleteButton}) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        convertView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(null);
        imageView.setImageResource(R.drawable.ic_good_round_default);
        if (addEnabled && position == entities.size()) {
            // the add cell
            convertView.setId(position);
            imageView.setImageResource(addPicImgId != 0 ? addPicImgId : canClick ? R.drawable.ic_add_product : R.drawable.ic_add_product_disable);
            if (canClick) {
                convertView.setOnClickListener(newClickListener());
            }
            if (entities.size() >= allowedSize) {
                convertView.setVisibility(View.GONE);
            }
        } else if (position >= entities.size()) {
            imageView.setImageResource(R.drawable.ic_good_peimission);
        } else {
            VideoPicUploadEntity entity = entities.get(position);
            convertView.setId(position);
            convertView.setOnClickListener(newClickListener());
            if (deleteButton != null && supportDelete) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(v -> refreshGv(position));
            }
            String url = entity.getPre_url();
            if (entity.getStatus() == VideoPicUploadEntity.FAIL) {
                if (mask != null) {
                    mask.setVisibility(View.VISIBLE);
                }
            } else if (entity.getStatus() == VideoPicUploadEntity.PROGRESS && progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    ImageLoadManager.loadImage(context, url, imageView);
                } else {
                    ImageLoadManager.loadImage(context, new File(url), imageView, 0.0F);
                }
            }
            if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE && entity.getStatus() == VideoPicUploadEntity.SUCC && playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void refreshGv(int position) {
        if (position < entities.size()) {
            entities.remove(position);
        }
        deletedPic = true;
        notifyDataSetChanged();
    }

    @Override
    public void retry(VideoPicUploadEntity uploadEntity) {
        if (retryListener != null) {
            retryListener.retry(uploadEntity);
        }
    }

    @Override
    public void onSetFirst(int position) {
        if (position > 0 && position < entities.size()) {
            entities.add(0, entities.remove(position));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean supportSetFirst() {
        return false;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setIsCanChick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setAdd_pic_img_id(int id) {
        this.addPicImgId = id;
    }

    public boolean getIsDeletePic() {
        return deletedPic;
    }
}

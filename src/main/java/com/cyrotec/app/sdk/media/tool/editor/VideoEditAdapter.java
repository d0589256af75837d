/*
 * RecyclerView adapter for the edit strip. Each item is an ImageView built in code, one tenth of
 * the screen wide, showing a VideoEditInfo bitmap, and items are only ever appended.
 */
package com.cyrotec.app.sdk.media.tool.editor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.sdk.media.tool.editor.entity.VideoEditInfo;

import java.util.ArrayList;
import java.util.List;

/** The thumbnails of the edit strip, added one by one as they are made. */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.ThumbHolder> {
    private final List<VideoEditInfo> list = new ArrayList<>();
    private final int itemWidth;

    public VideoEditAdapter(Context context) {
        // Ten items fill the screen width: 1080 pixels gives 108 per thumbnail.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / 10;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed width and the full height of the strip; CENTER_CROP fills the cell.
        iv.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbHolder(iv);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(list.get(position).bitmap);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        list.add(info);
        // Notifies only the new last position, so thumbnails already shown are not rebound.
        notifyItemInserted(list.size() - 1);
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows poster template thumbnails in a list, paints the selected item green and every other item
 * white, and passes taps on to the listener given at construction. A tap only reports its
 * position. The highlight moves only when setSelectedPosition is called, which repaints every
 * item.
 */
package com.cyrotec.app.pd.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;

/**
 * 分享海报列表适配器
 */
public class SharePosterAdapter extends CommonRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starts at 0, so the first poster is highlighted until the selection changes.
     */
    private int selectedPosition = 0;
    private SharePosterAdapter.OnItemClickListener listener;

    public SharePosterAdapter(Context context, SharePosterAdapter.OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolderUtil initViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                this, changeQuickRedirect, false, 2774, new Class[]{ViewGroup.class,
                        Integer.TYPE}, RecyclerViewHolderUtil.class);
        if (result.isSupported) {
            return (RecyclerViewHolderUtil) result.result;
        }
        // Inflating with the parent but without attaching gives the row its layout params from the
        // parent, while leaving the RecyclerView to add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayouId(), parent, false);
        return new RecyclerViewHolderUtil(view);
    }

    @Override
    public void getItemView(RecyclerViewHolderUtil helper, int position) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position)},this, changeQuickRedirect, false, 2775, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PicTemplateEntity itemData = (PicTemplateEntity)(getItem(position));
        ImageView imgThumbnail = helper.getView(R.id.img_thumbnail);
        // The thumbnail is loaded through ImageLoadManager using the adapter's own context.
        ImageLoadManager.loadImage(context, itemData.thumbnail, imgThumbnail);

        LinearLayout linearLayout = helper.getView(R.id.list_item_layout);
        // The highlight compares the holder's layout position, not the bound position argument.
        if(helper.getLayoutPosition() == selectedPosition) {
            linearLayout.setBackgroundColor(Color.parseColor("#00FF00"));
        }else {
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The click lambda captures the position passed to this bind.
        helper.itemView.setOnClickListener(v -> onPosterClicked(position, v));
    }

    private void onPosterClicked(int position, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 2777,
                new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener comes from the constructor and is called without a null check.
        listener.onItemClick(position);
    }

    @Override
    public int getLayouId() {
        return R.layout.sdk_shwindiow_poster_horizontal_list_item;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedPosition)},
                this, changeQuickRedirect, false, 2776, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        this.selectedPosition = selectedPosition;
        // A full refresh repaints both the old and the new highlighted item.
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter position of the poster that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Shows video cover Bitmaps in a RecyclerView, one rounded image view per item. The first item
 * gets its left corners rounded and the last item its right corners, so together the covers read
 * as one rounded band. The caller supplies the whole bitmap list through updateList, which
 * replaces the list and redraws every item. The create, bind and count methods all read that same
 * list, and each first offers its call to PatchProxy.
 */
package com.cyrotec.app.sdk.media.tool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.CommonRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoCheckCoverAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until the first updateList; it is swapped as a whole,
     * never edited in place here.
     */
    private List<Bitmap> lists = new ArrayList<>();

    public VideoCheckCoverAdapter(Context context) {
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every new
        // holder.
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChangeQuickRedirect changeQuickRedirect = VideoCheckCoverAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11759, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the item view itself; parent only
        // supplies the layout params.
        return new CheckCoverHolder(inflater.inflate(R.layout.item_video_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChangeQuickRedirect changeQuickRedirect = VideoCheckCoverAdapter.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11760, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CheckCoverHolder checkCoverHolder = (CheckCoverHolder) holder;
        checkCoverHolder.img.setImageBitmap(lists.get(position));
        // With 5 covers, position 0 gets left rounding, position 4 gets right rounding and
        // positions 1 to 3 get none; with a single cover, position 0 takes this first branch, so
        // only its left corners are rounded.
        if (position == 0) {
            checkCoverHolder.img.setRoundCircle(context.getResources().getDimensionPixelSize(R.dimen.px_8)
                    , context.getResources().getDimensionPixelSize(R.dimen.px_8), CommonRoundImageView.Type.TYPE_LEFT);
        } else if (position == lists.size() - 1) {
            checkCoverHolder.img.setRoundCircle(context.getResources().getDimensionPixelSize(R.dimen.px_8)
                    , context.getResources().getDimensionPixelSize(R.dimen.px_8), CommonRoundImageView.Type.TYPE_RIGHT);
        } else {
            // This explicit reset matters because holders are recycled: a holder that last showed
            // the first or last cover would otherwise keep rounded corners at a middle position.
            checkCoverHolder.img.setRoundCircle(0, 0, CommonRoundImageView.Type.NONE);
        }

    }

    @Override
    public int getItemCount() {
        ChangeQuickRedirect changeQuickRedirect = VideoCheckCoverAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11761, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return lists.size();
    }

    public void updateList(List<Bitmap> lists) {
        ChangeQuickRedirect changeQuickRedirect = VideoCheckCoverAdapter.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{lists}, this, changeQuickRedirect, false, 11762, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is kept by reference and must not be null, because getItemCount calls
        // size() on it; later changes the caller makes appear only after another notify.
        this.lists = lists;
        // A full refresh rebinds every visible holder, which also reapplies the corner rounding,
        // since the last position may have moved.
        notifyDataSetChanged();
    }

    /**
     * Only this adapter creates these holders, so the cast in onBindViewHolder always receives
     * one.
     */
    private final class CheckCoverHolder extends RecyclerView.ViewHolder {
        public CommonRoundImageView img;

        CheckCoverHolder(View v) {
            super(v);
            // The view with id iv_cover in item_video_cover must be a CommonRoundImageView, or
            // this cast fails when the holder is created.
            img = (CommonRoundImageView) v.findViewById(R.id.iv_cover);
        }
    }

}

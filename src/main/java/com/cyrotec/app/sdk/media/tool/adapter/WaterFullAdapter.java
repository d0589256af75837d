/*
 * Lists saved video drafts (Draft items in the base adapter's dataItemList) as cards showing a
 * thumbnail, a description and a duration. In edit mode, each card also shows a check box.
 * Selection lives on the Draft itself: the check box toggles its tags to SELECTED, posts
 * EVENT_SELECTED on RxEvents, and getSelectedIds later gathers the ids of tagged drafts. Tapping a
 * card copies its clip settings into SavedPicPath's draft and jumps to the draft's target URL with
 * its id appended. Header views from the base adapter change span sizes and spacing, and
 * WaterFullDecoration sets gutters that alternate by column.
 */
package com.cyrotec.app.sdk.media.tool.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.CommonRoundImageView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Waterfall list of saved video drafts, with a selectable edit mode.
 */
public class WaterFullAdapter extends BaseRecyclerViewAdapter {
    /**
     * Read through PatchProxy by the adapter's own methods and by its listeners and span lookup;
     * the nested decoration checks its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Posted with an empty payload after every check box toggle, so listeners learn the new
     * selection only through getSelectedIds.
     */
    public static final String EVENT_SELECTED = "event_selected_change";
    public static final String EVENT_EDIT = "event_edit";
    /**
     * The tag value that marks a draft as selected; any other tag, including the empty string,
     * counts as unselected.
     */
    public static final String SELECTED = "selected";

    /**
     * Only sets the flag. Rows change their look on their next bind, so callers must notify the
     * adapter after calling this.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Defaults to false, so a new adapter shows no check boxes, and binding a row clears its
     * draft's tag.
     */
    private boolean isEdit;

    public List<Integer> getSelectedIds() {
        ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11763, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> selectedIds = new ArrayList<>();
        // Outside edit mode the result is an empty list, even if some drafts still carry the
        // SELECTED tag.
        if (isEdit && dataItemList != null && dataItemList.size() > 0) {
            // Every element of dataItemList must be a Draft, or this cast fails during iteration.
            for (Draft draft : (List<Draft>) dataItemList
            ) {
                if (SELECTED.equals(draft.getTags())) {
                    // Ids come back in list order and are cast to int.
                    selectedIds.add((int) draft.getId());
                }
            }
        }
        return selectedIds;
    }


    public WaterFullAdapter(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11764, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The same item_botaline layout is used for every view type that reaches this method;
        // viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_botaline, parent, false);
        return new SupplyViewHolder(view);
    }

    @Override
    public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11765, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Draft item = (Draft) getItem(position);
        final SupplyViewHolder holder1 = (SupplyViewHolder) holder;
        holder1.iv_preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A video path starting with http is remote, so the draft's thumbnail path is loaded
        // instead; otherwise the local video file itself goes to the loader. A null video path
        // takes the else branch, where new File(null) throws.
        if (item.getVideoPath() != null && item.getVideoPath().startsWith("http")) {
            ImageLoadManager.loadImage(context, item.getThumbPath(), holder1.iv_preview);
        } else {
            ImageLoadManager.loadImage(context, new File(item.getVideoPath()), holder1.iv_preview, 0.1f);
        }
        holder1.tv_desc.setText(item.getDesc());
        // The listener captures this bind's item and is replaced on every bind, so a recycled
        // holder always opens the draft it currently shows.
        holder1.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Inside the listener, changeQuickRedirect is configViewHolder's captured local,
                // and this refers to the listener rather than the adapter.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11771, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/adapter/WaterFullAdapter$1");
                // createDraft runs before any setter, so every value below is written into the
                // draft that SavedPicPath.getDraft() returns after it.
                SavedPicPath.createDraft();
                SavedPicPath.getDraft().setVideoPath(item.getVideoPath());
                // Drafts saved at the video editor step copy their own clip range, background
                // music and rotation. Other drafts get rotation 0 and an end time of duration ×
                // 1000; for example, a duration of 15 gives 15000.
                if (item.getStep() == Step.VIDEO_EDITOR.getStep()) {
                    SavedPicPath.getDraft().setClipEndTime(item.getClipEndTime());
                    SavedPicPath.getDraft().setClipStartTime(item.getClipStartTime());
                    SavedPicPath.getDraft().setBgmPath(item.getBgmPath());
                    SavedPicPath.getDraft().setRotation(item.getRotation());
                } else {
                    SavedPicPath.getDraft().setRotation(0);
                    SavedPicPath.getDraft().setClipEndTime(0);
                    SavedPicPath.getDraft().setClipEndTime(item.getDuration() * 1000);
                }
                // The separator depends on whether the URL already has a query: page?x=1 with id 7
                // becomes page?x=1&id=7, while page becomes page?id=7.
                if (item.getTargetUrl().contains("?")) {
                    PluginWorkHelper.jump(item.getTargetUrl() + "&id=" + item.getId());
                } else {
                    PluginWorkHelper.jump(item.getTargetUrl() + "?id=" + item.getId());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The check box shows only in edit mode. Outside it, each rebound row clears its draft's
        // tag, so turning edit off and on drops the selections of rows that were rebound in
        // between.
        if (isEdit) {
            holder1.tv_select.setVisibility(View.VISIBLE);
            if (SELECTED.equals(item.getTags())) {
                holder1.tv_select.setImageResource(R.drawable.ic_select);
            } else {
                holder1.tv_select.setImageResource(R.drawable.uncheck);
            }
        } else {
            item.setTags("");
            holder1.tv_select.setVisibility(View.GONE);
            holder1.tv_select.setImageResource(R.drawable.uncheck);
        }
        // The duration is shown followed by s; for example, a duration of 12 shows as 12s.
        holder1.tv_duration.setText(item.getDuration() + "s");
        holder1.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11772, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/adapter/WaterFullAdapter$2");
                // Changes both the tag and the icon directly without notifying the adapter, so the
                // row updates at once and the tag is what getSelectedIds reads.
                if (SELECTED.equals(item.getTags())) {
                    item.setTags("");
                    holder1.tv_select.setImageResource(R.drawable.uncheck);
                } else {
                    item.setTags(SELECTED);
                    holder1.tv_select.setImageResource(R.drawable.ic_select);
                }
                RxEvents.getInstance().post(EVENT_SELECTED, "");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 11766, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // A span lookup is installed only for GridLayoutManager; staggered layouts are handled per
        // item in onViewAttachedToWindow.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11773, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    // A position gets 1 span only when its view type is -3 and header views exist;
                    // every other position takes getSpanCount(), for example 2 of 2.
                    boolean isHeaderOrFooterPosition = getItemViewType(position) == -3 && headerViews.size() > 0;
                    return isHeaderOrFooterPosition ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 11767, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so full width is set on the layout params as the
        // item attaches. Only layout position 0 is widened, and only while header views exist, so
        // with several headers only the first spans the full width.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder.getLayoutPosition() == 0) {
                //header view独占一行
                if (!headerViews.isEmpty()) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }
    }

    /**
     * Replaces the data, where null becomes an empty list, but rebinds only positionStart to
     * positionStart + itemCount − 1. The empty view is shown when the new list is empty but is
     * never hidden here.
     */
    public void updateData(List data, int positionStart, int itemCount) {
        ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{data, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 11768, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            dataItemList = new ArrayList();
        } else {
            dataItemList = data;
        }
        notifyItemRangeChanged(positionStart, itemCount);
        if (emptyView != null && dataItemList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empties headerViews without notifying the adapter; the span lookup and decoration read
     * headerViews, so they change from the next bind and layout.
     */
    public void clearHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11769, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if (headerViews == null || headerViews.isEmpty()) return;
            headerViews.clear();
        }
    }


    /**
     * All widgets are looked up once per inflated view, so configViewHolder only sets their
     * values.
     */
    class SupplyViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public RelativeLayout ll_item;
        public CommonRoundImageView iv_preview;
        public TextView tv_desc;
        public TextView tv_duration;
        public ImageView tv_select;

        public SupplyViewHolder(View root) {
            super(root);
            this.root = root;
            ll_item = (RelativeLayout) root.findViewById(R.id.ll_item);
            iv_preview = (CommonRoundImageView) root.findViewById(R.id.iv_preview);
            tv_desc = (TextView) root.findViewById(R.id.tv_desc);
            tv_duration = (TextView) root.findViewById(R.id.tv_duration);
            tv_select = (ImageView) root.findViewById(R.id.tv_select);
        }
    }

    /**
     * Returns a new decoration on each call; offsets from every decoration added to a RecyclerView
     * are summed, so adding two doubles the gutters.
     */
    public RecyclerView.ItemDecoration getItemDecoration(int space) {
        ChangeQuickRedirect changeQuickRedirect = WaterFullAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(space)}, this, changeQuickRedirect, false, 11770, new Class[]{Integer.TYPE}, RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new WaterFullDecoration(space);
    }

    /**
     * WaterFullDecoration 作用：瀑布流分割布局
     */
    public class WaterFullDecoration extends RecyclerView.ItemDecoration {
        /**
         * Separate from the adapter's field; getItemOffsets checks only this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Outer gap in pixels, put on the side of a column item that faces away from the other
         * column; the inner side gets px_8.
         */
        private int space;

        public WaterFullDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ChangeQuickRedirect changeQuickRedirect = WaterFullDecoration.changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 11774, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            // Views whose layout params are not staggered keep zero side insets, and nothing else
            // is changed for them.
            outRect.left = 0;
            outRect.right = 0;
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Adapter positions below headerViews.size() are headers: they get no side insets,
                // and only position 0 also gets a px_24 top.
                if (headerViews != null && parent.getChildAdapterPosition(view) < headerViews.size()) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = context.getResources().getDimensionPixelSize(R.dimen.px_24);
                    }
                    outRect.left = 0;
                    outRect.right = 0;

                } else if ((headerViews != null && !headerViews.isEmpty()) || parent.getChildAdapterPosition(view) >= 1) {
                    if ((headerViews != null && !headerViews.isEmpty()) || parent.getChildAdapterPosition(view) >= 2) {
                        // An even span index takes space on its left and px_8 on its right, and an
                        // odd index mirrors that; with space 16, for example, an even-index item
                        // gets left 16 and right px_8. Column items get no top inset here.
                        if (layoutParams.getSpanIndex() % 2 == 0) {
                            outRect.left = space;
                            outRect.right = context.getResources().getDimensionPixelSize(R.dimen.px_8);
                        } else {
                            outRect.left = context.getResources().getDimensionPixelSize(R.dimen.px_8);
                            outRect.right = space;
                        }
                    } else {
                        outRect.top = context.getResources().getDimensionPixelSize(R.dimen.px_24);
                        outRect.left = context.getResources().getDimensionPixelSize(R.dimen.px_8);
                        outRect.right = space;
                    }
                } else {
                    outRect.top = context.getResources().getDimensionPixelSize(R.dimen.px_24);
                    outRect.left = space;
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.px_8);
                }
            }

        }

    }
}

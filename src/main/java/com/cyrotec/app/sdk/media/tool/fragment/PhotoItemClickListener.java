/*
 * Handles a tap on one cell of the gallery grid. Cell 0 switches the hosting shooting screen to
 * tab 1, while any other cell maps to an album entry. That entry may go to the fragment's crop or
 * clip jump, be rejected with a toast, or be toggled in the shared selection. A selection lives in
 * the item's select flag, the fragment's paths and ids, and the static MediaSelector.photoItems
 * list, and these are changed together. Each return after the enter hook calls the matching exit
 * hook.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.util.ToastCompat;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity;
import com.cyrotec.app.sdk.media.tool.entity.MediaSelector;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class PhotoItemClickListener implements View.OnClickListener {
    /**
     * Patch redirect slot; when the proxy call below reports the method as supported, the
     * replacement has already run and this body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter position, where 0 is the shoot entry rather than an album item.
     */
    final int position;
    final GalleryFragment.PhotoRecyclerViewAdapter adapter;

    PhotoItemClickListener(GalleryFragment.PhotoRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // This return comes before the instrumentation enter hook, so it needs no exit call.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11875, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/fragment/GalleryFragment$PhotoRecyclerViewAdapter$1");
        if (position != 0) {
            StatServiceUtil.trackEvent("shoot_video_market", "function", "choose_video");
            // position 0 is the shoot entry, so gallery items are shifted by one
            int index = position - 1;
            // Takes the last three characters of the path, lowercased, so "clip.MP4" gives "mp4"
            // and counts as a video.
            if (adapter.fragment.aibum.getBitList().get(index).getPath().substring(adapter.fragment.aibum.getBitList().get(index).getPath().length() - 3).toLowerCase().equals("mp4")) {
                // Videos shorter than min_record_time are refused, with the toast kept up for
                // 1000.
                if (adapter.fragment.aibum.getBitList().get(index).getDuration() < adapter.fragment.min_record_time) {
                    ToastCompat toast = ToastUtil.makeText(adapter.fragment.getContext(), "上传的视频需≥" + adapter.fragment.min_record_time + "s");
                    adapter.fragment.showTimeToast(toast, 1000);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
            // For upload type 1 the tap only tries the crop or clip jump and never changes the
            // selection.
            if (adapter.fragment.video_upload_type == 1) {
                try {
                    // A true result means the fragment has taken over the tap, so nothing else
                    // happens.
                    if (adapter.fragment.cropOrClipJump(adapter.fragment.aibum.getBitList().get(index), index)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/fragment/GalleryFragment$PhotoRecyclerViewAdapter$1");
                    e.printStackTrace();
                }
            } else {
                try {
                    if (adapter.fragment.cropOrClipJump(adapter.fragment.aibum.getBitList().get(index), index)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The item is already selected, so this branch undoes every part of its
                    // selection.
                    if (adapter.fragment.aibum.getBitList().get(index).isSelect()) {//取消选中
                        adapter.fragment.aibum.getBitList().get(index).setSelect(false);
                        adapter.fragment.paths.remove(adapter.fragment.aibum.getBitList().get(index).getPath());
                        adapter.fragment.ids.remove("" + adapter.fragment.aibum.getBitList().get(index).getPhotoID());
                        // Orders are 1-based positions in photoItems. With orders 1,2,3, removing
                        // order 2 removes index 1, and the loop then renumbers the rest to 1,2.
                        MediaSelector.photoItems.remove(adapter.fragment.aibum.getBitList().get(index).getOrder() - 1);
                        for (int i = 0; i < MediaSelector.photoItems.size(); i++) {
                            MediaSelector.photoItems.get(i).setOrder(i + 1);
                        }
                        // Passes the item with its new flag so the fragment can refresh what it
                        // shows.
                        adapter.fragment.init(adapter.fragment.aibum.getBitList().get(index), adapter.fragment.aibum.getBitList().get(index).isSelect());
                    } else {//选中
                        // The list must be below both left_size and limit_size. With left_size 3,
                        // limit_size 9 and 3 items chosen, the tap is refused and the toast still
                        // names 9.
                        if (MediaSelector.photoItems == null || (MediaSelector.photoItems.size() < adapter.fragment.left_size && MediaSelector.photoItems.size() < adapter.fragment.limit_size)) {
                            if (adapter.fragment.aibum.getBitList().get(index).getPath().substring(adapter.fragment.aibum.getBitList().get(index).getPath().length() - 3).toLowerCase().equals("mp4")) {
                                File file = new File(adapter.fragment.aibum.getBitList().get(index).getPath());
                                // File.length is in bytes, so max_byte is a byte count.
                                if (file.length() > adapter.fragment.max_byte) {
                                    Trace.info("select_big_video", file.length() + "", "com/cyrotec/app/sdk/media/tool/fragment/GalleryFragment$PhotoRecyclerViewAdapter$1");
                                    ToastUtil.show("视频太大哦");
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                            }
                            // The item goes to the end, so after renumbering its order equals the
                            // list size.
                            MediaSelector.photoItems.add(adapter.fragment.aibum.getBitList().get(index));
                            adapter.fragment.aibum.getBitList().get(index).setSelect(true);
                            for (int i = 0; i < MediaSelector.photoItems.size(); i++) {
                                MediaSelector.photoItems.get(i).setOrder(i + 1);
                            }
                            adapter.fragment.ids.add("" + adapter.fragment.aibum.getBitList().get(index).getPhotoID());
                            adapter.fragment.paths.add(adapter.fragment.aibum.getBitList().get(index).getPath());
                            adapter.fragment.init(adapter.fragment.aibum.getBitList().get(index), adapter.fragment.aibum.getBitList().get(index).isSelect());
                        } else {
                            // The toast reports limit_size even when left_size was the bound that
                            // was reached.
                            ToastUtil.show("最多可选择" + adapter.fragment.limit_size + "张");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/fragment/GalleryFragment$PhotoRecyclerViewAdapter$1");
                    e.printStackTrace();
                }
            }
        } else {
            // The shoot entry only records the event and changes tab; the instanceof test also
            // covers a detached fragment whose activity is null.
            StatServiceUtil.trackEvent("shoot_video_market", "function", "go_shoot");
            if (adapter.fragment.getActivity() != null && adapter.fragment.getActivity() instanceof ShootMediaActivity) {
                ((ShootMediaActivity) adapter.fragment.getActivity()).switchTab(1);
            }
        }
        // Shared exit for every path that does not return earlier.
        NBSActionInstrumentation.onClickEventExit();
    }
}

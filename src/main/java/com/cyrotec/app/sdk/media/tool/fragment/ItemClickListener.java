/*
 * Handles taps on the gallery grid. Position 0 is an extra leading cell that switches the host
 * ShootMediaActivity to tab 1. Every other position maps to aibum.getBitList() after subtracting
 * one. Videos shorter than min_record_time are rejected up front. When video_upload_type is 1,
 * chosen videos are queued for compression through the fragment's task methods, and over-long
 * clips are first trimmed in videoEditFragment. In the other mode, taps toggle membership in
 * MediaSelector.photoItems, ids and paths, keeping orders numbered 1..n. In both modes
 * cropOrClipJump gets the first chance to consume the tap.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.util.ToastCompat;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity;
import com.cyrotec.app.sdk.media.tool.entity.MediaSelector;

import java.io.File;
import java.util.ArrayList;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    ItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position1, long id) {
        int pos = position1;
        if (pos == 0) {
            if (fragment.getActivity() != null && fragment.getActivity() instanceof ShootMediaActivity) {
                ((ShootMediaActivity) fragment.getActivity()).switchTab(1);
            }
        } else {
            // The grid has one extra cell ahead of the list, so a tap on position 3 reads list
            // index 2.
            pos--;
            // Videos are recognised by the last three characters of the path, lowercased. The
            // toast reports min_record_time in seconds and is shown for 1000 through
            // showTimeToast.
            if (fragment.aibum.getBitList().get(pos).getPath().substring(fragment.aibum.getBitList().get(pos).getPath().length() - 3).toLowerCase().equals("mp4")
                    && fragment.aibum.getBitList().get(pos).getDuration() < fragment.min_record_time) {
                ToastCompat toast = ToastUtil.makeText(fragment.getContext(), "上传的视频需≥" + fragment.min_record_time + "s");
                fragment.showTimeToast(toast, 1000);

                return;
            }
            if (fragment.video_upload_type == 1) {
                try {
                    if (fragment.cropOrClipJump(fragment.aibum.getBitList().get(pos), pos)) {
                        return;
                    }
                    if (!fragment.aibum.getBitList().get(pos).isSelect()) {
                        // A null list means nothing is selected yet. Otherwise the count must be
                        // below both left_size and limit_size; with left_size 3 and 3 items
                        // already chosen, the tap is refused even if limit_size is 9.
                        if (MediaSelector.photoItems == null || MediaSelector.photoItems.size() < fragment.left_size && MediaSelector.photoItems.size() < fragment.limit_size) {
                            String path = fragment.aibum.getBitList().get(pos).getPath();
                            String endedPath = path.substring(path.length() - 3).toLowerCase();
                            if (endedPath.equals("mp4")) { // 视频
                                // A video becomes a trim candidate only when it is at least 1000
                                // ms over maxCutDuration. With maxCutDuration 15000, a 16000 ms
                                // clip opens the editor, while a 15999 ms clip is accepted as is.
                                if (fragment.aibum.getBitList().get(pos).getMillis() >= fragment.maxCutDuration + 1000) { // 处理剪辑
                                    ToastUtil.show("视频超过" + (int) (fragment.maxCutDuration / 1000) + "秒，需要裁减");
                                    fragment.rl_videoEdit.setVisibility(View.VISIBLE);
                                    fragment.videoEditFragment.clear();
                                    // The editor is reset, loaded with this path and the
                                    // maxCutDuration limit, and then given a VideoEditCallback
                                    // that completes the selection for this same index.
                                    fragment.videoEditFragment.createEditVideoView(fragment.aibum.getBitList().get(pos).getPath(), "public_supply", fragment.maxCutDuration);
                                    fragment.videoEditFragment.setVideoEditListener(new VideoEditCallback(this, pos));
                                } else {
                                    // The item is flagged as edited before it is selected. A task
                                    // covering the whole clip is then queued, starting at 0 with a
                                    // length of millis/1000 seconds, and startTask is called to
                                    // begin processing.
                                    fragment.aibum.getBitList().get(pos).setEdit(true);
                                    fragment.selectItem(pos, fragment.aibum.getBitList().get(pos).getDuration(), fragment.aibum.getBitList().get(pos).getMillis());
                                    fragment.adapter.notifyDataSetChanged();
                                    GalleryFragment.EditTaskBean editTaskBean = fragment.new EditTaskBean(pos, fragment.aibum.getBitList().get(pos).getPath(), 0, fragment.aibum.getBitList().get(pos).getMillis() / 1000);
                                    fragment.addTask(editTaskBean);
                                    fragment.startTask();
                                }
                            } else { // 图片
                                fragment.selectItem(pos, fragment.aibum.getBitList().get(pos).getDuration(), fragment.aibum.getBitList().get(pos).getMillis());
                            }
                        } else {
                            ToastUtil.show("最多可选择" + fragment.limit_size + "张");
                            return;
                        }
                    } else {
                        // Deselecting a video whose compression is queued but not finished first
                        // requires removeTask to drop it. If removal fails, the item stays
                        // selected.
                        if (fragment.aibum.getBitList().get(pos).isEdit() && !fragment.aibum.getBitList().get(pos).isEditFinished()) {
                            if (!fragment.removeTask(fragment.aibum.getBitList().get(pos).getPath())) {
                                ToastUtil.show("视频压缩中，请稍后再试");
                                return;
                            }
                        }
                        fragment.removeItem(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                try {
                    if (fragment.cropOrClipJump(fragment.aibum.getBitList().get(pos), pos)) {
                        return;
                    }
                    if (fragment.aibum.getBitList().get(pos).isSelect()) {
                        // Orders are 1-based, so the item's list index is getOrder()-1. The
                        // remaining items are then renumbered so the orders stay contiguous;
                        // removing order 2 from 1,2,3 leaves 1,2.
                        fragment.aibum.getBitList().get(pos).setSelect(false);
                        fragment.paths.remove(fragment.aibum.getBitList().get(pos).getPath());
                        fragment.ids.remove(fragment.aibum.getBitList().get(pos).getPhotoID() + "");
                        MediaSelector.photoItems.remove(fragment.aibum.getBitList().get(pos).getOrder() - 1);
                        for (int i = 0; i < MediaSelector.photoItems.size(); i++) {
                            MediaSelector.photoItems.get(i).setOrder(i + 1);
                        }
                        fragment.init(fragment.aibum.getBitList().get(pos), fragment.aibum.getBitList().get(pos).isSelect());
                    } else {
                        // This is the same cap as in the other mode: selection is refused once the
                        // count reaches either left_size or limit_size.
                        if (MediaSelector.photoItems != null && (MediaSelector.photoItems.size() >= fragment.left_size || MediaSelector.photoItems.size() >= fragment.limit_size)) {
                            ToastUtil.show("最多可选择" + fragment.limit_size + "张");
                            return;
                        } else {
                            String path = fragment.aibum.getBitList().get(pos).getPath();
                            String endedPath = path.substring(path.length() - 3).toLowerCase();
                            // File.length() is in bytes, so an mp4 larger than max_byte bytes is
                            // logged with its size and refused.
                            if (endedPath.equals("mp4") && new File(fragment.aibum.getBitList().get(pos).getPath()).length() > fragment.max_byte) { // 视频
                                Trace.info("select_big_video", "" + new File(fragment.aibum.getBitList().get(pos).getPath()).length(), "com/cyrotec/app/sdk/media/tool/fragment/GalleryFragment$2");
                                ToastUtil.show("视频太大哦");
                                return;
                            } else {
                                // The shared list is created on the first selection.
                                if (MediaSelector.photoItems == null) {
                                    MediaSelector.photoItems = new ArrayList<>();
                                }
                                // The new item is appended and then everything is renumbered, so
                                // it receives an order equal to the new list size.
                                MediaSelector.photoItems.add(fragment.aibum.getBitList().get(pos));
                                fragment.aibum.getBitList().get(pos).setSelect(true);
                                for (int i = 0; i < MediaSelector.photoItems.size(); i++) {
                                    MediaSelector.photoItems.get(i).setOrder(i + 1);
                                }
                                fragment.ids.add(fragment.aibum.getBitList().get(pos).getPhotoID() + "");
                                fragment.paths.add(fragment.aibum.getBitList().get(pos).getPath());
                                fragment.init(fragment.aibum.getBitList().get(pos), fragment.aibum.getBitList().get(pos).isSelect());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}

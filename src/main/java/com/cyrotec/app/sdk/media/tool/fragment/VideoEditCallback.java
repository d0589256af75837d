/*
 * Receives the result of the trim editor opened for list index pos. On receive, it hides the
 * editor panel, marks the item as edited, selects it with maxCutDuration as its length (seconds
 * and milliseconds), and queues a compression task for the trimmed window. On cancel it only hides
 * the panel, so the item stays unselected.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

public class VideoEditCallback implements VideoEditFragment.VideoEditListener {
    final ItemClickListener outer;

    final int pos;

    VideoEditCallback(ItemClickListener outer, int pos) {
        this.outer = outer;
        this.pos = pos;
    }

    @Override
    public void onReceive(String outPath, long startTime, long endTime, int extra) {
        outer.fragment.rl_videoEdit.setVisibility(View.GONE);
        outer.fragment.aibum.getBitList().get(pos).setEdit(true);
        outer.fragment.selectItem(pos, (int) (outer.fragment.maxCutDuration / 1000), (int) outer.fragment.maxCutDuration);
        outer.fragment.adapter.notifyDataSetChanged();
        // The cast binds before the division, so startTime 2500 gives 2. The length uses end minus
        // start, so 17500 - 2500 gives 15000, which becomes 15 seconds.
        GalleryFragment.EditTaskBean editTaskBean = outer.fragment.new EditTaskBean(pos, outPath, (int) startTime / 1000, (int) (endTime - startTime) / 1000);
        outer.fragment.addTask(editTaskBean);
        outer.fragment.startTask();
    }

    @Override
    public void onCancel() {
        outer.fragment.rl_videoEdit.setVisibility(View.GONE);
    }
}

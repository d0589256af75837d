/*
 * Receives progress and completion callbacks from the video editor driven by a
 * GalleryFragment.ClipRunnable and turns them into Messages for the fragment's editHandler. The
 * message code is 2 for progress, 0 for success and 1 for failure, and arg1 always carries the
 * task's list position. On success the Bundle also carries "outPath". Both the fragment and the
 * task bean are fetched with get() on each callback, and nothing is sent if either is null. After
 * a success or failure is posted, the fragment drops the head task and starts the next, so clips
 * are processed one at a time in queue order.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;

public class ClipProgressListener implements IVideoEditor.VideoGenerateListener {

    /**
     * Last percentage sent to the handler, used to throttle progress messages; it starts at 0 for
     * each new listener.
     */
    private int lastProgress;

    final GalleryFragment.ClipRunnable clipRunnable;

    ClipProgressListener(GalleryFragment.ClipRunnable clipRunnable) {
        this.clipRunnable = clipRunnable;
        lastProgress = 0;
    }

    @Override
    public void onGenerateProgress(float progress) {
        GalleryFragment fragment = clipRunnable.wf_clip.get();
        GalleryFragment.EditTaskBean editTaskBean = clipRunnable.editTaskBean.get();
        if (fragment == null || editTaskBean == null) {
            return;
        }
        // Progress is scaled to a whole percent and only sent once it has moved more than 2
        // points. For example, with lastProgress 5, a value of 0.07 gives 7, which is skipped,
        // while 0.08 gives 8, which is sent. Any value of 100 or more is clamped to 100 and always
        // sent.
        int tmp = (int) (progress * 100);
        if (tmp >= 100) {
            tmp = 100;
        } else if (tmp - lastProgress <= 2) {
            return;
        }
        lastProgress = tmp;
        Message message = new Message();
        message.what = 2;
        message.arg1 = editTaskBean.position;
        message.arg2 = tmp;
        if (fragment.editHandler != null)
            fragment.editHandler.sendMessage(message);
    }

    @Override
    public void onGenerateComplete(boolean isGenerateSuccess) {
        // The editor is released before the result is reported, on both success and failure.
        if (clipRunnable.videoEditor != null)
            clipRunnable.videoEditor.release();
        if (isGenerateSuccess) {
            GalleryFragment fragment = clipRunnable.wf_clip.get();
            GalleryFragment.EditTaskBean editTaskBean = clipRunnable.editTaskBean.get();
            if (fragment == null || editTaskBean == null) {
                return;
            }
            Message message = new Message();
            message.what = 0;
            message.arg1 = editTaskBean.position;
            Bundle bundle = new Bundle();
            bundle.putString("outPath", clipRunnable.outPath);
            message.setData(bundle);
            // The queue advances only when a handler exists. Without one, the head task stays in
            // place and no next task is started.
            if (fragment.editHandler != null) {
                fragment.editHandler.sendMessage(message);
                fragment.removeFirstTask();
                fragment.startNextTask();
            }
        } else {
            GalleryFragment fragment = clipRunnable.wf_clip.get();
            GalleryFragment.EditTaskBean editTaskBean = clipRunnable.editTaskBean.get();
            if (fragment == null || editTaskBean == null) {
                return;
            }
            Message message = new Message();
            message.what = 1;
            message.arg1 = editTaskBean.position;
            if (fragment.editHandler != null) {
                fragment.editHandler.sendMessage(message);
                fragment.removeFirstTask();
                fragment.startNextTask();
            }
        }
    }
}

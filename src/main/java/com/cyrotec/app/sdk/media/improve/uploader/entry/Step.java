/*
 * Ordered stages of a publish, each with an index from 0 to 3 in declaration order and a weight.
 * The four weights 40, 5, 50 and 5 sum to 100.
 */
package com.cyrotec.app.sdk.media.improve.uploader.entry;

import com.meituan.robust.ChangeQuickRedirect;

public enum Step {

    /*视频编辑*/
    VIDEO_EDITOR(0, 40),
    /*视频缩略图*/
    VIDEO_THUMB(1, 5),
    /*视频文件上传*/
    VIDEO_UPLOADER(2, 50),
    /*本公司服务器上传*/
    BUSINESS_UPLOADER(3, 5);

    public static ChangeQuickRedirect changeQuickRedirect;

    private int step;
    private int progress;

    Step(int step, int progress) {
        this.step = step;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public int getStep() {
        return step;
    }
}

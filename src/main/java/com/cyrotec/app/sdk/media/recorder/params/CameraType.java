/*
 * Names the front and back cameras and maps each to an integer type code, 1 for front and 0 for
 * back, which getType returns.
 */
package com.cyrotec.app.sdk.media.recorder.params;

import com.meituan.robust.ChangeQuickRedirect;

public enum CameraType {

    /**
     * 前置摄像头
     */
    FRONT(1),
    /**
     * 后置摄像头
     */
    BACK(0);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    private CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


}

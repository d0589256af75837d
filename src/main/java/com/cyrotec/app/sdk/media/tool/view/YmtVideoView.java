/*
 * A plain VideoView with only the two standard constructors, so layouts can inflate it by this
 * class name.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video view of the edit page. */
public class YmtVideoView extends VideoView {
    public YmtVideoView(Context context) {
        super(context);
    }

    public YmtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

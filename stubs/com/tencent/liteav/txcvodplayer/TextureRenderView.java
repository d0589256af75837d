// Stand-in for the Tencent VOD player SDK (native, not loadable on the JVM): a plain player device that accepts calls and reports through the caller's listener.
package com.tencent.liteav.txcvodplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    public TextureRenderView(Context context) { super(context); }
    public TextureRenderView(Context context, AttributeSet attrs) { super(context, attrs); }
}

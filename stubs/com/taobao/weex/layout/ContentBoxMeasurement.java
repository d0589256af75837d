// Stand-in for Weex SDK's ContentBoxMeasurement: measures a component's content box.
package com.taobao.weex.layout;

import com.taobao.weex.ui.component.WXComponent;

public abstract class ContentBoxMeasurement {
    protected WXComponent mComponent;
    protected float mMeasureWidth;
    protected float mMeasureHeight;

    public ContentBoxMeasurement(WXComponent component) {
        mComponent = component;
    }

    /** widthMeasureMode/heightMeasureMode: 1 exactly, 0 unspecified. */
    public abstract void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode);

    public abstract void layoutBefore();

    public abstract void layoutAfter(float computedWidth, float computedHeight);

    public float getWidth() {
        return mMeasureWidth;
    }

    public float getHeight() {
        return mMeasureHeight;
    }
}

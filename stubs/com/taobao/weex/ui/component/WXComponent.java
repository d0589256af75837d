// Stand-in for Weex SDK's WXComponent: a native view bound to one node of a page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicPosition;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private static OnComponentClickListener customClickListener;

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private final GraphicPosition layoutPosition = new GraphicPosition(0, 0, 0, 0);
    private final CSSShorthand padding = new CSSShorthand();
    private final CSSShorthand margin = new CSSShorthand();
    private final CSSShorthand border = new CSSShorthand();
    private float layoutWidth;
    private float layoutHeight;
    public ContentBoxMeasurement contentBoxMeasurement;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    /**
     * isLazy is ignored in this stub; Weex records it on the component.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mBasicComponentData = basicComponentData;
        if (instance != null && basicComponentData != null && basicComponentData.mRef != null) {
            instance.addComponent(this);
        }
    }

    public static void setCustomClickEventListener(OnComponentClickListener listener) {
        customClickListener = listener;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /** Makes the host view (once) and hands it to onHostViewInitialized. */
    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
            if (mHost != null) {
                final WXComponent self = this;
                mHost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customClickListener != null) {
                            customClickListener.onComponentClick(self, mBasicComponentData == null ? null : mBasicComponentData.getAttrs());
                        }
                    }
                });
            }
        }
    }

    /** Called once the component exists, before its view is made. */
    public void onCreate() {
    }

    /** Called after the page laid the component out; runs its content measurement's layoutAfter. */
    public void onFinishLayout() {
        if (contentBoxMeasurement != null) {
            contentBoxMeasurement.layoutAfter(layoutWidth, layoutHeight);
        }
    }

    /** Called when the page drops the component. */
    public void destroy() {
    }

    public T getHostView() {
        return mHost;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.mRef;
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public Map<String, Object> getStyles() {
        return mBasicComponentData.getStyles();
    }

    public Map<String, Object> getAttrs() {
        return mBasicComponentData.getAttrs();
    }

    public void setContentBoxMeasurement(ContentBoxMeasurement measurement) {
        contentBoxMeasurement = measurement;
    }

    /**
     * Applies an attribute: stores it and calls the setter marked @WXComponentProp with that name.
     * Returns false when no setter takes the name.
     */
    public boolean setProperty(String key, Object param) {
        if (key == null) {
            return false;
        }
        if (param != null) {
            getAttrs().put(key, param);
        }
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop != null && key.equals(prop.name()) && m.getParameterTypes().length == 1) {
                try {
                    m.invoke(this, TypeUtils.cast(param, m.getGenericParameterTypes()[0], ParserConfig.getGlobalInstance()));
                    return true;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new IllegalArgumentException("bad value for " + key + ": " + param, e);
                }
            }
        }
        return false;
    }

    /**
     * Color.parseColor takes only forms such as #RRGGBB or color names and throws on others, like
     * "rgb(...)"; Weex parses CSS color strings through its own resource helper.
     */
    public void setBackgroundColor(String color) {
        if (mHost != null && color != null && !color.isEmpty()) {
            mHost.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireEvent(getRef(), type, params);
        }
    }

    public GraphicPosition getLayoutPosition() {
        return layoutPosition;
    }

    public void updateDemission(float top, float bottom, float left, float right, float height, float width) {
        layoutPosition.update(top, bottom, left, right);
        layoutHeight = height;
        layoutWidth = width;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public CSSShorthand getPadding() {
        return padding;
    }

    public CSSShorthand getMargin() {
        return margin;
    }

    public CSSShorthand getBorder() {
        return border;
    }

    public MeasureOutput measure(int width, int height) {
        MeasureOutput output = new MeasureOutput();
        output.width = width;
        output.height = height;
        return output;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface OnComponentClickListener {
        void onComponentClick(WXComponent component, Map<String, Object> click);
    }

    public static class MeasureOutput {
        public int width;
        public int height;
    }
}

/*
 * A Weex container that stacks each child's host view in one FrameLayout and keeps at most one of
 * them visible, the child at index. addChild shows or hides each child as it arrives. setIndex
 * swaps visibility between the old and new child and fires "change". next and prev only call
 * setIndex with index plus or minus one, so setIndex's bounds checks also stop them at either end.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * "pagingview": a vertical pager that shows one child page at a time. "index" picks the page,
 * next/prev step through them, and the page hears "change" with the new index.
 */
public class WXVSlider extends WXVContainer<FrameLayout> {
    /**
     * The current page. It may be set before any children exist, and then it refers to a child
     * that has not been added yet.
     */
    private int index;

    public WXVSlider(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void addChild(WXComponent child) {
        super.addChild(child);
        // The child's view is created here so it can be added to this FrameLayout at once. Because
        // super.addChild has already appended the child, childCount() - 1 is the new child's
        // position. For example, with index 2 the third child added is shown and all others are
        // gone.
        child.createView();
        View view = child.getHostView();
        if (getHostView() != null && view != null) {
            getHostView().addView(view);
            view.setVisibility(childCount() - 1 == index ? View.VISIBLE : View.GONE);
        }
    }

    @WXComponentProp(name = "index")
    public void setIndex(int index) {
        // With no children yet, any non-negative index is only stored, without an event, so the
        // chosen page appears when that child is added.
        if (index >= 0 && childCount() == 0) {
            this.index = index;
            return;
        }
        // An index out of range or equal to the current one changes nothing and fires nothing. For
        // example, next() on the last of 3 pages calls setIndex(3), which stops here.
        if (index < 0 || index >= childCount() || index == this.index) {
            return;
        }
        show(this.index, View.GONE);
        this.index = index;
        show(index, View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        fireEvent("change", params);
    }

    private void show(int i, int visibility) {
        // Guards an index past the children, such as one stored before the children arrived when
        // fewer children were then added.
        View view = i < childCount() ? getChild(i).getHostView() : null;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @JSMethod
    public void next() {
        setIndex(index + 1);
    }

    @JSMethod
    public void prev() {
        setIndex(index - 1);
    }

    /** Builds the slider for the "pagingview" tag. */
    public static class Creator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            return new WXVSlider(instance, parent, data);
        }
    }
}

// Stand-in for Weex SDK's AbstractEditComponent: base of input components, hosting a WXEditText.
package com.taobao.weex.ui.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

public abstract class AbstractEditComponent extends WXComponent<WXEditText> {
    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    /** Hook run once the edit text is made. */
    protected void appleStyleAfterCreated(WXEditText editText) {
    }

    /**
     * Only requests focus in this stub; Weex's focus also shows the soft keyboard, and its blur
     * hides it.
     */
    @JSMethod
    public void focus() {
        if (getHostView() != null) {
            getHostView().requestFocus();
        }
    }

    @JSMethod
    public void blur() {
        if (getHostView() != null) {
            getHostView().clearFocus();
        }
    }
}

// Stand-in for Weex SDK's WXText: the text component, drawn by a WXTextView.
package com.taobao.weex.ui.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXTextView;

public class WXText extends WXComponent<WXTextView> {
    public WXText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WXTextView initComponentHostView(Context context) {
        return new WXTextView(context);
    }
}

/*
 * Exposes a ProgressView to Weex pages as a component and adds no properties, methods or events of
 * its own. initComponentHostView builds the view from the given context unless a patch installed
 * through PatchProxy supplies one. It keeps the context and the view in fields.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.view.ProgressView;

public class WXProgressView extends WXComponent<ProgressView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ProgressView view;


    public WXProgressView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXProgressView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public ProgressView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, WXProgressView.changeQuickRedirect, false, 3309, new Class[]{Context.class}, ProgressView.class);
        if (result.isSupported) {
            return (ProgressView) result.result;
        }
        // Both fields are assigned only on this non-patched path; a patched result leaves them
        // null.
        this.mContext = context;
        view = new ProgressView(context);
        return view;
    }
}

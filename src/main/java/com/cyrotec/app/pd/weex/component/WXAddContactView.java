/*
 * Wraps an AddContactView as a Weex component. The host view is built when Weex asks for it and is
 * kept in a field so the JS-callable getData can forward to it. Before the host view exists,
 * getData does nothing.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.view.AddContactView;

public class WXAddContactView extends WXComponent<AddContactView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AddContactView view;
    private Context context;

    public WXAddContactView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    public WXAddContactView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public AddContactView initComponentHostView(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3206, new Class[]{Context.class}, AddContactView.class);
        if (result.isSupported) {
            return (AddContactView) result.result;
        }

        this.context = context;
        // Kept so getData reaches the same view instance that Weex displays.
        view = new AddContactView(context);
        return view;
    }

    @JSMethod
    public void getData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Null until initComponentHostView has run, and in that case the call is ignored.
        if (view != null) {
            view.getData();
        }
    }

}

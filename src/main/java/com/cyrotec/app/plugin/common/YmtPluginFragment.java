/*
 * Base fragment for plugin pages, built on the page-statistics fragment. Each overridden lifecycle
 * and navigation method first offers the call to the Robust patch hook and, if no patch takes it,
 * passes it to the superclass. Two steps add behavior. Becoming visible checks the pop-up config
 * for this fragment. Creating the view starts a title-tips load whose callback,
 * YmtPluginFragment$1, fills the tips area inside that view.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.plugin.common.interfaces.INotifyBack;
import com.cyrotec.app.plugin.common.manager.CommonTitleTipsManager;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.pageevent.PageEventFragment;

/**
 * Page metadata read by the statistics layer for this page.
 */
@PageInfo(pageName = "工具-base子页面", desc = "", business = "base", owner = "lisi")
public class YmtPluginFragment extends PageEventFragment implements INotifyBack {
    public static final int REQUEST_TAKE_PHOTO = 1111;
    public static final int REQUEST_GALLERY = 2222;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request API created through the factory and bound to this fragment when the instance is
     * constructed.
     */
    public IRxAPI rxAPI = RxAPIFactory.getRxAPI(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4382, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte (1 or 0) to go into the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4383, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only on the change to visible, so hiding the fragment never triggers a pop-up
        // check.
        if (isVisibleToUser) {//fragment可见
            //对应置顶弹框框架
            PopupViewManager.getInstance().checkPopConfig(YmtPluginFragment.this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4384, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The callback receives the freshly created view, since the tips view can only be found
        // after the layout exists.
        CommonTitleTipsManager.getInstance().loadCommonTips(YmtPluginFragment.this, new YmtPluginFragment$1(YmtPluginFragment.this, view));

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4388, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4389, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 4390, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean notifyBack() {
        // Returns false without a patch check, so this fragment does not report the back event as
        // handled.
        return false;
    }


    /**
     * Returns the attached activity unless a patch supplies a different result.
     */
    public Activity getPluginActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4391, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return getAttachActivity();
    }

    /**
     * Does nothing in this class; since it is public and non-final, a subclass may override it.
     */
    public void onActivityDestroy() {

    }

    /**
     * Does nothing here; the index is ignored unless a subclass overrides this method.
     */
    public void setDefaultShowPage(int index){

    }
}

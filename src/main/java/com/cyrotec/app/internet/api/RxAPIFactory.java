/*
 * Picks the IRxAPI implementation for a caller. An IStagPage or a View is wrapped directly.
 * Otherwise the app's current activity is used when it is an IStagPage.
 */
package com.cyrotec.app.internet.api;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;

public class RxAPIFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IRxAPI getRxAPI(Object object){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 504,
                new Class[]{Object.class}, IRxAPI.class);
        if (result.isSupported) {
            return (IRxAPI) result.result;
        }

        // Checked before View, so an object that is both gets the page wrapper.
        if(object instanceof IStagPage){
            return new RxStagPageAPI((IStagPage) object);
        }

        if(object instanceof View){
            return new RxViewAPI((View) object);
        }


        if(BaseYMTApp.getInstance().getCurrentActivity() != null && BaseYMTApp.getInstance().getCurrentActivity() instanceof IStagPage){
            return new RxStagPageAPI((IStagPage) BaseYMTApp.getInstance().getCurrentActivity());
        }

        // The last fallback still returns an instance, but one whose page is null.
        return new RxStagPageAPI(null);
    }
}

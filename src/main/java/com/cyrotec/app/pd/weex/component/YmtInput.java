/*
 * Extends the Weex input so that script calls to focus and blur also show or hide the soft
 * keyboard. Both act only when focus actually changes. Both hand the keyboard call to YmtInput$1
 * or YmtInput$2 on the edit text's message queue after a short delay, using the InputMethodManager
 * fetched in the constructor.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

public class YmtInput extends WXInput {

    public static ChangeQuickRedirect changeQuickRedirect;
    InputMethodManager mInputMethodManager;

    public YmtInput(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    @JSMethod
    public void blur(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3489, new Class[0], Void.TYPE).isSupported)
            return;
        WXEditText editText = getHostView();
        if (editText != null) {
            if (editText.hasFocus()) {
                // The view is made unfocusable while clearFocus runs, so the framework cannot hand
                // focus straight back to it. It is then made focusable again so that later taps
                // and focus calls still work.
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.clearFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                hideSoftKeyboard();
            }
        }
    }

   @Override
   @JSMethod
   public void focus(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3490, new Class[0], Void.TYPE).isSupported)
            return;
       WXEditText editText = getHostView();
       if (editText != null) {
           if (!editText.hasFocus()) {
               editText.requestFocus();
               editText.setFocusable(true);
               editText.setFocusableInTouchMode(true);
               showSoftKeyboard();
           }
       }
   }

    private boolean showSoftKeyboard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3491, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (getHostView() == null) {
            return false;
        }

        // The keyboard request runs at least 100 ms later, after the focus request made in focus.
        // The boolean result is not read by focus.
        getHostView().postDelayed(WXThread.secure
                (new YmtInput$1(this)), 100);
        return true;
    }

    private void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3492, new Class[0], Void.TYPE).isSupported)
            return;
        if (getHostView() != null) {
            // Hiding waits only 16 ms, about one frame at 60 fps. Nothing is posted when there is
            // no host view.
            getHostView().postDelayed(WXThread.secure
                    (new YmtInput$2(this)), 16);
        }
    }

}

/*
 * A Weex text component that measures with TextContentBoxMeasurement and requests a forced
 * relayout whenever its value property is set.
 */
package com.cyrotec.app.pd.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXText;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.pd.weex.component.measurefunc.TextContentBoxMeasurement;

public class YmtRichText extends WXText {

    public static ChangeQuickRedirect changeQuickRedirect;

    public YmtRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);

        // Installed here so that YmtRichText$1 later finds this measurement type and can force its
        // relayout.
        setContentBoxMeasurement(new TextContentBoxMeasurement(this));
    }

    @Override
    public boolean setProperty(String key, Object param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 3495, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if ("value".equals(key)) {
            // The relayout is queued on the Weex bridge rather than run inline. super.setProperty
            // still handles the value and supplies the return value for every key.
            WXBridgeManager.getInstance().post(new YmtRichText$1(this));
        }
        return super.setProperty(key, param);
    }
}

/*
 * Global click listener that WeexApp installs for every Weex component. It pulls the visible text
 * from text components. Only when the foreground activity is a WXPageActivity does it log a
 * "click"-tagged JSON record holding the page name, the component class, the app name and that
 * text. Clicks under any other activity produce nothing.
 */
package com.cyrotec.app.pd.weex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXText;
import com.taobao.weex.ui.view.WXTextView;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class WeexApp$2 implements WXComponent.OnComponentClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexApp app;

    WeexApp$2(WeexApp app) {
        this.app = app;
    }

    @Override
    public void onComponentClick(WXComponent component, Map<String, Object> click) {
        if (PatchProxy.proxy(new Object[]{component, click}, this, changeQuickRedirect, false, 3056,
                new Class[]{WXComponent.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Both arguments must be present, although the click map itself is not read beyond this
        // check.
        if (component == null || click == null) return;
        // Stays empty for non-text components, or when the text view has no layout or text yet, so
        // the record still carries a content key.
        String content = "";
        if (component instanceof WXText) {
            WXTextView hostView = ((WXText) component).getHostView();
            if (hostView != null && hostView.getTextLayout() != null && hostView.getText() != null) {
                content = hostView.getText().toString();
            }
        }
        if (YMTSupportApp.getInstance2().getCurrentActivity() != null && YMTSupportApp.getInstance2().getCurrentActivity() instanceof WXPageActivity) {
            // c_Page comes from the activity's stat page name, not from the component that was
            // clicked.
            String url = ((WXPageActivity) YMTSupportApp.getInstance2().getCurrentActivity()).getStatPageName();
            Map<String, Object> map = new HashMap<>();
            map.put("c_Page", url);
            map.put("c_View", component.getClass().getSimpleName());
            map.put("c_lastPage", YMTSupportApp.getInstance2().getAppName());
            map.put("content", content);
            Log.infoTagged("click", JsonHelper.toJson(map), "com/cyrotec/app/pd/weex/WeexApp$2");
        }
    }
}

// Stand-in for Weex SDK's style update action: writes new styles into a component of a page.
package com.taobao.weex.ui.action;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public class GraphicActionUpdateStyle {
    private final WXSDKInstance instance;
    private final String ref;
    private final Map<String, Object> styles;

    /**
     * This stub ignores padding, margin, border and byPesudo; Weex applies the edge values too.
     */
    public GraphicActionUpdateStyle(WXSDKInstance instance, String ref, Map<String, Object> styles, CSSShorthand padding, CSSShorthand margin, CSSShorthand border, boolean byPesudo) {
        this.instance = instance;
        this.ref = ref;
        this.styles = styles;
    }

    public void executeActionOnRender() {
        WXComponent component = instance == null ? null : instance.getComponent(ref);
        if (component != null && styles != null) {
            component.getStyles().putAll(styles);
        }
    }
}

// Stand-in for Weex SDK's BasicComponentData: a component's ref, tag, parent ref, styles, attrs and events.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;
    private final Map<String, Object> styles = new HashMap<>();
    private final Map<String, Object> attrs = new HashMap<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}

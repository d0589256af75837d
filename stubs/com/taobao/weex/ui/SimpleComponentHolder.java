// Stand-in for Weex SDK's SimpleComponentHolder: a component class and the creator that builds it.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;

public class SimpleComponentHolder {
    private final Class<? extends WXComponent> clazz;
    private final ComponentCreator creator;

    public SimpleComponentHolder(Class<? extends WXComponent> clazz) {
        this(clazz, null);
    }

    public SimpleComponentHolder(Class<? extends WXComponent> clazz, ComponentCreator creator) {
        this.clazz = clazz;
        this.creator = creator;
    }

    /** Builds the component with the creator, else with the class's (instance, parent, data) constructor. */
    public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws Exception {
        if (creator != null) {
            return creator.createInstance(instance, parent, data);
        }
        for (Constructor<?> c : clazz.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 3 && p[2] == BasicComponentData.class) {
                return (WXComponent) c.newInstance(instance, parent, data);
            }
            if (p.length == 4 && p[3] == BasicComponentData.class && p[2] == boolean.class) {
                return (WXComponent) c.newInstance(instance, parent, false, data);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + " has no component constructor");
    }
}

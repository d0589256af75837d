package com.cyrotec.app.component.ipc;

import com.cyrotec.app.component.ymtinternel.InternalHolder;

/**
 * Turns values passed between components into JSON text, through the app's IJsonConverter.
 */
public class IPCParamUtil {

    public static String toJsonString(Object value) {
        return InternalHolder.getInstance().getJsonConverter().toJson(value);
    }

    /**
     * A parameter object whose text form is its JSON.
     */
    public abstract static class BaseParam {
        @Override
        public String toString() {
            return toJsonString(this);
        }
    }
}

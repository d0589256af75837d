// Stand-in for BindingX's Weex plugin; with no JS engine there are no bindings to drive.
package com.alibaba.android.bindingx.plugin.weex;

public final class BindingX {

    public static void register() {

    }

}

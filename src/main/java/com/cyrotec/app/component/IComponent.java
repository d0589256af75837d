/*
 * Calls a component by Intent or by name with string parameters, returning a YmtResult.
 */
package com.cyrotec.app.component;

import android.content.Intent;

import java.util.Map;

public interface IComponent {


    /**
     * 以 Intent 调用组件
     */
    YmtResult invoke(Intent intent);

    /**
     * 以名称和参数调用组件
     */
    YmtResult invokeWithParams(String componentName, Map<String,String> params);

}

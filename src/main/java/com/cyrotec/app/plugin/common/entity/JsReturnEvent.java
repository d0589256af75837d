/*
 * Carries a result's type and its data, both as single strings.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * HTML5 页面调用后的返回结果
 *
 */
public class JsReturnEvent {
    public String type;
    public String data;
}

/*
 * Converts objects to JSON text and JSON text back into a given class.
 */
package com.cyrotec.app.component;

/**
 * json 相关转化接口
 */
public interface IJsonConverter {

    String toJson(Object obj);

    Object fromJson(String content, Class<?> clazz);
}

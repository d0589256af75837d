package com.cyrotec.app.flutter.internet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>支持的请求方式</p>
 * <ul>
 * <li>{@link #GET}：GET请求</li>
 * <li>{@link #POST}：POST请求</li>
 * </ul>
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface HttpMethod {
    /**
     * GET请求
     */
    int GET = 0;

    /**
     * POST请求
     */
    int POST = 1;
}

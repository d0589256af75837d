package com.cyrotec.app.internet.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request class with its API path and sending options.
 * postType: 0 GET, 1 JSON body, 2 raw body from getPostBlob.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Get {
    String value();

    int postType() default 0;

    boolean useCache() default true;

    boolean background() default true;

    boolean update() default true;

    int authenticationType() default 1;

    boolean useHttps() default true;

    boolean gzip() default false;

    int xEncode() default 2;
}

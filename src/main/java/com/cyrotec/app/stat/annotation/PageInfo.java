package com.cyrotec.app.stat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a page for the page statistics: its Chinese name, a description, the business it
 * belongs to and its owner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageInfo {
    String pageName();

    String desc() default "";

    String business() default "";

    String owner() default "";
}

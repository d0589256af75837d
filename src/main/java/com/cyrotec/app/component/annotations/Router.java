/*
 * Lists the route paths a type answers to; CLASS retention keeps the mark out of runtime
 * reflection.
 */
package com.cyrotec.app.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Router {

    String[] paths();
}

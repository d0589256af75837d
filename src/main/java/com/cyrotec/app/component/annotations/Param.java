/*
 * Marks fields as named, optionally required parameters; CLASS retention keeps the mark out of
 * runtime reflection.
 */
package com.cyrotec.app.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Param {

    String name() default "";

    boolean required() default false;
}

package com.cyrotec.app.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention, so the name and alias can be read by reflection on the class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {

    /**
     * @return The alias of Component
     */
    String alias() default "";

    /**
     * @return The name of Component
     */
    String name();
}

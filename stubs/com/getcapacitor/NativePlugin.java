// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a plugin class; a is its request code. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NativePlugin {
    int a() default 0;
}

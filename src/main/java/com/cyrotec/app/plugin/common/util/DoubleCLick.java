/*
 * Marker annotation for methods, with no members; the default CLASS retention hides it from
 * runtime reflection.
 */
package com.cyrotec.app.plugin.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface DoubleCLick {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrotec.app.plugin.common.util;

class QiyukfUtil$1 {
}

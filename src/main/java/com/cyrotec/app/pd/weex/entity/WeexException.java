/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.cyrotec.app.pd.weex.entity;

public class WeexException extends RuntimeException {

    public WeexException(String message) {
        super(message);
    }
}

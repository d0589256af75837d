package com.cyrotec.app.plugin.common.apiEntity;

/**
 * Whether the user passed the real name check.
 */
public class UserRealNameCheckEntity {
    public boolean isIdentity;
}

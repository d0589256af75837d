/*
 * Carries one target URL for an avatar jump; it is null until set.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class AvatarJumpEntity {

    public String targetUrl;
}

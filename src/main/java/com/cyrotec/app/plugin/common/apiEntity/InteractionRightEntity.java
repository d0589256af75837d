package com.cyrotec.app.plugin.common.apiEntity;

/**
 * Data entity of an api response (gson).
 */
public class InteractionRightEntity {
}

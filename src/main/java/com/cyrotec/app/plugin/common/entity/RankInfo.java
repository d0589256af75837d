package com.cyrotec.app.plugin.common.entity;

/**
 * Data entity read from the server JSON (gson).
 */
public class RankInfo {
}

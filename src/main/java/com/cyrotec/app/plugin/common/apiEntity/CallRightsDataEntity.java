/*
 * Holds remaining and consumed call-rights counts together with a link to follow.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class CallRightsDataEntity{
    /**
     * 权益剩余频次
     */
    public int rightsFrequency;

    /**
     * 跳转链接
     */
    public String targetUrl;

    /**
     * 消费频次
     */
    public int consumeFrequency;
}

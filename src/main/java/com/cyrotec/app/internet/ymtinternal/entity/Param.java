package com.cyrotec.app.internet.ymtinternal.entity;

/**
 * The JSON text a request sends; StagManager may add the page's stag to it before sending.
 */
public class Param {
    public String content;
}

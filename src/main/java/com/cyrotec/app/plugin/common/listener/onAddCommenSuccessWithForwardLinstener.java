package com.cyrotec.app.plugin.common.listener;

/**
 * Told when a comment was added, and whether it is forwarded too.
 */
public interface onAddCommenSuccessWithForwardLinstener {

    void onAddCommenSuccess(String content, long commentId, boolean forward);
}

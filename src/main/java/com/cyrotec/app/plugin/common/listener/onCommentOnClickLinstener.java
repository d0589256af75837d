package com.cyrotec.app.plugin.common.listener;

/**
 * Told when the comment box is tapped.
 */
public interface onCommentOnClickLinstener {

    void showSoftInput();
}
